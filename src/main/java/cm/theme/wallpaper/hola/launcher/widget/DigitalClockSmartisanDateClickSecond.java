package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

class DigitalClockSmartisanDateClickSecond implements View.OnClickListener {
    final DigitalClockWidgetSmartisan owner;

    DigitalClockSmartisanDateClickSecond(DigitalClockWidgetSmartisan digitalClockWidgetSmartisan) {
        owner = digitalClockWidgetSmartisan;
    }

    @Override
    public void onClick(View view) {
        // Does the same as DigitalClockSmartisanDateClick and opens the system date settings
        // screen.
        owner.getContext().startActivity(new Intent("android.settings.DATE_SETTINGS"));
    }
}
