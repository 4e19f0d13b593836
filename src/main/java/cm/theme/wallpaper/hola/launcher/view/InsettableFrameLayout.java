/*
 * Keeps the last insets it received and passes changes to its children. setInsets gives each child
 * the difference from the stored insets and then stores the new ones, and a newly added child gets
 * the full stored insets at once.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that passes window insets (status and navigation bars) on to its children: an
 * InsetsListener child takes them itself, any other child gets them as extra margins.
 */
public class InsettableFrameLayout extends FrameLayout implements InsetsListener {
    protected final Rect insets = new Rect();

    public InsettableFrameLayout(Context context) {
        this(context, null);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect rect) {
        // Children are updated before insets.set, because applyInsets needs the old values to
        // compute the difference.
        for (int i = 0; i < getChildCount(); i++) {
            applyInsets(getChildAt(i), rect, insets);
        }
        insets.set(rect);
    }

    /**
     * Margins grow by the change from the old insets to the new, so applying twice is harmless.
     */
    static void applyInsets(View child, Rect rect, Rect old) {
        if (child instanceof InsetsListener) {
            ((InsetsListener) child).setInsets(rect);
        } else if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Example: an old top of 24 and a new top of 48 add 24 to topMargin; a shrink
            // subtracts.
            lp.topMargin += rect.top - old.top;
            lp.leftMargin += rect.left - old.left;
            lp.rightMargin += rect.right - old.right;
            lp.bottomMargin += rect.bottom - old.bottom;
            // setLayoutParams makes the changed margins take effect in layout.
            child.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // An empty old Rect makes the full insets count as the change.
        applyInsets(child, insets, new Rect());
    }
}
