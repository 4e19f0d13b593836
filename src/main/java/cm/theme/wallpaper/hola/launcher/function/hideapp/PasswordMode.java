package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**
 * Six named states: NOPWD, ENTERPWD, ERRORPWD, RIGHTPWD, FIRSTSETPWD and NORMAL.
 */
public enum PasswordMode {
        NOPWD,ENTERPWD,ERRORPWD,RIGHTPWD,FIRSTSETPWD,NORMAL
}
