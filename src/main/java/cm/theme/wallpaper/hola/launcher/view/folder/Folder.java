/*
 * Runs the open-folder panel for one FolderInfo. create inflates it and stores the Launcher; the
 * owner then supplies a DragController, FolderIcon and CustomizeItemFolderView and calls bind
 * before open, because open, onLongClick, onRemove and rebuild use those fields. After bind, every
 * content change reaches onItemsChanged, which regenerates all pages from info.contents.
 * hiddenItems outlives those rebuilds, so an app that was hidden stays invisible. The panel counts
 * as open exactly while it has a parent: open attaches it to the drag layer, and close detaches it
 * after finishing any title edit.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.FolderListener;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemBaseView;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemFolderView;
import cm.theme.wallpaper.hola.launcher.view.PagedView;
import cm.theme.wallpaper.hola.launcher.view.Workspace;
import cm.theme.wallpaper.hola.launcher.view.drag.DragController;
import cm.theme.wallpaper.hola.launcher.widget.FlashlightWidget;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The open-folder panel (layout user_folder): an editable title, pages of 4 by 4 item views, one
 * per content entry, and buttons that open AddItemIntoFolderActivity to add or remove apps. It
 * listens to its FolderInfo and rebuilds the pages on each change. Opening puts it on the drag
 * layer; Back closes it. A long press on an item picks it up out of the folder.
 */
public class Folder extends LinearLayout implements FolderListener, View.OnLongClickListener {

    /**
     * Set only by create; a panel inflated any other way has no Launcher, and open would fail.
     */
    private Launcher launcher;
    /**
     * The folder shown; bind sets it and subscribes this panel to its changes.
     */
    private FolderInfo info;
    private FolderIcon folderIcon;
    private CustomizeItemFolderView folderView;
    private DragController dragController;
    private FolderEditText nameView;
    /**
     * Holds one 4-column GridLayout per page.
     */
    private PagedView content;
    /**
     * The views made by the last rebuild, in content order; its running size also decides when
     * rebuild starts a new page.
     */
    private final ArrayList<View> items = new ArrayList<View>();
    /**
     * Apps whose views are kept INVISIBLE; kept across rebuilds, cleared per app by showItem or
     * onRemove.
     */
    private final HashSet<AppInfo> hiddenItems = new HashSet<AppInfo>();
    /**
     * Set by onRemove once contents is empty; OpenFolderAlarmListener reads it through
     * isDestroyed.
     */
    private boolean destroyed;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder create(Launcher launcher) {
        // Inflated with no parent, so the panel starts closed until open adds it to the drag
        // layer.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (FolderEditText) findViewById(R.id.folder_name);
        nameView.setFolder(this);
        content = (PagedView) findViewById(R.id.folder_content);
        // Both buttons use the same listener class; the flag chooses between add mode and remove
        // mode in startEdit.
        findViewById(R.id.folder_add_app).setOnClickListener(new FolderEditClickListener(this, true));
        findViewById(R.id.folder_remove_app).setOnClickListener(new FolderEditClickListener(this, false));
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void setFolderView(CustomizeItemFolderView folderView) {
        this.folderView = folderView;
    }

    /**
     * Must run before open or any item change, since those read info; the title field takes the
     * folder's title and the grid is built at once.
     */
    public void bind(FolderInfo info) {
        this.info = info;
        info.addListener(this);
        nameView.setText(info.title);
        rebuild();
    }

    /**
     * One view per content entry, made as the workspace makes item views (a FlashlightWidget for
     * an entry of that class), 16 to a page; entries that make no view (not an app) are left out.
     */
    private void rebuild() {
        // All views are discarded and made again, so views obtained earlier from
        // getItemsInReadingOrder stop being on screen after a rebuild.
        content.removeAllViews();
        items.clear();
        // Every cell is a fixed square of folder_cell_size pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.folder_cell_size);
        GridLayout page = null;
        for (AppInfo app : info.contents) {
            View v = FlashlightWidget.class.getName().equals(app.viewClassName)
                    ? new FlashlightWidget(launcher) : CustomizeItemBaseView.createView(launcher, app);
            if (v == null) {
                continue;
            }
            // Pages start at placed views 0, 16, 32 and so on: 17 apps give one full page and a
            // second page holding one item. Entries that make no view are not counted, so they
            // leave no gaps.
            if (items.size() % 16 == 0) {
                page = new GridLayout(getContext());
                page.setColumnCount(4);
                content.addView(page);
            }
            // The tag ties the view to its AppInfo; onLongClick and setItemVisibility read it
            // back.
            v.setTag(app);
            // Reapplies hiding that was recorded before this rebuild.
            v.setVisibility(hiddenItems.contains(app) ? INVISIBLE : VISIBLE);
            v.setOnLongClickListener(this);
            items.add(v);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            page.addView(v, lp);
        }
        // Called once, after every page has been added.
        content.completePageUpdate();
    }

    /**
     * The panel closes and the item is dragged; it leaves the folder when it lands on a free cell
     * or is removed on the remove bar.
     */
    @Override
    public boolean onLongClick(View v) {
        // startDrag runs while v is still inside the panel; close then takes the panel off the
        // drag layer.
        dragController.startDrag(v, v.getTag());
        close();
        return true;
    }

    /** The folder whose panel holds v, or null. */
    public static FolderInfo getFolderInfo(View v) {
        // Walks up v's ancestors to the nearest Folder. A null v, or a view outside any panel,
        // gives null.
        for (ViewParent p = v == null ? null : v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof Folder) {
                return ((Folder) p).info;
            }
        }
        return null;
    }

