/*
 * Click listener that launches the system date settings screen through the sky clock widget's
 * context, which is its only use of the widget.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DigitalClockSkyDateClick implements View.OnClickListener {
    final DigitalClockWidgetSky owner;

    DigitalClockSkyDateClick(DigitalClockWidgetSky digitalClockWidgetSky) {
        owner = digitalClockWidgetSky;
    }

    @Override
    public void onClick(View view) {
        owner.getContext().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
