package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**
 * Dot states ENORMALSTATE, EPRESSSTATE, EERRORSTATE and ERIGHTSTATE; each PatternDot starts in
 * ENORMALSTATE.
 */
public enum PatternState {
	ENORMALSTATE,EPRESSSTATE,EERRORSTATE,ERIGHTSTATE
}
