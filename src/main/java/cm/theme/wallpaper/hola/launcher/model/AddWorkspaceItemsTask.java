/*
 * For each item, an AppItem is first turned into its shortcut, and the item is skipped if one with
 * the same title, intent and user already exists. Otherwise it gets a one-cell free slot among the
 * known screens, or a new screen is appended. The item is then written to the database under
 * container -100. New screens are saved in order, and all added items are posted with them to the
 * callbacks in one ADDED task.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

import java.util.ArrayList;

/**
 * Places new items in the first free cell of the workspace screens (a new screen after the last
 * when all are full), stores them and binds them, skipping those already on the workspace.
 */
class AddWorkspaceItemsTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final ArrayList<ItemInfo> items;
    final long time;
    final Callbacks callbacks;

    AddWorkspaceItemsTask(LauncherModel model, Context context, ArrayList<ItemInfo> items,
            long time, Callbacks callbacks) {
        this.model = model;
        this.context = context;
        this.items = items;
        this.time = time;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.loadScreenRankMap(context).values());
        ArrayList<Long> newScreens = new ArrayList<Long>();
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        for (ItemInfo item : items) {
            // Apps are stored as shortcuts; all other items are added as they are.
            ItemInfo info = item instanceof AppItem ? ((AppItem) item).makeShortcut() : item;
            Intent intent = info.getIntent();
            // An item without an intent cannot be compared, so it is never skipped as a duplicate.
            if (intent != null && LauncherModel.shortcutExists(context,
                    info.title == null ? null : info.title.toString(), intent, info.user)) {
                continue;
            }
            String pkg = intent == null || intent.getComponent() == null ? null
                    : intent.getComponent().getPackageName();
            Pair<Long, int[]> slot = LauncherModel.findFreeSlot(context, pkg, intent, 1, screens);
            if (slot == null) {
                // The new screen id is one more than the highest known id, and at least 1. With
                // screens 0, 3 and 2 it is 4; with no screens it is 1.
                long screen = 1;
                for (long id : screens) {
                    screen = Math.max(screen, id + 1);
                }
                // Because the new screen joins screens, later items in this batch search it as
                // well.
                screens.add(screen);
                newScreens.add(screen);
                model.updateWorkspaceScreenOrder(context, screens);
                // The new screen is empty, so the item takes cell 0,0.
                slot = new Pair<Long, int[]>(screen, new int[2]);
            }
            LauncherModel.addItemToDatabase(context, info, -100L, slot.first, slot.second[0],
                    slot.second[1], false);
            added.add(info);
        }
        // Nothing is posted when every item was skipped as a duplicate.
        if (!added.isEmpty()) {
            model.mWorker.post(new CallbackTask(model, callbacks, CallbackTask.ADDED, newScreens,
                    added, null));
        }
    }
}
