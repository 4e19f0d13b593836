/*
 * A timer task that checks a launcher preference on each run. Once the_apps_bind_end reads true,
 * it opens SetDefaultLauncherActivity and cancels itself, so the activity opens only once.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

import java.util.TimerTask;

class BindCheckTimerTask
    extends TimerTask
{

    final Launcher launcher;

    BindCheckTimerTask(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        if (launcher.prefs.getBoolean("the_apps_bind_end", false))
        {
            launcher.startActivity(new Intent(launcher, SetDefaultLauncherActivity.class));
            cancel();
        }
    }
}
