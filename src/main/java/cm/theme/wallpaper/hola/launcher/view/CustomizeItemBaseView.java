/*
 * Base cell view for launcher items. createView picks a subclass from the item's itemType, or
 * builds a named class by reflection, then sets the launcher, the tag and the item, in that order.
 * setItemInfo stores the item and makes this view its own click and touch listener and the
 * launcher its long-click listener; subclasses extend it with their own layouts. The launcher and
 * context fields are shared with subclasses.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class CustomizeItemBaseView extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener {
    private static final String TAG = CustomizeItemBaseView.class.getSimpleName();

    /**
     * Set by createView before setItemInfo, which passes it on as the long-click listener.
     */
    protected Launcher launcher;

    protected Context context;

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Always null in this class.
     */
    public CellLayout getCellLayout() {
        return null;
    }

    public CustomizeItemBaseView(Context context) {
        this(context, null);
    }


    public CustomizeItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Does nothing; CustomizeItemAppView replaces this listener in its own setItemInfo.
     */
    @Override
    public void onClick(View v) {

    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    protected ItemInfo itemInfo;

    /**
     * set current view's data
     */
    public void setItemInfo(ItemInfo itemInfo) {
        // launcher must already be set here, since it becomes the long-click listener.
        this.itemInfo = itemInfo;
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
        setOnLongClickListener(launcher);
    }

    /**
     * create view by class name
     */
    private static CustomizeItemBaseView createViewByClassName(Context context, String className) {
        // Needs a public constructor taking only a Context. Reflective failures are printed and
        // yield null, so createView skips set-up. A class that is not a CustomizeItemBaseView
        // throws an uncaught ClassCastException.
        CustomizeItemBaseView v = null;
        try {
            v = (CustomizeItemBaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * create view with using listItem type
     */
    public static CustomizeItemBaseView createView(Context context, ItemInfo listItem) {
        CustomizeItemBaseView v = null;

        // itemType 1 is a group, 2 a folder, and 3 and 5 an app; types 1, 3 and 5 can be
        // overridden by a non-empty viewClassName.
        switch (listItem.itemType) {
            case 1:
                if (listItem.viewClassName != null
                        && listItem.viewClassName.length() > 0) {
                    v = createViewByClassName(context, listItem.viewClassName);
                } else {
                    v = new CustomizeItemGroupView(context);
                }
                break;
            case 2:
                v = new CustomizeItemFolderView(context);
                break;
            case 3:
            case 5:

                if (listItem.viewClassName != null
                        && listItem.viewClassName.length() > 0) {
                    v = createViewByClassName(context, listItem.viewClassName);
                    break;
                }
                v = new CustomizeItemAppView(context);
                break;

            default:
                if (listItem != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("item", listItem.toString());
                    // Unknown types are reported as a Flurry event carrying the item's string
                    // form, and null is returned.
                    com.flurry.android.FlurryAgent.logEvent("CustomizeItemBaseViewisNull", map);
                    Log.e(TAG, "app type is error !current type is:" + listItem.viewType);
                }
                break;
        }

        if (v != null) {
            // context must be a Launcher or the cast throws; it is set before setItemInfo because
            // the binding code reads it.
            v.setLauncher((Launcher) context);
            v.setTag(listItem);
            v.setItemInfo(listItem);
        }
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so click and long-click handling still run.
        return false;
    }
}
