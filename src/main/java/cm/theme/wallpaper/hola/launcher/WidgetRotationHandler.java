/*
 * Drives periodic widget auto-advance. Message 1 posts one advance for each widget whose
 * auto-advance view is Advanceable, then asks the launcher to schedule the next round in 20000 ms.
 * Message 3 asks the launcher to stop rotation.
 */
package cm.theme.wallpaper.hola.launcher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

@SuppressLint("HandlerLeak")
class WidgetRotationHandler extends Handler {

    final Launcher launcher;

    WidgetRotationHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int i = 0;
            for (View widget : launcher.widgetInfos.keySet()) {
                AppWidgetProviderInfo info = launcher.widgetInfos.get(widget);
                // info is read without a null check, so every key in widgetInfos must map to a
                // provider info.
                final View advanceView = widget.findViewById(info.autoAdvanceViewId);
                // Stagger each widget's advance by 250 ms
                int delay = i * 250;
                if (advanceView instanceof Advanceable) {
                    postDelayed(new AdvanceRunnable(this, advanceView), delay);
                }
                // i counts every widget, including those that cannot advance. With three widgets
                // where only the third is Advanceable, that widget's delay is 500 ms.
                i++;
            }
            launcher.scheduleRotation(20000L);
        } else if (msg.what == 2) {
            if (msg.getData() != null) {

            }
        } else if (msg.what == 3) {
            launcher.stopRotation();
        }
    }

}
