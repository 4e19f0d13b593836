/*
 * Lays child pages side by side, each measured to the padded viewport, with a stride of viewport
 * width plus pageSpacing, and shows one page by setting scrollX to that page's offset. Touches
 * pass through onInterceptTouchEvent until a mostly horizontal move passes the slop. After that,
 * onTouchEvent drags the scroll by finger deltas. On release, snapToDestination picks a page and
 * hands it to snapToPage, whose Scroller animation computeScroll applies frame by frame.
 * currentPage is the shared state: it is set when a snap starts, drives the indicator through
 * notifyPageSwitch, and is where onLayout parks the scroll again whenever nothing is moving.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-width pages, one shown at a time. A horizontal swipe past the touch slop scrolls
 * the pages; on release a fling or a drag past half a page moves to the neighbour, otherwise the
 * current page snaps back.
 */
public class PagedView extends ViewGroup {
    /**
     * Snap animation length in milliseconds, used by the one-argument snapToPage.
     */
    static final int PAGE_SNAP_DURATION = 550;

    /**
     * Index the scroll rests on, or is animating toward; snapToPage sets it before the animation
     * starts.
     */
    protected int currentPage;
    /**
     * Gap in pixels between pages; it is part of the page stride in getChildOffset,
     * getVisiblePages and snapToDestination.
     */
    public int pageSpacing;
    public int removeDuration = 300;
    public int reorderDuration = 300;
    /** The page picked up for reordering, if any. */
    public View dragView;
    /**
     * -1 means no target page; finishAction resets it to that value.
     */
    public int dragTargetPage = -1;
    public boolean removingPage;
    /**
     * Two slots, matching the first and last indexes that getVisiblePages writes.
     */
    public int[] visiblePages = new int[2];
    /**
     * Optional; every call to it is skipped while it is null.
     */
    public PageIndicator pageIndicator;

