/*
 * Click listener that opens WeatherDetailActivity with an explicit intent. The sky clock widget's
 * context both builds the intent and starts it.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockSkyWeatherClick implements View.OnClickListener {
    final DigitalClockWidgetSky owner;

    DigitalClockSkyWeatherClick(DigitalClockWidgetSky digitalClockWidgetSky) {
        owner = digitalClockWidgetSky;
    }

    @Override
    public void onClick(View view) {
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