    /**
     * Capacity as AddItemIntoFolderActivity counts it: columns x rows on a tablet theme, else a
     * quarter of each (the grid is in quarter cells).
     */
    public boolean isFull() {
        DeviceProfile grid = AppState.getInstance().getDeviceProfile().getProfile();
        // Integer division truncates: a phone grid of 16 by 16 gives (16/4)*16/4 = 16 items, 18
        // columns still count as 4, and a tablet of 4 by 5 gives 20.
        int max = AppState.isTabletMode() ? (int) grid.numColumns * (int) grid.numRows
                : ((int) grid.numColumns / 4) * (int) grid.numRows / 4;
        // A folder at the limit or above it counts as full.
        return info.contents.size() >= max;
    }

    /**
     * True once the folder lost its last item.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    public void hideItem(AppInfo app) {
        // Recorded as well as applied, so the app stays hidden through rebuilds until showItem.
        hiddenItems.add(app);
        setItemVisibility(app, INVISIBLE);
    }

    public void showItem(AppInfo app) {
        hiddenItems.remove(app);
        setItemVisibility(app, VISIBLE);
    }

    private void setItemVisibility(AppInfo app, int visibility) {
        for (View v : items) {
            // Matches the tag by reference, not by equals.
            if (v.getTag() == app) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * A drop on the folder's icon: the panel keeps no drag state, the item arrives through onAdd.
     */
    public void notifyDrop() {
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The item views in content order, hidden ones included.
     */
    public ArrayList<View> getItemsInReadingOrder() {
        // A copy, so callers can change the list without touching items; the views themselves are
        // shared.
        return new ArrayList<View>(items);
    }

    public boolean isOpen() {
        return getParent() != null;
    }

    /**
     * Shows the panel in the middle of the launcher's drag layer.
     */
    public void open() {
        // A second open is ignored; adding a view that already has a parent would throw.
        if (isOpen()) {
            return;
        }
        launcher.getDragLayer().addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        info.opened = true;
        // The panel takes focus so dispatchKeyEvent receives Back.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void close() {
        // A title still being edited is saved before the panel goes.
        if (nameView.hasFocus()) {
            finishEditingName(true);
        }
        // Only an actual detach calls closeFolder, so closing twice doesn't notify the launcher
        // twice; opened is cleared either way.
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
            if (folderIcon != null) {
                launcher.closeFolder(folderIcon);
            }
        }
        info.opened = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up of Back are consumed while open, so no other view sees the press;
        // the panel closes on the up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isOpen()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                close();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Ends title editing; with commit the title is saved to the FolderInfo (its listeners hear
     * onTitleChanged) and to the database.
     */
    public void finishEditingName(boolean commit) {
        String title = nameView.getText().toString();
        // Only a changed title is written. A null title compares as empty, so an untitled folder
        // left blank writes nothing. Without commit, the typed text simply stays in the field.
        if (commit && !title.equals(info.title == null ? "" : info.title.toString())) {
            info.setTitle(title);
            LauncherModel.updateItemValues(getContext(), info);
        }
        // The keyboard is hidden and focus returns from the field to the panel, so Back keeps
        // reaching dispatchKeyEvent.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
        nameView.clearFocus();
        requestFocus();
    }

    /**
     * Opens AddItemIntoFolderActivity for this folder, in add or remove mode.
     */
    void startEdit(boolean add) {
        ArrayList<String> current = new ArrayList<String>();
        for (AppInfo app : info.contents) {
            Intent intent = app.getIntent();
            // Each app with an explicit component is listed as package#class; entries with no
            // intent or no component are left out of the list.
            if (intent != null && intent.getComponent() != null) {
                current.add(intent.getComponent().getPackageName() + "#" + intent.getComponent().getClassName());
            }
        }
        Intent intent = new Intent(getContext(), AddItemIntoFolderActivity.class);
        intent.putStringArrayListExtra("currentItems", current);
        intent.putExtra("addOrRemoveFlag", add);
        // The panel closes before the activity is started.
        close();
        getContext().startActivity(intent);
    }

    /**
     * onItemsChanged follows each add, remove and update, and rebuilds the grid.
     */
    @Override
    public void onAdd(AppInfo app) {
    }

    /**
     * A folder left with no app leaves the screen and the database.
     */
    @Override
    public void onRemove(AppInfo app, Workspace workspace) {
        // A removed app no longer needs hiding.
        hiddenItems.remove(app);
        // Recomputed after every removal; once it is true, OpenFolderAlarmListener no longer
        // reopens this folder.
        destroyed = info.contents.isEmpty();
        if (destroyed) {
            launcher.removeItemFromScreen(folderView);
        }
    }

    @Override
    public void onUpdate(AppInfo app, Workspace workspace) {
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // While the user is editing, an outside title change doesn't overwrite the typed text.
        if (!nameView.hasFocus()) {
            nameView.setText(title);
        }
    }

    @Override
    public void onItemsChanged() {
        rebuild();
    }
}
