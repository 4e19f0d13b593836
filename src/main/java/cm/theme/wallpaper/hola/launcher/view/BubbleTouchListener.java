/*
 * Records where a finger first lands on a bubble view. While the view's trackTouchDown flag is
 * set, the ACTION_DOWN coordinates are truncated to int and stored, and the event is never
 * consumed.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.MotionEvent;
import android.view.View;

class BubbleTouchListener implements View.OnTouchListener {
	final BubbleTextView bubbleView;

	BubbleTouchListener(BubbleTextView bubbleTextView) {
		this.bubbleView = bubbleTextView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (this.bubbleView.trackTouchDown) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.bubbleView.setTouchDownPoint((int) motionEvent.getX(), (int) motionEvent.getY());
				break;
			}
		}
		return false;
	}
}
