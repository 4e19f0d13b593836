/*
 * Click handler owned by a DigitalClockWidgetSky. Each tap starts WeatherDetailActivity with an
 * explicit intent that carries no extras.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockSkyDefaultWeatherClick implements View.OnClickListener {
    final DigitalClockWidgetSky owner;

    DigitalClockSkyDefaultWeatherClick(DigitalClockWidgetSky digitalClockWidgetSky) {
        owner = digitalClockWidgetSky;
    }

    @Override
    public void onClick(View view) {
        // Behaves the same as DigitalClockSkyWeatherClick: it opens WeatherDetailActivity from the
        // owner's context.
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
