/*
 * Removes each listed launcher item from the provider and from LauncherModel's shared tables.
 * Items that a theme source forbids deleting are kept instead and retitled as uninstalled. The
 * list passed in is emptied when the task finishes.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.provider.LauncherSettings;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;

import java.util.ArrayList;

final class RemoveItemsTask implements Runnable {
    final Context context;
    final Context appContext;
    final ArrayList items;
    final ContentResolver resolver;

	RemoveItemsTask(ArrayList pItems, Context pContext, Context pAppContext,
			ContentResolver pContentResolver) {
		items = pItems;
		context = pContext;
		appContext = pAppContext;
		resolver = pContentResolver;
	}

	@Override
	public void run() {
		ArrayList items = this.items;
		int size = items.size();
		int i = 0;
		while (i < size) {
			ItemInfo item = (ItemInfo) items.get(i);
			// The source is read per item; deletion goes ahead when there is no source, when the
			// source allows deletes, or when the item is not in the id map.
			PackThemeItem source = ImageCache.getInstance().getSource();
			if (source == null || source.canDeleteItems()
					|| !LauncherModel.sBgItemsIdMap.containsKey(item.id)) {
				Uri uri = LauncherSettings.getItemUri(context, item.id, false);
				resolver.delete(uri, null, null);
				synchronized (LauncherModel.sBgLock) {
					switch (item.itemType) {
					// Type 2 items leave the folder map and the item list; children still pointing
					// at the folder are only logged, not removed.
					case 2:
						LauncherModel.sBgFoldersById.remove(Long.valueOf(item.id));

					    for (ItemInfo child : LauncherModel.sBgItemsIdMap.values()) {
					        long container = child.container;
					        if (container == item.id) {
					            Log.e("Launcher.Model", "deleting a folder (" + item + ") which still "
					                    + "contains items (" + child + ")");
					        }
					    }

					    LauncherModel.sBgItems.remove(item);
					    break;
					case 3:
					case 5:
					    LauncherModel.sBgItems.remove(item);
						break;
					// Type 4 items are widgets; every type then leaves the id map and icon blobs
					// below.
					case 4:
						LauncherModel.sBgAppWidgets.remove((WidgetInfo) item);
						break;
					}
					LauncherModel.sBgItemsIdMap.remove(Long.valueOf(item.id));
					LauncherModel.sBgIconBlobs.remove(item);
				}
			}else{
				// keep the item but mark it as uninstalled
				ContentValues values = new ContentValues();
				// The kept item is updated in memory, and its new title and downloadUrl are
				// written back through writeItemValues.
				String title = context.getResources().getString(
						R.string.already_uninstall);
				item.title = title;
				item.downloadUrl = "default";
				values.put("title", title);
				values.put("downloadUrl", item.downloadUrl);
				LauncherModel.writeItemValues(appContext, values, item,
						"");
			}
			i++;
		}
		// Clears the caller's list, so it holds nothing after the task runs.
		items.clear();
	}
}
