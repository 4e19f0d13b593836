/*
 * Bridges handler messages to the view: handleMessage ignores the message's code and arguments, so
 * every message posted here causes exactly one shakeToy call.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the toy shake on the thread that created this handler, whatever the message.
 */
class ToyShakeHandler extends Handler {
	final DragAdView view;

	ToyShakeHandler(DragAdView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.shakeToy();
	}
}
