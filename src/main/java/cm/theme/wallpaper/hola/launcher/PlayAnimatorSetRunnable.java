package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

/**
 * Defers starting an AnimatorSet. When run executes, the given animators are set to play together
 * and the set starts.
 */
class PlayAnimatorSetRunnable implements Runnable {

    final Launcher launcher;
    final AnimatorSet animatorSet;
    final Collection animators;

    PlayAnimatorSetRunnable(Launcher launcher, AnimatorSet animatorSet, Collection animators)
    {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.animators = animators;
    }

    @Override
    public void run()
    {
        // The animators join the set only when run executes, not at construction.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
