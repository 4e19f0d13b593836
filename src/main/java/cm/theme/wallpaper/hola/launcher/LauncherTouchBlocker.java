/*
 * A TouchBlocker backed by the launcher's state and drag layer. Touches are blocked only while the
 * state is WORKSPACE.
 */
package cm.theme.wallpaper.hola.launcher;

class LauncherTouchBlocker implements TouchBlocker{
    final Launcher launcher;

    LauncherTouchBlocker(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean isAtWorkspace() {
        return launcher.state == LauncherState.WORKSPACE;
    }

    @Override
    public boolean blockTouch() {
        // In any other state, nothing changes and false reports that no block was set.
        if (launcher.state == LauncherState.WORKSPACE) {
            launcher.dragLayer.setBlockTouch(true);
            return true;
        }
        return false;
    }

    @Override
    public void unblockTouch() {
        // Unblocks in every case, even after blockTouch refused and returned false.
        launcher.dragLayer.setBlockTouch(false);
    }
}
