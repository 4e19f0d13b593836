/*
 * Ease-out curve 1+(f-1)^5. It maps 0 to 0, 1 to 1, and 0.5 to 0.96875.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.animation.Interpolator;

//QuinticEaseOut
class QuinticEaseOutInterpolator implements Interpolator {

    public QuinticEaseOutInterpolator() {
    }
    
    @Override
    public float getInterpolation(float f) {
        f--;
        return 1 + f * (f * f * f * f);
    }
}
