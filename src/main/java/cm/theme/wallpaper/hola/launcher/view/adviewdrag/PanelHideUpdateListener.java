/*
 * Drives the hide slide frame by frame, keeping handle and container at the same offset.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.ValueAnimator;

import cm.theme.wallpaper.hola.launcher.provider.AdState;

class PanelHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final DragAdView view;
	
	PanelHideUpdateListener(DragAdView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		view.placePanel(value);
		view.container.setPanelOffsetFromHidden(value);
		// Exact comparison relies on the last frame giving exactly 0; only then is the panel
		// recorded as hidden.
		if (value == 0) {
			view.state = DragState.HIDE;
			AdState.panelShowing = false;
		}
	}
	
}
