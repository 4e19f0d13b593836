/*
 * Defers asking the launcher's workspace to attach an ad for one package, using the application
 * context rather than the activity.
 */
package cm.theme.wallpaper.hola.launcher;

class AttachAdRunnable implements Runnable
{

    final Launcher launcher;
    final String packageName;

    AttachAdRunnable(Launcher launcher, String packageName)
    {
        this.launcher = launcher;
        this.packageName = packageName;
    }

    @Override
    public void run()
    {
        launcher.workspace.attachAd(packageName, launcher.getApplicationContext());
    }
}
