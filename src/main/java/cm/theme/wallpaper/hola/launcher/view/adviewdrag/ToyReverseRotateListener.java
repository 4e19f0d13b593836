/*
 * First link of the shake chain: when the opening swing ends, logs it and starts the next swing on
 * the same inner root.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ToyReverseRotateListener implements Animation.AnimationListener {
	final DragAdView view;
	final RotateAnimation nextSwing;

	ToyReverseRotateListener(DragAdView view, RotateAnimation nextSwing) {
		this.view = view;
		this.nextSwing = nextSwing;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		Log.d(view.tag, "onAnimationEnd: animate1 start");
		// shakeToy passes animate2 here, the swing from 15 to -10 degrees.
		view.animRoot.startAnimation(nextSwing);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

};
