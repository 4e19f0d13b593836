/*
 * Wraps the framework animator factories, so callers build the animators for cells, folders and
 * the overlay through one place.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Factories for the animators of workspace cells, folders and the search overlay. */
public class AnimUtils {

    public static ObjectAnimator ofProperty(View view, String property, float... values) {
        // property names a float setter on the view; for example, "alpha" drives setAlpha.
        return ObjectAnimator.ofFloat(view, property, values);
    }

    /** Same as ofProperty. */
    public static ObjectAnimator createAnimator(View view, String property, float... values) {
        return ofProperty(view, property, values);
    }

    /** A plain value animator; the caller applies its values to the view. */
    public static ValueAnimator ofFloat(View view, float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
