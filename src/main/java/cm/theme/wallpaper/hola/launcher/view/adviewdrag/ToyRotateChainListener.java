/*
 * Last link of the shake chain: when the -10 to 8 degree swing ends, starts the final swing, 8 to
 * 0 degrees, that settles the root.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ToyRotateChainListener implements Animation.AnimationListener {
	final RotateAnimation animate;
	final DragAdView view;
	ToyRotateChainListener(DragAdView view, RotateAnimation animate) {
		this.view = view;
		this.animate = animate;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		view.animRoot.startAnimation(animate);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
