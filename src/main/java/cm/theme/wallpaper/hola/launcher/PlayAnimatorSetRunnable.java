package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

/**
 * Adds all animators to the set and starts them at the same time, deferred until the runnable
 * runs.
 */
class PlayAnimatorSetRunnable implements Runnable {

    final Launcher launcher;
    final AnimatorSet animatorSet;
    final Collection animators;

    PlayAnimatorSetRunnable(Launcher launcher1, AnimatorSet animatorset, Collection collection)
    {
        launcher = launcher1;
        animatorSet = animatorset;
        animators = collection;
    }

    @Override
    public void run()
    {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
