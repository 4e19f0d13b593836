/*
 * Deletes a folder and its children from the launcher provider and drops them from LauncherModel's
 * shared in-memory tables.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentResolver;
import android.content.Context;

import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.provider.LauncherSettings;

import java.util.Iterator;

final class DeleteFolderTask implements Runnable {
    final Context context;
    final FolderInfo folder;
    final ContentResolver resolver;

	DeleteFolderTask(ContentResolver pResolver, Context pContext, FolderInfo pFolderInfo) {
		resolver = pResolver;
		context = pContext;
		folder = pFolderInfo;
	}

	@Override
	public void run() {
		// The folder row and its children are removed by two separate deletes. The children go by
		// container id, or by parent id for those stored in container -102, without notification.
		resolver.delete(LauncherSettings.getItemUri(context, folder.id, false),
				null, null);
		// sBgLock is held only around the map changes; the provider calls run outside the lock.
		synchronized (LauncherModel.sBgLock) {
			LauncherModel.sBgItemsIdMap.remove(Long.valueOf(folder.id));
			LauncherModel.sBgFoldersById.remove(Long.valueOf(folder.id));
			// The folder leaves the id map, folder map, icon blobs and item list here, while its
			// children leave memory only after their rows are gone.
			LauncherModel.sBgIconBlobs.remove(folder);
			LauncherModel.sBgItems.remove(folder);
		}
		resolver.delete(LauncherSettings.getContentUriNoNotification(context),
				"container=? or (container=-102 and parent=?)",
				new String[] {String.valueOf(folder.id), String.valueOf(folder.id)});
		synchronized (LauncherModel.sBgLock) {
			// Only children listed in folder.contents are dropped from the id map and icon blobs;
			// the folder's own list is left unchanged.
			Iterator iterator = folder.contents.iterator();
			while (iterator.hasNext()) {
				ItemInfo item = (ItemInfo) iterator.next();
				LauncherModel.sBgItemsIdMap.remove(Long.valueOf(item.id));
				LauncherModel.sBgIconBlobs.remove(item);
			}
		}
	}
}
