/*
 * Runs the provider update first and only then registers the item with the model, so the in-memory
 * lists follow the stored row; the stack is passed through unchanged.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

/**
 * Writes new values into an item's row, then brings the model's lists in step with the item.
 */
class UpdateItemTask implements Runnable {
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;
    final ItemInfo item;
    final long id;
    final StackTraceElement[] stack;

    UpdateItemTask(ContentResolver resolver, Uri uri, ContentValues values, ItemInfo item, long id,
            StackTraceElement[] stack) {
        this.resolver = resolver;
        this.uri = uri;
        this.values = values;
        this.item = item;
        this.id = id;
        this.stack = stack;
    }

    @Override
    public void run() {
        // Passes no selection, so the update applies to the row the uri names; id is handed to the
        // model step separately.
        resolver.update(uri, values, null, null);
        LauncherModel.addItemToModel(item, id, stack);
    }
}
