/*
 * Behaves as a plain FrameLayout; both constructors only pass their arguments on to it.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that holds app slots of a widget item; a slot whose app is missing is filled from the
 * market.
 */
public class ItemHostView extends FrameLayout {
    public ItemHostView(Context context) {
        super(context);
    }

    public ItemHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
