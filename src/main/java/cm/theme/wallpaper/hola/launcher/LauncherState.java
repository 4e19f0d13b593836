package cm.theme.wallpaper.hola.launcher;

/**
 * The launcher states, compared by identity, as in LauncherTouchBlocker's WORKSPACE checks.
 */
enum LauncherState {
    NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED;
}
