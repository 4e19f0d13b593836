/*
 * When the bounce of the inner root ends, waits 200 ms and then runs DelayedShakeTask, handed this
 * listener.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.Animator;

import java.util.Timer;

class PanelHideEndListener implements Animator.AnimatorListener {
    final DragAdView view;
    PanelHideEndListener(DragAdView view) {
        this.view = view;
    }
    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Each end creates its own Timer, and that Timer's background thread runs the task, not
        // the UI thread.
        Timer timer = new Timer();
        timer.schedule(new DelayedShakeTask(this), 200);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }
}
