/*
 * Turns touches on the icon into panel actions: a press stores its raw position and time, moves
 * drag the panel, and a release either flips the icon or settles the panel.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

class DragTouchListener implements View.OnTouchListener {
	final DragAdView dragView;
	DragTouchListener(DragAdView dragView) {
		this.dragView = dragView;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		int rawx = (int) event.getRawX();
		// 获取触摸点距离手机屏幕左边缘/上边缘的距离
		int rawy = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragView.touchDownPoint.x = rawx;
			dragView.touchDownPoint.y = rawy;
			// 记录按下时间，用于在up时区分点击和拖动
			dragView.touchDownTime = Calendar.getInstance().getTimeInMillis();
			break;
		case MotionEvent.ACTION_MOVE:

			dragView.dragOffset = (rawy - dragView.touchDownPoint.y);
			dragView.dragPanel(Math.abs(dragView.dragOffset));

			break;
		case MotionEvent.ACTION_UP:
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// 按下不超过150毫秒视为点击
			if (currentTime - dragView.touchDownTime <= 150) {
				dragView.flipToy();
				break;
			}
			dragView.settlePanel();
			break;
		}

		// Returning true keeps later events of the gesture coming here.
		return true;
	}
}
