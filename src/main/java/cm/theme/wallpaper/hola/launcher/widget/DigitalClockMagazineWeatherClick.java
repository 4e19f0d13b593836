/*
 * Click listener that opens WeatherDetailActivity with an explicit intent. The magazine clock
 * widget's context serves both to build the intent and to start it.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockMagazineWeatherClick implements View.OnClickListener {
    final DigitalClockWidgetMagazine owner;

    DigitalClockMagazineWeatherClick(DigitalClockWidgetMagazine digitalClockWidgetMagazine) {
        owner = digitalClockWidgetMagazine;
    }

    @Override
    public void onClick(View view) {
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
