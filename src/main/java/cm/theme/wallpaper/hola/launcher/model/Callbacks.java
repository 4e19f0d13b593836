/*
 * Contract through which the model pushes its state to the launcher screen. A full workspace load
 * arrives in this order: startBinding, bindScreens, one bindItems call per page (hotseat items
 * with the first), bindMap, one bindWidget per widget and finishBinding. bindAllApplications
 * follows. Each call comes wrapped in a CallbackTask, which skips it if a different Callbacks
 * object has been set on the model in the meantime.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model hands to the launcher screen. The loader and the model's tasks call these on the
 * main thread.
 */
public interface Callbacks {
    /** True while the screen wants no load to start. */
    boolean isLoadDeferred();

    /** A full workspace bind follows: drop the items shown. */
    void startBinding();

    /** The workspace screen ids, in rank order. */
    void bindScreens(ArrayList<Long> orderedScreenIds);

    /** Workspace and hotseat items (folders and groups included) from start to end, exclusive. */
    void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimate);

    /** The folders by id, each with its contents. */
    void bindMap(HashMap<Long, FolderInfo> folders);

    /**
     * Called once for each loaded widget, after bindMap and before finishBinding; the widget's
     * component and provider name are the same component.
     */
    void bindWidget(WidgetInfo widget);

    /** The workspace bind is complete. */
    void finishBinding(boolean upgradePath);

    /** The whole all-apps list, sorted by name. */
    void bindAllApplications(ArrayList<AppItem> apps);

    /** Added screens, items placed without and with animation, and added apps; any may be null. */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppItem> addedApps);

    /** Apps of the all-apps list whose package changed. */
    void bindItemList(ArrayList<AppItem> apps);

    /** Workspace items of a changed package: updated ones, and removed ones to take off. */
    void bindItemsWithCallback(ArrayList<AppInfo> updated, ArrayList<AppInfo> removed,
            UserHandleCompat user);

    /** Removed packages and the apps that left the all-apps list. */
    void bindPageItemsWithCallback(ArrayList<String> packageNames, ArrayList<AppItem> apps,
            UserHandleCompat user, int reason);

    void bindItems(ArrayList items);

    void bindPackageChanged(String packageName);

    void bindSearchablesChanged();
}
