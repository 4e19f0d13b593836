package cm.theme.wallpaper.hola.launcher;

/**
 * Calls launcher.finishBinding with the flag given at construction.
 */
class SetBooleanRunnable implements Runnable
{

    final Launcher launcher;
    final boolean flag;

    SetBooleanRunnable(Launcher launcher1, boolean flag1)
    {
        launcher = launcher1;
        flag = flag1;
    }

    @Override
    public void run()
    {
        launcher.finishBinding(flag);
    }
}
