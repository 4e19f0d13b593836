/*
 * After each repeat of a wobble, resets the owner's start translation to zero and its start scale
 * to the layout's child scale, so later cycles swing from rest, and marks the owner as repeated.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CellMoveRepeatListener extends AnimatorListenerAdapter{
	final CellMoveAnimator owner;

    CellMoveRepeatListener(CellMoveAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        this.owner.startTranslationX = 0.0f;
        this.owner.startTranslationY = 0.0f;
        this.owner.startScale = this.owner.layout.getChildrenScale();
        this.owner.repeated = true;
    }
}
