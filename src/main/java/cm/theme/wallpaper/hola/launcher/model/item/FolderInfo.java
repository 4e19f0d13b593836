/*
 * Keeps the folder's contents and passes every change on to the listeners. add and remove change
 * the contents, tell each listener, then call itemsChanged; update only notifies. Each
 * notification walks a copy of the listener list, so a listener may add listeners while being
 * called, or unbind may clear the list, without breaking the loop. The animate and workspace
 * arguments are ignored or passed straight to listeners.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import cm.theme.wallpaper.hola.launcher.view.Workspace;

import java.util.ArrayList;

/**
 * A folder (itemType 2) and the items in it; its listeners hear of every change.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<AppInfo> contents = new ArrayList<AppInfo>();
    public boolean opened;
    final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

    public FolderInfo() {
        itemType = 2;
    }

    /** Copies the id, place, title and theme fields of an ad folder entry. */
    public void initFrom(ItemInfo info) {
        copyFrom(info);
        // copyFrom leaves id alone, so it is copied here.
        id = info.id;
    }

    public void add(AppInfo item, boolean animate, Workspace workspace) {
        contents.add(item);
        for (FolderListener l : new ArrayList<FolderListener>(listeners)) {
            l.onAdd(item);
        }
        itemsChanged();
    }

    public void remove(AppInfo item, Workspace workspace) {
        // Removes the first equal entry only; when none is present, contents stay the same but
        // listeners are still told.
        contents.remove(item);
        for (FolderListener l : new ArrayList<FolderListener>(listeners)) {
            l.onRemove(item, workspace);
        }
        itemsChanged();
    }

    /**
     * The contents are not touched; only the listeners hear of the change.
     */
    public void update(AppInfo item, Workspace workspace) {
        for (FolderListener l : new ArrayList<FolderListener>(listeners)) {
            l.onUpdate(item, workspace);
        }
        itemsChanged();
    }

    /**
     * A title change does not call itemsChanged.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderListener l : new ArrayList<FolderListener>(listeners)) {
            l.onTitleChanged(title);
        }
    }

    public void itemsChanged() {
        for (FolderListener l : new ArrayList<FolderListener>(listeners)) {
            l.onItemsChanged();
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    /** Drops the listeners, which belong to the views of a launcher that goes away. */
    public void unbind() {
        listeners.clear();
    }
}
