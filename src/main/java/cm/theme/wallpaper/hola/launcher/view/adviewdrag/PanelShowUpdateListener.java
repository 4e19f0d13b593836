/*
 * Drives the show slide frame by frame, keeping handle and container at the same offset.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.ValueAnimator;

import cm.theme.wallpaper.hola.launcher.provider.AdState;

class PanelShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final DragAdView view;
	
	PanelShowUpdateListener(DragAdView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		view.placePanel(value);
		view.container.setPanelOffsetFromHidden(value);
		// On the frame equal to dragDistance, tells the container to show and sets the state, the
		// icon flag and the shared showing flag.
		if (value == view.dragDistance) {
			view.container.showPanel();
			view.state = DragState.SHOW;
			view.toyChanging = false;
			AdState.panelShowing = true;
		}
	}
	
}
