package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**
 * When run, sends message 0 to the lock view's handler, so the reset runs on that handler's
 * looper.
 */
class PatternLockDelayTask implements Runnable {
      final PatternLockView lockView;

      PatternLockDelayTask(PatternLockView lockView){
       this.lockView = lockView;
      }
     public void run() {
      lockView.handler.sendEmptyMessage(0); 
     }
}
