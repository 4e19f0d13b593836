/*
 * Brackets a FolderIcon preview animation: mAnimatingPreview is true from start to end, the
 * optional follow-up runs after the flag is cleared, and the icon is invalidated last.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the folder icon's preview as animating while the animation runs, then runs the given
 * Runnable, if any.
 */
class PreviewAnimatorListener extends AnimatorListenerAdapter {
    final FolderIcon icon;
    final Runnable onComplete;

    PreviewAnimatorListener(FolderIcon icon, Runnable onComplete) {
        this.icon = icon;
        this.onComplete = onComplete;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        icon.mAnimatingPreview = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.mAnimatingPreview = false;
        // A null Runnable is allowed and simply skipped.
        if (onComplete != null) {
            onComplete.run();
        }
        // Redraws after the follow-up, so the next frame sees its changes.
        icon.invalidate();
    }
}
