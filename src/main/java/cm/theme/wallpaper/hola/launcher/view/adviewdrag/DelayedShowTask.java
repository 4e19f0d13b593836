package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import java.util.TimerTask;

class DelayedShowTask extends TimerTask{
	final PanelHideEndListener outer;
    DelayedShowTask(PanelHideEndListener outer){
    	this.outer = outer;
    }
	@Override
	public void run() {
		// This runs on the Timer thread. Posting to the handler moves the shake onto the handler's
		// thread.
		outer.view.handler.sendEmptyMessage(0);
	}
    
}
