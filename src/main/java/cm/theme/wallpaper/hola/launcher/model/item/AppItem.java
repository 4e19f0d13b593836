/*
 * Describes one activity in the all-apps list and turns it into a workspace item. makeShortcut,
 * which makeAppInfo also calls, copies the intent, component, user and icon into a new AppInfo
 * with itemType 5 and the theme's app style.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

/**
 * An entry of the all-apps list: one launchable activity of an installed package.
 */
public class AppItem extends ItemInfo {
    /** MAIN/LAUNCHER intent of the activity. */
    public Intent intent;
    public Bitmap iconBitmap;
    public int rank;

    public AppItem() {
        itemType = 5;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The workspace item that starts this app. */
    public AppInfo makeShortcut() {
        AppInfo info = new AppInfo();
        // Replaces the 3 set by the AppInfo constructor.
        info.itemType = 5;
        info.title = title;
        info.intent = intent;
        info.componentName = componentName;
        info.user = user;
        // Passes the same Bitmap object, so both items share one bitmap.
        info.setIcon(iconBitmap);
        // the app style of the theme's items: the app's icon and its title
        info.type = 1008;
        info.titleColor = "#ffffff";
        // Runs after type and titleColor are set, so viewType and textColor pick up these values.
        info.joinViewFields();
        return info;
    }

    public AppInfo makeAppInfo() {
        return makeShortcut();
    }

    /** What the change-icon screen hands to the launcher: the "package/class" of the app. */
    public Object getContent() {
        return componentName == null ? null : componentName.flattenToString();
    }

    public static void dumpItemList(String tag, String label, ArrayList<AppItem> list) {
        // Logs the size first, then one debug line per entry.
        Log.d(tag, label + " size=" + list.size());
        for (AppItem item : list) {
            Log.d(tag, "   title=\"" + item.title + "\" componentName=" + item.componentName);
        }
    }

    @Override
    public String toString() {
        return super.toString() + " componentName=" + componentName;
    }
}
