package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**
 * Callbacks for three lock outcomes: unlocked, locked and reset.
 */
public interface PasswordListener {
void onUnlocked();  
void onLocked();
void onReset();
}
