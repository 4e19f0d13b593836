/*
 * Fires Settings.ACTION_DATE_SETTINGS through the owning default clock widget's context. The
 * widget reference is kept only to supply that context for startActivity.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

// 点击日期打开系统日期设置。
class DigitalClockDefaultDateClick implements View.OnClickListener {
    final DigitalClockWidgetDefault owner;

    DigitalClockDefaultDateClick(DigitalClockWidgetDefault digitalClockWidgetDefault) {
        owner = digitalClockWidgetDefault;
    }

    @Override
    public void onClick(View view) {
        owner.getContext().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
