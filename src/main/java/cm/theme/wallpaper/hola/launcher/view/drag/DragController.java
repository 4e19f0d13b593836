/*
 * Holds the state of at most one drag. dragObject is non-null while a drag runs, and source,
 * lastTarget and scrollRunnable belong to that drag. startDrag draws the view into a DragView and
 * notifies listeners. DragLayer then routes touches to onTouchEvent, where each move updates the
 * picture, the hovered target and the edge-scroll timer, and the up event drops on the topmost
 * target under the finger. endDrag clears all drag state before it animates the picture to the
 * source's bounds and tells listeners the drag ended.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.view.PagedView;

import java.util.ArrayList;

/**
 * Runs a drag: the picked-up view hides, its picture follows the finger over the DragLayer, a
 * rest at a screen edge turns the page, and on release the drop target under the finger takes
 * the item, or it goes back.
 */
public class DragController {
    /**
     * Milliseconds the finger must stay in the same edge zone before the page turns.
     */
    static final int SCROLL_DELAY = 500;
    /**
     * Milliseconds taken by the fly-back animation after a drop or cancel.
     */
    static final int DROP_ANIMATION_DURATION = 200;

    final DragLayer dragLayer;
    /**
     * Searched from the end backwards, so a target added later wins where hit rects overlap.
     */
    final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    final ArrayList<DragListener> listeners = new ArrayList<DragListener>();
    PagedView pager;
    /**
     * Non-null exactly while a drag runs; isDragging reads it.
     */
    DragItemInfo dragObject;
    View source;
    /**
     * The target last told onDragOver, kept so it can be told onDragExit when the finger leaves it
     * or the drag ends.
     */
    DropTarget lastTarget;
    /**
     * The pending edge scroll posted on the drag layer, or null; it is always a
     * DragScrollRunnable, and its direction is compared on each move.
     */
    Runnable scrollRunnable;
    /**
     * Scratch rect shared by startDrag, findTarget and drop, so no caller may rely on its contents
     * after calling one of the others.
     */
    private final Rect tmpRect = new Rect();

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        // Registers with the layer so that it forwards touches here while a drag runs.
        dragLayer.setup(this);
    }

    public void setPager(PagedView pager) {
        this.pager = pager;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    /** The view that was picked up. */
    public View getDragSource() {
        return source;
    }

    /**
     * Picks v up: its picture starts to float where v is, v itself hides until the drop.
     */
    public void startDrag(View v, Object dragInfo) {
        // A second start during a drag is ignored. So is a view that has not been laid out,
        // because createBitmap rejects a zero width or height.
        if (isDragging() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        dragLayer.getDescendantRectRelativeToSelf(v, tmpRect);
        // The registration point is the bitmap's centre: a 100 by 60 view is held at (50, 30), so
        // the picture's centre follows the finger.
        DragView dragView = new DragView(dragLayer.getContext(), bitmap, v.getWidth() / 2,
                v.getHeight() / 2);
        source = v;
        dragObject = new DragItemInfo();
        dragObject.dragInfo = dragInfo;
        dragObject.dragView = dragView;
        // Starts at the view's centre in layer coordinates, which matches the registration point,
        // so the picture first appears exactly over the view.
        dragObject.x = tmpRect.centerX();
        dragObject.y = tmpRect.centerY();
        dragView.show(dragLayer, dragObject.x, dragObject.y);
        // Hidden rather than removed, so the view keeps its place and endDrag can measure where it
        // is.
        v.setVisibility(View.INVISIBLE);
        // Iterates a copy, so a listener can add or remove listeners from inside its callback.
        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragStart(dragObject);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The last move is applied first, so the drop uses the release position and the
                // final hover state.
                handleMove(x, y);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
        }
        // Every event is consumed while dragging, including actions not handled above, such as
        // extra pointers going down.
        return true;
    }

    void handleMove(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragView.move(x, y);
        DropTarget target = findTarget(x, y);
        // onDragExit is sent only when the target changes; onDragOver repeats on every move over
        // the same target.
        if (lastTarget != null && lastTarget != target) {
            lastTarget.onDragExit(dragObject);
        }
        lastTarget = target;
        if (target != null) {
            target.onDragOver(dragObject);
        }
        // a rest within the edge zone turns the page after SCROLL_DELAY
        int zone = dragLayer.getWidth() / 10;
        // Each zone is a tenth of the width: on a 1080-wide layer, x < 108 gives -1, x > 972 gives
        // 1, and anything else gives 0.
        int direction = x < zone ? -1 : x > dragLayer.getWidth() - zone ? 1 : 0;
        // A pending scroll is cancelled when the finger leaves the zone or switches to the other
        // edge, which restarts the delay.
        if (scrollRunnable != null && (direction == 0
                || ((DragScrollRunnable) scrollRunnable).direction != direction)) {
            dragLayer.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }
        // Only one scroll is pending at a time, and without a pager an edge rest does nothing.
        // After a scroll fires, staying in the zone posts another on the next move.
        if (direction != 0 && scrollRunnable == null && pager != null) {
            scrollRunnable = new DragScrollRunnable(this, direction);
            dragLayer.postDelayed(scrollRunnable, SCROLL_DELAY);
        }
    }

    void scrollPage(int direction) {
        if (direction < 0) {
            // A negative direction turns left; any other value turns right.
            pager.scrollLeft();
        } else {
            pager.scrollRight();
        }
    }

    DropTarget findTarget(int x, int y) {
        // later targets lie on top of earlier ones
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            target.getHitRect(dragLayer, tmpRect);
            if (tmpRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    void drop() {
        DropTarget target = findTarget(dragObject.x, dragObject.y);
        // onDrop is called only when a target lies under the release point; no target counts as a
        // refusal.
        boolean accepted = target != null && target.onDrop(dragObject);
        endDrag(accepted);
    }

    /** Ends the drag; the picture flies to where the item now is and goes away. */
    public void cancelDrag() {
        if (isDragging()) {
            endDrag(false);
        }
    }

    /**
     * Requires a running drag, since it reads source and dragObject without checking them.
     */
    void endDrag(boolean accepted) {
        if (scrollRunnable != null) {
            dragLayer.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }
        if (lastTarget != null) {
            lastTarget.onDragExit(dragObject);
            lastTarget = null;
        }
        // State is cleared before the animation and the listener calls, so isDragging is already
        // false inside them.
        DragItemInfo d = dragObject;
        View v = source;
        dragObject = null;
        source = null;
        v.setVisibility(View.VISIBLE);
        Rect from = new Rect();
        Rect to = new Rect();
        // The picture's current top-left comes from its translation, which move set.
        int left = (int) d.dragView.getTranslationX();
        int top = (int) d.dragView.getTranslationY();
        from.set(left, top, left + d.dragView.getWidth(), top + d.dragView.getHeight());
        // A source that is still attached is the destination; for a detached one the picture stays
        // where it is.
        if (v.getParent() != null) {
            dragLayer.getDescendantRectRelativeToSelf(v, to);
        } else {
            to.set(from);
        }
        // a source taken in by its target (a folder) flies there with the target's own animation
        if (!accepted || v.getParent() != null) {
            // A refused drop fades to half opacity while flying back. End style 0 runs
            // d.onCompleteRunnable and then removes the picture when the animation ends. When this
            // block is skipped, the picture stays on the layer and onCompleteRunnable is not run
            // here.
            dragLayer.animateView(d.dragView, from, to, accepted ? 1f : 0.5f, 1f, 1f, 1f, 1f,
                    DROP_ANIMATION_DURATION, new DecelerateInterpolator(), null, d.onCompleteRunnable, 0,
                    null);
        }
        // Listeners hear onDragEnd as soon as the fly-back starts, not when it finishes.
        for (DragListener listener : new ArrayList<DragListener>(listeners)) {
            listener.onDragEnd();
        }
    }
}
