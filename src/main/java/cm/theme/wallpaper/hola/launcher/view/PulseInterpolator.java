/*
 * Pulse curve that rises linearly to 1 over the first 5%, holds until 30%, then falls linearly to
 * 0 at the end.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.TimeInterpolator;

final class PulseInterpolator implements TimeInterpolator {

        public float getInterpolation(float f) {
        	float riseEnd = 0.05F;
        	
            if (f < riseEnd)
                return f / riseEnd;
            float holdEnd = 0.3F;
            if (f < holdEnd)
                return 1.0F;
            float fallLength = 0.7F;
            // The fall starts at exactly 1 when f is 0.3. For example, f=0.65 gives 0.5.
            return (1.0F - f) / fallLength;
        }

    }
