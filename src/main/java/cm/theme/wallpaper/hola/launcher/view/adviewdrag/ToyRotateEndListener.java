/*
 * Middle link of the shake chain: when the 15 to -10 degree swing ends, starts the icon's flip and
 * the next swing together.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ToyRotateEndListener implements Animation.AnimationListener {
	final ObjectAnimator animator;
	final RotateAnimation nextSwing;
	final DragAdView view;

	ToyRotateEndListener(DragAdView view, ObjectAnimator animator, RotateAnimation nextSwing) {
		this.view = view;
		this.animator = animator;
		this.nextSwing = nextSwing;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The flip animates the icon's rotationY and the swing animates the root's rotation, so
		// the two run side by side.
		animator.start();
		view.animRoot.startAnimation(nextSwing);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
