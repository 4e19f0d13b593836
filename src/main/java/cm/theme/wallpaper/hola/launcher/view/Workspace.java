/*
 * Keeps home screen pages in a map from screen id to CellLayout, plus an id list in the same order
 * as the child views. Paging, item lookup and rebinding walk that list. Drops land on the current
 * page: dropOnLayout finds the nearest cell and either moves or adds the view and saves the
 * position through LauncherModel, or passes an occupied cell to dropOnItem, which fills a folder
 * or merges two apps into a new one. The touch override adds overlay progress on top of
 * PagedView's paging, and setup must supply the drag controller and layer before any drop.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.PageTransitionListener;
import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.view.drag.DragController;
import cm.theme.wallpaper.hola.launcher.view.drag.DragLayer;
import cm.theme.wallpaper.hola.launcher.view.drag.DropTarget;
import cm.theme.wallpaper.hola.launcher.view.folder.Folder;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen pages: one CellLayout per workspace screen id, in screen order. It is also the
 * drop target for items moved between cells and pages.
 */
public class Workspace extends PagedView implements DropTarget {
    /**
     * Kept in step with screenOrder; both are filled only by insertNewScreen and cleared together
     * by removeAllScreens.
     */
    final HashMap<Long, CellLayout> screens = new HashMap<Long, CellLayout>();
    /**
     * Screen ids in child view order, so an index here is also a page index for snapToPage.
     */
    final ArrayList<Long> screenOrder = new ArrayList<Long>();
    /**
     * Grid size for new pages; setGridSize also applies it to existing pages.
     */
    int countX = 4;
    int countY = 4;
    /**
     * Target of moveToDefaultScreen; 0 unless set from outside.
     */
    int defaultPage;
    DragController dragController;
    DragLayer dragLayer;
    /** Told while the first page is dragged to the right, past its left edge. */
    public PageTransitionListener overlay;
    /** Told of a long press on an empty spot of a page. */
    public View.OnLongClickListener pageLongClickListener;
    /**
     * Set once a drag goes past the left edge, so overlay.onStart fires once per gesture.
     */
    private boolean overlayDragging;
    /**
     * A single saved pair, so every setFinalTransitionTransform must be paired with
     * resetTransitionTransform before another layout uses it.
     */
    private float savedScaleX = 1f, savedScaleY = 1f;
    /**
     * Scratch result of findNearestCell, reused by every drop.
     */
    private final int[] tmpCell = new int[2];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller, DragLayer layer) {
        dragController = controller;
        dragLayer = layer;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        for (CellLayout page : screens.values()) {
            page.setGridSize(x, y);
        }
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(defaultPage);
        } else {
            setCurrentPage(defaultPage);
        }
    }

    /** Adds an empty page for the screen id at the end. */
    public CellLayout insertNewScreen(long screenId) {
        // A known id returns its existing page, so no second view is made.
        CellLayout page = screens.get(screenId);
        if (page != null) {
            return page;
        }
        page = new CellLayout(getContext());
        page.setGridSize(countX, countY);
        // The listener is read only here, so pages made before it was set do not get it.
        if (pageLongClickListener != null) {
            page.setOnLongClickListener(pageLongClickListener);
        }
        screens.put(screenId, page);
        screenOrder.add(screenId);
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page was appended, so its index is the last child.
        onPageAdded(page, getChildCount() - 1);
        return page;
    }

    public void removeAllScreens() {
        removeAllViews();
        screens.clear();
        screenOrder.clear();
        // Reset without scrolling; an idle layout moves the scroll once pages exist again.
        currentPage = 0;
        updateIndicator();
    }

    public CellLayout getScreenWithId(long screenId) {
        return screens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        // Linear search in page order; -1 when the layout is not one of the pages.
        for (Long id : screenOrder) {
            if (screens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public void snapToScreenId(long screenId) {
        // An unknown id gives -1, and the call is then ignored.
        int index = screenOrder.indexOf(screenId);
        if (index >= 0) {
            snapToPage(index);
        }
    }

    /** Feeds the overlay the drag past the first page's left edge, in hundredths of a page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The super call scrolls first, so getScrollX below already includes this move.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // A negative scrollX means the first page has been pulled right past its left edge.
        if (overlay != null && action == MotionEvent.ACTION_MOVE && pageScrolling && getScrollX() < 0) {
            if (!overlayDragging) {
                overlayDragging = true;
                overlay.onStart();
            }
            // Percentage of a page: with a 400px viewport, scrollX -100 gives 25, and -600 gives
            // 150, capped at 100; the max(1, …) guards a zero width.
            overlay.onPageSelected(Math.min(100, -getScrollX() * 100 / Math.max(1, getViewportWidth())), true);
        } else if (overlayDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            overlayDragging = false;
            // onEnd opens an overlay dragged far enough; onCancel then hides one left part-way
            if (action == MotionEvent.ACTION_UP) {
                overlay.onEnd();
            }
            overlay.onCancel();
        }
        return handled;
    }

    public boolean isSwitching() {
        // True while a drag or a snap animation is in progress.
        return isPageMoving();
    }

    /** Lays the pages out again and redraws them. */
    public void update() {
        for (CellLayout page : screens.values()) {
            page.requestLayout();
            page.invalidate();
        }
    }

    /** Every item view on the pages, page by page. */
    public ArrayList<View> getItemViews() {
        // Pages in screenOrder, each page's children in child order.
        ArrayList<View> views = new ArrayList<View>();
        for (Long id : screenOrder) {
            CellLayout page = screens.get(id);
            for (int i = 0; i < page.getChildCount(); i++) {
                views.add(page.getChildAt(i));
            }
        }
        return views;
    }

    /** The package an item opens, or null. */
    public static String getPackageName(ItemInfo item) {
        // An explicit componentName wins; next, the intent's component, then its package; without
        // an intent, null.
        if (item.componentName != null) {
            return item.componentName.getPackageName();
        }
        Intent intent = item.getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getPackageName()
                : intent.getPackage();
    }

    /**
     * Builds the views of the items of the package anew, so they show what is installed now.
     */
    public void bindItem(String packageName, UserHandleCompat user) {
        // getItemViews returns a new list, so replacing views inside the loop does not disturb the
        // walk.
        for (View v : getItemViews()) {
            if (v.getTag() instanceof ItemInfo
                    && packageName.equals(getPackageName((ItemInfo) v.getTag()))) {
                rebindItemView(v);
            }
        }
    }

    /** Replaces v by a new view for its item, in the same cell. */
    public View rebindItemView(View v) {
        ItemInfo item = (ItemInfo) v.getTag();
        CellLayout page = (CellLayout) v.getParent();
        View replacement = CustomizeItemBaseView.createView(getContext(), item);
        // With no new view, or v not on a page, nothing changes and v is returned.
        if (replacement == null || page == null) {
            return v;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        // The index is read before removal, so the replacement takes the same child position and
        // getItemViews order stays the same.
        int index = page.indexOfChild(v);
        page.removeView(v);
        // Fresh params copy only the cell position and span of the old view.
        page.addViewToCellLayout(replacement, index,
                v.getId(), new CellLayout.LayoutParams(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan), true);
        return replacement;
    }

    /** Views whose item is an ad tile (style 1101), page by page. */
    ArrayList<View> getAdItemViews() {
        ArrayList<View> views = new ArrayList<View>();
        for (View v : getItemViews()) {
            // Only views tagged with ItemInfo are checked, so the cast in attachAd holds.
            if (v.getTag() instanceof ItemInfo && ((ItemInfo) v.getTag()).viewType == 1101) {
                views.add(v);
            }
        }
        return views;
    }

    /** Rebuilds the ad tiles, so each takes the ad loaded now. */
    public void findAndChangeAdInItem(Context context) {
        // Each ad tile is rebuilt through rebindItemView, whatever its package.
        for (View v : getAdItemViews()) {
            rebindItemView(v);
        }
    }

    /** Rebuilds the ad tiles that stand for the package. */
    public void attachAd(String packageName, Context context) {
        for (View v : getAdItemViews()) {
            if (packageName.equals(getPackageName((ItemInfo) v.getTag()))) {
                rebindItemView(v);
            }
        }
    }

    public boolean hasCarouselView() {
        return !getCarouselViews().isEmpty();
    }

    /** Shows the carousels' images again. */
    public void updateCarouselView(boolean animate) {
        for (CoverflowView carousel : getCarouselViews()) {
            if (carousel.getLists() != null) {
                // Passing a carousel its own lists again makes it rebuild what it shows.
                carousel.setLists(carousel.getLists());
            }
        }
    }

    ArrayList<CoverflowView> getCarouselViews() {
        ArrayList<CoverflowView> carousels = new ArrayList<CoverflowView>();
        for (View v : getItemViews()) {
            if (v instanceof CoverflowView) {
                carousels.add((CoverflowView) v);
            }
        }
        return carousels;
    }

    /** Shows the page at its resting scale while a drop position is measured. */
    public void setFinalTransitionTransform(CellLayout layout) {
        // Stores the page's current scale and shows it at 1; resetTransitionTransform puts the
        // stored scale back.
        savedScaleX = layout.getScaleX();
        savedScaleY = layout.getScaleY();
        layout.setScaleX(1f);
        layout.setScaleY(1f);
    }

    public void resetTransitionTransform(CellLayout layout) {
        layout.setScaleX(savedScaleX);
        layout.setScaleY(savedScaleY);
    }

    @Override
    public void getHitRect(DragLayer layer, Rect out) {
        // Reports this workspace's bounds in the drag layer's coordinates.
        layer.getViewRectRelativeToSelf(this, out);
    }

    @Override
    public boolean onDrop(DragItemInfo d) {
        // settle a page turn still running, so the drop lands where the page is now
        computeScroll();
        // The page at currentPage; with no pages it is null and the drop is refused.
        CellLayout page = (CellLayout) getChildAt(currentPage);
        return page != null && dropOnLayout(page, -100L, getIdForScreen(page), d);
    }

    /**
     * Puts the dragged view in the cell of layout nearest the drop point when that cell (with
     * the item's span) is free, and saves the move; an app dragged out of a folder leaves it.
     * An app of the all-apps grid lands there as a new shortcut, saved as a new item.
     * A cell taken by an app or a folder takes a workspace app in (dropOnItem); otherwise a
     * taken cell returns false.
     */
    boolean dropOnLayout(CellLayout layout, long container, long screenId, DragItemInfo d) {
        // folder is non-null for a view dragged from a folder, and from is the source's page when
        // the view sits in one.
        View v = dragController.getDragSource();
        FolderInfo folder = Folder.getFolderInfo(v);
        CellLayout from = v != null && v.getParent() instanceof CellLayout ? (CellLayout) v.getParent() : null;
        // Refuses a drag whose info is not an ItemInfo, or whose source is neither on a page nor
        // in a folder.
        if (!(d.dragInfo instanceof ItemInfo) || (from == null && folder == null)) {
            return false;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        int spanX = item.spanX;
        int spanY = item.spanY;
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(layout, r);
        // The drop point is moved into the layout's coordinates: a drop at (500, 300) on a layout
        // whose rect starts at (40, 100) becomes (460, 200).
        layout.findNearestCell(d.x - r.left, d.y - r.top, spanX, spanY, tmpCell);
        if (from != null) {
            // The source's cells are freed first, so a move that overlaps the item's own old cells
            // is not seen as occupied.
            from.markCellsForView(v, false);
        }
        // Checks every cell of the span: a 2×1 item at (1, 2) checks (1, 2) and (2, 2).
        for (int x = tmpCell[0]; x < tmpCell[0] + spanX; x++) {
            for (int y = tmpCell[1]; y < tmpCell[1] + spanY; y++) {
                if (layout.isOccupied(x, y)) {
                    if (from == null) {
                        // Nothing was freed for a folder source, so the drop is refused without
                        // restoring anything.
                        return false;
                    }
                    // The source's cells are taken again before the merge is attempted.
                    from.markCellsForView(v, true);
                    // The first occupied cell found decides the target.
                    return dropOnItem(layout.getChildAt(x, y), v, item, d, container, screenId);
                }
            }
        }
        if (item instanceof AppItem) {
            // the grid keeps its icon
            from.markCellsForView(v, true);
            // The new shortcut, not the grid's item, is what the save below records.
            item = ((AppItem) item).makeShortcut();
            layout.addViewToCellLayout(CustomizeItemBaseView.createView(getContext(), item), -1, -1,
                    new CellLayout.LayoutParams(tmpCell[0], tmpCell[1], spanX, spanY), true);
        } else if (from == layout) {
            // On the same page, the existing view animates to the new cell over 150 ms.
            layout.animateChildToPosition(v, tmpCell[0], tmpCell[1], 150);
        } else {
            ((ViewGroup) v.getParent()).removeView(v);
            // Between pages, the same view moves, keeping its id.
            layout.addViewToCellLayout(v, -1, v.getId(),
                    new CellLayout.LayoutParams(tmpCell[0], tmpCell[1], spanX, spanY), true);
        }
        // Saves the container, screen id and cell for whichever item was placed.
        LauncherModel.addOrMoveItem(getContext(), item, container, screenId, tmpCell[0], tmpCell[1]);
        if (folder != null) {
            // Runs after the save, so the app leaves the folder only once its new place is stored.
            folder.remove((AppInfo) item, this);
        }
        return true;
    }

    /**
     * An app dropped on a folder goes into it; dropped on an app that shows a picture, the two
     * make a new folder in that app's cell. The moves are saved. An app of the all-apps grid
     * comes as a new shortcut, and the grid keeps its icon.
     */
    boolean dropOnItem(View target, View v, ItemInfo item, DragItemInfo d, long container, long screenId) {
        // A folder view is recognised by a FolderIcon as its first child.
        View child = target instanceof ViewGroup ? ((ViewGroup) target).getChildAt(0) : null;
        FolderIcon icon = child instanceof FolderIcon ? (FolderIcon) child : null;
        boolean fromApps = item instanceof AppItem;
        if (fromApps) {
            // d.dragInfo is replaced too, so the folder and the animation receive the shortcut
            // rather than the grid item.
            d.dragInfo = item = ((AppItem) item).makeShortcut();
        }
        // Only AppInfo items can go into a folder or start one.
        if (!(item instanceof AppInfo)) {
            return false;
        } else if (icon != null && icon.acceptDrop(item)) {
            FolderInfo folder = icon.getFolderInfo();
            // Appended after the folder's contents: a folder holding 3 items puts this one at
            // index 3.
            LauncherModel.addOrMoveItem(getContext(), item, folder.id, folder.screenId, folder.contents.size(), 0);
            // The grid's view stays, since only workspace views are moved.
            if (!fromApps) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            icon.onDrop(d);
            return true;
        } else if (!(target.getTag() instanceof AppInfo) || !(target instanceof CustomizeItemAppView)
                || ((CustomizeItemAppView) target).getDrawable() == null) {
            // The target must be an app view that shows a drawable; otherwise the drop is refused.
            return false;
        }
        AppInfo targetItem = (AppInfo) target.getTag();
        CellLayout layout = (CellLayout) target.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target.getLayoutParams();
        FolderInfo folder = new FolderInfo();
        // The new folder takes the type and title colour of the app it replaces.
        folder.type = targetItem.type;
        folder.titleColor = targetItem.titleColor;
        // The folder is saved first; the two moves below read folder.id and folder.screenId after
        // this call, placing the target at 0 and the dropped app at 1.
        LauncherModel.addItemToDatabase(getContext(), folder, container, screenId, lp.cellX, lp.cellY, false);
        LauncherModel.moveItemToCell(getContext(), targetItem, folder.id, folder.screenId, 0, 0);
        LauncherModel.addOrMoveItem(getContext(), item, folder.id, folder.screenId, 1, 0);
        View view = CustomizeItemBaseView.createView(getContext(), folder);
        // The target app's view leaves its cell, and the folder view takes the same cell as 1×1.
        layout.removeView(target);
        layout.addViewToCellLayout(view, -1, view.getId(), new CellLayout.LayoutParams(lp.cellX, lp.cellY, 1, 1), true);
        if (!fromApps) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // The folder view's first child is its FolderIcon, which animates both apps in and then
        // runs the drag's completion runnable.
        icon = (FolderIcon) ((ViewGroup) view).getChildAt(0);
        icon.animateItemIntoFolder(targetItem, target, (AppInfo) item, d.dragView, null, 1f, d.onCompleteRunnable);
        return true;
    }
}
