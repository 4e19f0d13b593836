package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.os.Handler;
import android.os.Message;

/**
 * Resets the pattern of its PatternLockView for any message received, whatever its what value.
 */
class PatternLockHandler extends Handler {
    final PatternLockView lockView;
   
    PatternLockHandler(PatternLockView lockView) {
    	this.lockView = lockView;
    }
    public void handleMessage(Message msg) {
    	lockView.resetPattern();
    }
}
