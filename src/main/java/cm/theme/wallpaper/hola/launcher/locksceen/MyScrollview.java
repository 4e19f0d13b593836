/*
 * A ScrollView whose fling does nothing, so lifting a finger stops the scroll at once instead of
 * coasting on. Dragging still scrolls.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
    }
}
