package cm.theme.wallpaper.hola.launcher.view;

import android.animation.TimeInterpolator;

/**
 * Rises linearly to 1 by 0.05, holds until 0.3, then falls linearly to 0 at 1. For example, f=0.65
 * gives 0.5.
 */
final class PulseInterpolator implements TimeInterpolator {

        public float getInterpolation(float f) {
        	float f1 = 0.05F; // 5 / 100
        	
            if (f < f1)
                return f / f1;
            float f2 = 0.3F;  // 3 / 10
            if (f < f2)
                return 1.0F;
            float f3 = 0.7F;  // 7 / 10
            // At f=0.3 this gives 1, so the curve joins the plateau without a jump.
            return (1.0F - f) / f3;
        }

    }
