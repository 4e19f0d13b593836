/*
 * TextView that shows an app's icon above its title and implements Checkable. The checked state,
 * the selected state and the private-app flag all drive the icon's selected badge through
 * setSelectedIcon. Edit mode drives the remove badge. The checked state also adds state_checked to
 * the drawable state, so state-list backgrounds can react to it.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

/**
 * An app's icon over its name, as in the app lists. The icon can wear a remove badge (edit mode)
 * or a selected badge (checked, selected or marked private).
 */
public class BubbleTextView extends TextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /** While set, the touch-down point of each press is recorded. */
    public boolean trackTouchDown;
    int touchDownX;
    int touchDownY;
    BitmapIconDrawable icon;
    private boolean checked;
    private boolean showedPrivateAppIcon;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new BubbleTouchListener(this));
    }

    public void bindApp(AppItem app) {
        // Without an iconBitmap, any icon from a previous bind stays in place.
        if (app.iconBitmap != null) {
            icon = new BitmapIconDrawable(app.iconBitmap, getContext());
            setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        setText(app.title);
        setTag(app);
    }

    /**
     * The stored point is read by code in this package, such as the touch listener set in the
     * constructor.
     */
    public void setTouchDownPoint(int x, int y) {
        touchDownX = x;
        touchDownY = y;
    }

    public void setEditMode(boolean editMode) {
        if (icon != null) {
            icon.setRemovable(editMode);
        }
        invalidate();
    }

    public void setSelectedState(boolean selected) {
        setSelectedIcon(selected);
    }

    public void setSelectedIcon(boolean selected) {
        if (icon != null) {
            icon.setSelected(selected);
        }
        invalidate();
    }

    public boolean getIsShowedPrivateAppIcon() {
        return showedPrivateAppIcon;
    }

    public void setIsShowedPrivateAppIcon(boolean shown) {
        showedPrivateAppIcon = shown;
        // The flag and the badge are set together. A later setChecked(false) or
        // setSelectedState(false) hides the badge while this flag stays true.
        setSelectedIcon(shown);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Whichever of setChecked, setSelectedState or setIsShowedPrivateAppIcon runs last decides
        // the badge.
        setSelectedIcon(checked);
        // This rebuilds the drawable state, so onCreateDrawableState adds or drops state_checked.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which mergeDrawableStates needs.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            // state_checked is added only while checked.
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
