/*
 * Holds a workspace item's launch intent and icon and maps the item both ways: toAppItem builds
 * the all-apps entry, and onAddToDatabase writes the row. The icon loads lazily from an IconCache
 * on the first getIcon and stays until setIcon(null) clears it. joinViewFields copies the model
 * fields into the names the folder views read.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.IconCache;

import java.io.ByteArrayOutputStream;

/**
 * An item that starts an intent from the workspace, the hotseat or a folder: an app (itemType 5)
 * or a shortcut (itemType 3).
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    /** The icon was given with the shortcut (stored as a bitmap), not taken from the app. */
    public boolean customIcon;
    /**
     * Set only by getIcon(IconCache), when a load happens and the cache reports its default icon
     * for the user.
     */
    public boolean usingFallbackIcon;
    public Intent.ShortcutIconResource iconResource;
    public CharSequence contentDescription;
    /** Where the item was dropped, or null. */
    public int[] dropPos;
    /** The theme icon path as folders read it ("a.png" or "a.png-b.png"). */
    public String iconName;
    /** The view style as folders read it (1101 = ad). */
    public int appType;
    private Bitmap icon;

    public AppInfo() {
        // Defaults to itemType 3; AppItem.makeShortcut switches it to 5 for apps.
        itemType = 3;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void joinViewFields() {
        super.joinViewFields();
        iconName = iconPath;
        appType = type;
    }

    public void setIcon(Bitmap b) {
        icon = b;
    }

    /** The icon, taken from the cache the first time it is asked for. */
    public Bitmap getIcon(IconCache cache) {
        if (icon == null) {
            // Looks up the cache by intent and user; once an icon is held, no further lookup
            // happens.
            icon = cache.getIcon(intent, user);
            usingFallbackIcon = cache.isDefaultIcon(icon, user);
        }
        return icon;
    }

    public Bitmap getIcon() {
        // Uses the app-wide icon cache from AppState.
        return getIcon(AppState.getInstance().getIconCache());
    }

    public Bitmap getIconBitmap() {
        return getIcon();
    }

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }

    /** The all-apps entry for this item. */
    public AppItem toAppItem(Context context) {
        AppItem item = new AppItem();
        item.title = title;
        item.intent = intent;
        item.componentName = getTargetComponent();
        item.user = user;
        // May load the icon from the cache when none is held yet; context is not used.
        item.iconBitmap = getIcon();
        return item;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        // toUri(0) stores the intent as a URI string that can be parsed back; a null intent stores
        // null.
        values.put("intent", intent == null ? null : intent.toUri(0));
        // The target component is written only when componentName is unset, because the base
        // method has already written componentName otherwise.
        if (componentName == null && getTargetComponent() != null) {
            values.put("component", getTargetComponent().flattenToString());
        }
        // A theme image path wins: when iconPath is set, no iconType is written and the icon
        // column keeps the path the base method put there.
        if (iconPath != null) {
            return;
        }
        // With a custom icon the PNG bytes replace the icon column, which held a null path at this
        // point; otherwise iconType 0 and an optional resource reference are stored.
        if (customIcon) {
            values.put("iconType", 1);
            values.put("icon", flattenBitmap(icon));
        } else {
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; a null bitmap has already
        // returned null.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return super.toString() + " intent=" + intent;
    }
}
