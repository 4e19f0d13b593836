/*
 * Each time the timer fires, it sends an empty message with code 0 to the handler it reaches
 * through the outer listener's view.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import java.util.TimerTask;

class DelayedShakeTask extends TimerTask{
	final PanelHideEndListener outer;
    DelayedShakeTask(PanelHideEndListener outer){
    	this.outer = outer;
    }
	@Override
	public void run() {
		// This runs on the Timer thread. Posting to the handler moves the shake onto the handler's
		// thread.
		outer.view.handler.sendEmptyMessage(0);
	}
    
}
