/*
 * Builds one update per item against that item's favorites uri and applies them all as a single
 * batch. Only after the batch succeeds does it register each item with the model, so the model
 * never runs ahead of the stored rows.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.settings.Favorites;

import java.util.ArrayList;

/**
 * Writes the values of several items in one batch, then brings the model's lists in step.
 */
class WriteItemsTask implements Runnable {
    final ArrayList<ItemInfo> items;
    final Context context;
    final ArrayList<ContentValues> values;
    final StackTraceElement[] stack;
    final ContentResolver resolver;

    WriteItemsTask(ArrayList<ItemInfo> items, Context context, ArrayList<ContentValues> values,
            StackTraceElement[] stack, ContentResolver resolver) {
        this.items = items;
        this.context = context;
        this.values = values;
        this.stack = stack;
        this.resolver = resolver;
    }

    @Override
    public void run() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // items and values are matched by index, so values needs at least as many entries as
        // items; each update targets the item's own id.
        for (int i = 0; i < items.size(); i++) {
            ops.add(ContentProviderOperation.newUpdate(
                    Favorites.getContentUri(context, items.get(i).id, false))
                    .withValues(values.get(i)).build());
        }
        try {
            // The authority is the app's package name followed by ".settings"; any failure is
            // rethrown unchecked, so the model loop below never runs after a failed batch.
            resolver.applyBatch(context.getPackageName() + ".settings", ops);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Each item is registered under its own id.
        for (ItemInfo item : items) {
            LauncherModel.addItemToModel(item, item.id, stack);
        }
    }
}
