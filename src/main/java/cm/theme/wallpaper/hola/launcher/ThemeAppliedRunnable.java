/*
 * Final UI-thread step of a theme apply started by ThemeApplyThread: it broadcasts the launcher
 * action with a call_back_type extra, then closes the activity that the ThemeApplyClickListener
 * belongs to.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

class ThemeAppliedRunnable implements Runnable {

    final ThemeApplyThread thread;

    ThemeAppliedRunnable(ThemeApplyThread thread) {
        this.thread = thread;
    }


    @Override
    public void run() {

        Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
        intent.putExtra("call_back_type",
                289);
        // The activity is reached through the thread's click listener.
        thread.clickListener.activity.sendBroadcast(intent);

        // Result 2 is set before finish so the caller receives it; the broadcast goes out first.
        thread.clickListener.activity.setResult(2);
        thread.clickListener.activity.finish();
    }
}
