/*
 * Defers one launcher.bindItemLists call. It holds four lists and passes them in constructor
 * order: new screens, items added without animation, items added with animation, and added apps.
 */
package cm.theme.wallpaper.hola.launcher;

import java.util.ArrayList;

class BindFourListsRunnable implements Runnable
{

    final Launcher launcher;
    final ArrayList newScreens;
    final ArrayList addNotAnimated;
    final ArrayList addAnimated;
    final ArrayList addedApps;

    BindFourListsRunnable(Launcher launcher, ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps)
    {
        this.launcher = launcher;
        this.newScreens = newScreens;
        this.addNotAnimated = addNotAnimated;
        this.addAnimated = addAnimated;
        this.addedApps = addedApps;
    }

    @Override
    public void run()
    {
        // The lists are passed by reference, so bindItemLists sees any change made to them before
        // run executes.
        launcher.bindItemLists(newScreens, addNotAnimated, addAnimated, addedApps);
    }
}
