/*
 * Shows a folder item in one of two ways chosen by viewType: 1008 adds only a FolderIcon child,
 * while any other type runs the app-cell binding and then creates a Folder bound to the same
 * FolderInfo, with drag, focus and click handling. Both paths need a FolderInfo item and a
 * launcher set beforehand.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.view.folder.Folder;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

/**
 * Folder Item
 */
public class CustomizeItemFolderView extends CustomizeItemAppView {
    static boolean sFirstLoad = true;
    private Folder folder;

    public static Drawable defaultIcon = null;
    private FolderDragHandler folderDragHandler;

    public CustomizeItemFolderView(Context context) {
        this(context, null);
    }

    public CustomizeItemFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeItemFolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reuses the parent's layout and bindings, then replaces its click listener with
     * FolderClickListener.
     */
    private void bindFolder(ItemInfo itemInfo) {
        super.setItemInfo(itemInfo);

        setTag(this.itemInfo);
        Folder folder = Folder.create(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderView(this);
        folder.bind((FolderInfo) this.itemInfo);
        this.folder = folder;

        folderDragHandler = new FolderDragHandler(launcher, this);

        setOnFocusChangeListener(launcher.focusHandler);
        setOnClickListener(new FolderClickListener(this));
    }

    private void bindFolderIcon(ItemInfo listItem) {
        // The workspace's first child is the icon's parent group, so the workspace needs at least
        // one child.
        FolderIcon icon = FolderIcon.createFolderIcon(R.layout.folder_icon, launcher,
                (ViewGroup) launcher.getWorkspace().getChildAt(0), (FolderInfo) listItem, null, this);
        addView(icon);
        icon.setTag(listItem);
        this.setTag(listItem);
    }

    @Override
    public void setItemInfo(ItemInfo itemInfo) {
        // Type 1008 skips the parent setItemInfo, so no layout is inflated and itemInfo stays
        // unset.
        switch (itemInfo.viewType) {
            case 1008:
                bindFolderIcon(itemInfo);
                break;
            default:
                bindFolder(itemInfo);
        }
    }

    public Folder getFolder() {
        return folder;
    }

    @Override
    public void onClick(View v) {
        // Forwards clicks to the launcher's handler.
        launcher.onClick(v);
    }


}
