/*
 * Click handler for the lower date of a DigitalClockWidgetSmartisan. Each tap starts the implicit
 * Settings.ACTION_DATE_SETTINGS intent, which the system resolves, with no extras.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class DigitalClockSmartisanBottomDateClick implements View.OnClickListener {
    final DigitalClockWidgetSmartisan owner;

    DigitalClockSmartisanBottomDateClick(DigitalClockWidgetSmartisan digitalClockWidgetSmartisan) {
        owner = digitalClockWidgetSmartisan;
    }

    @Override
    public void onClick(View view) {
        // Does the same as DigitalClockSmartisanTopDateClick and opens the system date settings
        // screen.
        owner.getContext().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
