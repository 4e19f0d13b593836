/*
 * Inserts one launcher item row through the content resolver, then records the same item in
 * LauncherModel's shared in-memory tables under sBgLock; the item type decides which tables
 * besides the id map receive it.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.provider.LauncherSettings;

final class AddItemTask implements Runnable {
    final boolean isFavorite;
    final Context context;
    final ContentValues values;
    final ItemInfo item;
    final StackTraceElement[] callStack;
    final ContentResolver resolver;

	AddItemTask(ContentResolver pResolver, boolean pIsFavorite, Context pContext,
			ContentValues pValues, ItemInfo pItem, StackTraceElement[] pStackTrace) {
		resolver = pResolver;
		isFavorite = pIsFavorite;
		context = pContext;
		values = pValues;
		item = pItem;
		callStack = pStackTrace;
	}

	@Override
	public void run() {
		// Favorites use the notifying URI so content observers fire; other items use the
		// no-notification URI.
		resolver.insert(
				isFavorite ? LauncherSettings.getContentUri(context) : LauncherSettings.getContentUriNoNotification(context),
				values);
		// Empties the caller's ContentValues once inserted, so that object cannot be reused for
		// another write.
		values.clear();
		synchronized (LauncherModel.sBgLock) {
			LauncherModel.checkItemInfo(item.id, item, callStack);
			LauncherModel.sBgItemsIdMap.put(item.id, item);
			switch (item.itemType) {
			// Type 2 items are cast to FolderInfo and fall through, so a folder also joins
			// sBgItems when its container is -100 or -101.
			case 2:
				LauncherModel.sBgFoldersById.put(item.id, (FolderInfo) item);
				// a folder is also added to the item list below
			case 3:
			case 5:
				if ((item.container == -100L)
						|| (item.container == -101L)) {
					LauncherModel.sBgItems.add(item);
				}
				break;
			case 4:
				LauncherModel.sBgAppWidgets.add((WidgetInfo) item);
				break;
			}
		}
	}
}
