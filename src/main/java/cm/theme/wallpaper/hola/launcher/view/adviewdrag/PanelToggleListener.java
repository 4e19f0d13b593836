/*
 * After the icon flip ends, slides the panel toward the opposite state; state changes only on the
 * slide's last frame, so a tap mid-slide still sees the old state.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.Animator;

class PanelToggleListener implements Animator.AnimatorListener {

final DragAdView view;

PanelToggleListener(DragAdView view){
	this.view = view;
}
	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		if (view.state == DragState.HIDE)
			view.animateShow();
		else
			view.animateHide();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

}