    /**
     * Drives the snap animation; computeScroll reads it each frame and applies its x to scrollX.
     */
    protected final Scroller scroller;
    private final int touchSlop;
    /**
     * Release speed in pixels per second above which snapToDestination treats the release as a
     * fling.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * downX and downY hold the gesture start for the slop test; lastX holds the x of the last
     * applied drag step, so each move scrolls only by the new delta.
     */
    private float downX, downY, lastX;
    /**
     * True from the moment a drag passes the slop until release; while true, interception keeps
     * the gesture here and onLayout leaves the scroll alone.
     */
    protected boolean pageScrolling;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Four times the platform minimum, so only quick swipes count as flings; a platform value
        // of 50 becomes 200.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The page a running snap ends on, which is the current page once it has started. */
    public int getNextPage() {
        return currentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getViewportOffsetX() {
        return 0;
    }

    public int getPageWidth(int index) {
        View page = getChildAt(index);
        // An index with no child falls back to the viewport width; before measuring, a child
        // reports 0.
        return page == null ? getViewportWidth() : page.getMeasuredWidth();
    }

    int getViewportWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Left edge of the page at index, in this view's scrolled coordinates. */
    public int getChildOffset(int index) {
        // With padding 10, viewport 300 and spacing 20, page 2 starts at 10 + 2 * 320 = 650.
        return getPaddingLeft() + index * (getViewportWidth() + pageSpacing);
    }

    int getScrollForPage(int index) {
        // Drops the left padding so page 0 sits at scrollX 0; in the example above, page 2 needs
        // scrollX 640.
        return getChildOffset(index) - getPaddingLeft();
    }

    /** Fills range with the first and last page that the viewport shows now. */
    public void getVisiblePages(int[] range) {
        int width = getViewportWidth() + pageSpacing;
        // Integer division truncates toward zero: with a stride of 320, scrollX 480 gives page 1,
        // and scrollX -100 (dragged left of the first page) gives 0.
        int first = width <= 0 ? currentPage : getScrollX() / width;
        // A scroll not on a page boundary shows part of the next page too: 480 % 320 = 160, so the
        // range is 1 to 2, while scrollX 640 gives 2 to 2.
        int last = width <= 0 || getScrollX() % width == 0 ? first : first + 1;
        // Clamped to real pages; with no children both ends become 0.
        range[0] = Math.max(0, Math.min(first, getChildCount() - 1));
        range[1] = Math.max(0, Math.min(last, getChildCount() - 1));
    }

    /** Sets the current page without moving the scroll. */
    public void setCurrentPageIndex(int page) {
        // No scroll and no indicator update here; an idle onLayout moves the scroll to this page
        // later.
        currentPage = page;
    }

    /** Shows the page at once, with no animation. */
    public void setCurrentPage(int page) {
        // A running snap would otherwise keep overwriting the jump on later frames.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Out-of-range requests are clamped, so -1 shows page 0; the indicator is notified even
        // when the page stays the same.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(currentPage), 0);
        notifyPageSwitch();
        invalidate();
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    public void moveToPage(int page) {
        snapToPage(page);
    }

    protected void snapToPage(int page, int duration) {
        if (getChildCount() == 0) {
            return;
        }
        // Clamping lets scrollLeft on page 0 and scrollRight on the last page settle back on the
        // same page.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        // Taken before currentPage is overwritten, so the indicator hears only of real page
        // changes.
        boolean changed = page != currentPage;
        currentPage = page;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The delta is measured from where the view is drawn now, so a snap interrupted mid-way
        // continues from its current position.
        int delta = getScrollForPage(page) - getScrollX();
        // Already on the page: no animation starts, and the Scroller stays finished.
        if (delta != 0) {
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        if (changed) {
            notifyPageSwitch();
        }
        invalidate();
    }

    public void scrollLeft() {
        snapToPage(currentPage - 1);
    }

    public void scrollRight() {
        snapToPage(currentPage + 1);
    }

    /** Called when the current page changes. */
    protected void notifyPageSwitch() {
        if (pageIndicator != null) {
            pageIndicator.setActiveMarker(currentPage);
        }
    }

    @Override
    public void computeScroll() {
        // True while the snap is animating; each frame scrolls to the interpolated x and asks for
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public boolean isPageMoving() {
        // Advances the Scroller first, so a snap whose time has run out reports as finished.
        computeScroll();
        return pageScrolling || !scroller.isFinished();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode; each page is then forced to exactly the padded
        // viewport size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages sit one stride apart in the scrolled coordinate space, so paging is only a
            // matter of scrollX.
            int left = getChildOffset(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Only when idle, so a drag or snap is not yanked; after pages are added, removed or
        // resized, this puts the scroll back on a page boundary, clamped if the current page is
        // gone.
        if (scroller.isFinished() && !pageScrolling && getChildCount() > 0) {
            scrollTo(getScrollForPage(Math.min(currentPage, getChildCount() - 1)), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch paths feed the tracker, so the fling speed also covers moves seen before
        // interception.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // a touch on pages still settling catches them
                computeScroll();
                // Catching a moving snap counts as scrolling at once, so this returns true and the
                // children never see the gesture.
                pageScrolling = !scroller.isFinished();
                if (pageScrolling) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkSlop(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pageScrolling) {
                    // A release seen here carries no fling, so the nearest page wins.
                    snapToDestination(0);
                }
                releaseVelocityTracker();
                break;
        }
        // True steals the rest of the gesture from the children, and later events go to
        // onTouchEvent.
        return pageScrolling;
    }

    private void checkSlop(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The move must pass the slop and be more horizontal than vertical, so vertical scrolling
        // of children is left alone.
        if (!pageScrolling && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            pageScrolling = true;
            // Dragging starts from this point rather than downX, so the page does not jump by the
            // slop distance.
            lastX = ev.getX();
            // Parents stop intercepting, so an enclosing scroller cannot take over the horizontal
            // drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pageScrolling) {
                    checkSlop(ev);
                } else {
                    // Finger moving left makes x smaller and the delta positive, which scrolls
                    // toward later pages.
                    scrollBy((int) (lastX - ev.getX()), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pageScrolling) {
                    // Pixels per second; a cancel passes 0, so it snaps by position only.
                    velocityTracker.computeCurrentVelocity(1000);
                    snapToDestination(ev.getActionMasked() == MotionEvent.ACTION_UP
                            ? (int) velocityTracker.getXVelocity() : 0);
                }
                releaseVelocityTracker();
                break;
        }
        // Always claims the event, so this view receives the rest of the gesture even when no
        // child took the down.
        return true;
    }

    /**
     * A fling faster than the minimum goes one page in its direction; a slower release picks the
     * page that covers most of the viewport.
     */
    void snapToDestination(int velocityX) {
        pageScrolling = false;
        int width = getViewportWidth() + pageSpacing;
        int page;
        if (Math.abs(velocityX) > minFlingVelocity) {
            // A negative speed means the finger moved left, so the next page; snapToPage clamps at
            // the ends.
            page = velocityX < 0 ? currentPage + 1 : currentPage - 1;
        } else {
            // Rounds to the nearest page boundary: with a stride of 320, scrollX 480 gives (480 +
            // 160) / 320 = 2, while 470 gives 1.
            page = width <= 0 ? currentPage : (getScrollX() + width / 2) / width;
        }
        snapToPage(page);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // Returns the tracker to its pool; clearing the field makes the next touch obtain a
            // fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Called after a page has been inserted at index. */
    public void onPageAdded(View page, int index) {
        // The arguments are not used here; only the indicator's marker count is refreshed.
        updateIndicator();
    }

    /** Called after a page has left; forever when deleted is true, else to come back elsewhere. */
    public void onPageRemoved(View page, boolean deleted) {
        // Same as onPageAdded: only the indicator is refreshed.
        updateIndicator();
    }

    /** Settles the layout once pages have been added, removed or moved. */
    public void completePageUpdate() {
        // Keeps the index in range after pages went away: with 3 pages on page 2 and one removed,
        // it becomes 1; with none left, it becomes 0.
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
        }
        updateIndicator();
        // The resulting onLayout moves the scroll to the clamped page when idle.
        requestLayout();
    }

    /** Called when a page removal animation has ended. */
    public void onRemovalAnimationEnd() {
        dragView = null;
    }

    /** Called last when a reorder has finished. */
    public void finishAction() {
        dragTargetPage = -1;
    }

    /** End of the animation that puts a reordered page back in place. */
    static void onPageReturnAnimationEnd(PagedView view) {
        // Static helper that settles the page layout once the page is back.
        view.completePageUpdate();
    }

    void updateIndicator() {
        if (pageIndicator != null) {
            // Sends both the count and the active index, so it suits changes in the number of
            // pages.
            pageIndicator.setMarkers(getChildCount(), currentPage);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // -1 is the unset default, so a state saved without a page leaves currentPage unchanged;
        // the scroll follows at the next idle layout.
        if (saved.currentPage >= 0) {
            currentPage = saved.currentPage;
        }
    }

    /**
     * The page shown, kept across activity recreation.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        /**
         * -1 until onSaveInstanceState fills it in.
         */
        int currentPage = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read after the super state, in the same order writeToParcel writes them.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
