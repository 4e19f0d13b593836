/*
 * Lays out one grid page: onMeasure splits the padded area into countX by countY cells separated
 * by the gaps, each child's LayoutParams.setup turns its cell and span into a pixel offset and
 * size, and onLayout places the child there. The occupied array mirrors the cells the children
 * cover. Adding, removing, resizing the grid and animated moves keep it in step, and
 * findVacantCell and isOccupied read it. The conversions between pixels and cells depend on
 * cellWidth and cellHeight, so they give sensible results only after a measure pass. Folder drop
 * rings are drawn over the children in dispatchDraw.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.view.folder.FolderPreviewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the grid: countX by countY cells. Item views are its direct children, each placed
 * by its LayoutParams' cell and span; occupied tells which cells are taken.
 */
public class CellLayout extends ViewGroup {
    /**
     * Field initialisers run in order, so countX and countY are already 4 when occupied is sized
     * below; setGridSize replaces all three together.
     */
    int countX = 4;
    int countY = 4;
    int cellWidth;
    int cellHeight;
    /**
     * The gaps stay 0 unless set elsewhere; they enter every cell-to-pixel formula here.
     */
    int widthGap;
    int heightGap;
    /**
     * Indexed [column][row]; true where some child covers the cell.
     */
    boolean[][] occupied = new boolean[countX][countY];
    boolean dropPending;

    /**
     * Shared scratch point; dispatchDraw overwrites it on every frame, so a caller must read it
     * before the next draw.
     */
    public final int[] tmpPoint = new int[2];
    /** How far a displaced item leans toward its new cell, in pixels. */
    public float moveMagnitude;
    /**
     * One move animator per displaced view; resetLayout sends each back to rest and empties the
     * map.
     */
    public final HashMap<View, CellMoveAnimator> moveAnimators = new HashMap<View, CellMoveAnimator>();
    /**
     * Keyed by LayoutParams so animateChildToPosition can find and cancel a slide still running
     * for the same child.
     */
    public final HashMap<LayoutParams, Animator> layoutAnimators = new HashMap<LayoutParams, Animator>();
    /**
     * Four outline slots; outlineAlphas and outlineRects share the index that OutlineAlphaUpdater
     * uses.
     */
    public float[] outlineAlphas = new float[4];
    public Rect[] outlineRects = new Rect[4];
    /** Folder drop highlights drawn over this page. */
    final ArrayList<FolderPreviewHelper> previewHelpers = new ArrayList<FolderPreviewHelper>();
    /**
     * Reused for both rings; its colour is set before each circle.
     */
    final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12% of 48 dp; for example density 2 gives 0.12 * 48 * 2 = 11.52 px.
        moveMagnitude = 0.12f * 48 * getResources().getDisplayMetrics().density;
        // Every slot gets a Rect here so invalidate(outlineRects[pos]) never receives null.
        for (int i = 0; i < outlineRects.length; i++) {
            outlineRects[i] = new Rect();
        }
    }

    /**
     * Values below 1 become 1, which keeps the cell-size divisions in onMeasure from dividing by
     * zero.
     */
    public void setGridSize(int x, int y) {
        countX = Math.max(1, x);
        countY = Math.max(1, y);
        // A fresh array drops all old marks; they are rebuilt from the children, and markCells
        // skips any part of a child outside the new grid.
        occupied = new boolean[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            markCellsForView(getChildAt(i), true);
        }
        // Cell sizes depend on the counts, so a new measure pass is needed.
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    /**
     * Adds child at its LayoutParams' cell; returns false, adding nothing, when the cell lies
     * outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp,
                                       boolean markCells) {
        // The whole span must fit. Example: countX 4, cellX 3 and span 2 give 5 > 4, so the child
        // is rejected.
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > countX
                || lp.cellY + lp.cellVSpan > countY) {
            return false;
        }
        // -1 keeps the child's current id.
        if (childId != -1) {
            child.setId(childId);
        }
        addView(child, index, lp);
        // With markCells false the cells stay free until the caller marks them.
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    /**
     * Runs for every removal path of ViewGroup, so the child's cells are freed however it leaves.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        markCellsForView(child, false);
    }

    public void markCellsForView(View view, boolean value) {
        // Views carrying other LayoutParams mark nothing.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    /**
     * The loops stop at the grid's right and bottom edges and skip negative cells, so an area
     * partly outside marks only its inside part. Example: cellX -1 with span 2 marks column 0
     * only.
     */
    void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    /**
     * Cells outside the grid count as free.
     */
    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < countX && y < countY && occupied[x][y];
    }

    /** The topmost child whose area covers the cell, or null. */
    public View getChildAt(int x, int y) {
        // Walks from the last child, which is drawn on top, so with overlapping children the
        // topmost wins; it reads the cell fields, not occupied.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams admits only this class's LayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY
                    && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * Finds the first free spanX by spanY area, row by row, in a countX by countY grid; stores its
     * cell in out. Example: in a 2x2 grid with only (0,0) taken, a 1x1 area gives (1,0).
     */
    public static boolean findVacantCell(int[] out, int spanX, int spanY, int countX, int countY,
                                         boolean[][] occupied) {
        // Rows are the outer loop, so the highest free area wins, and within a row the leftmost; a
        // span larger than the grid finds nothing and returns false with out untouched.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                // The break below leaves only the inner loop; the free check in this loop's
                // condition ends this one.
                for (int i = x; free && i < x + spanX; i++) {
                    for (int j = y; j < y + spanY; j++) {
                        // occupied must be at least countX by countY or this read throws.
                        if (occupied[i][j]) {
                            free = false;
                            break;
                        }
                    }
                }
                if (free) {
                    out[0] = x;
                    out[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds the first free spanX by spanY area of this page; stores its cell in out. */
    public boolean findVacantCell(int[] out, int spanX, int spanY) {
        // Uses this page's own counts and occupancy.
        return findVacantCell(out, spanX, spanY, countX, countY, occupied);
    }

    /** The cells, at least one each way, that an area of width by height pixels needs here. */
    public void rectToCell(int width, int height, int[] result) {
        // At least 1 so a zero cell size before the first measure cannot divide by zero.
        int stepX = Math.max(1, cellWidth + widthGap);
        int stepY = Math.max(1, cellHeight + heightGap);
        // Ceiling division, where n cells cover n * step - gap pixels. Example: cellWidth 100,
        // widthGap 10, width 210 gives (210 + 10 + 109) / 110 = 2, while 220 gives 3; width 0
        // still gives 1.
        result[0] = Math.max(1, (width + widthGap + stepX - 1) / stepX);
        result[1] = Math.max(1, (height + heightGap + stepY - 1) / stepY);
    }

    /** Centre of the spanX by spanY area at the cell, in this view's coordinates. */
    public void cellToPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // Left padding, plus a full step for each column before it, plus half the area's width.
        // Example: cellWidth 100, widthGap 10, cellX 1, spanX 2 gives 110 + 210 / 2 = 215 past the
        // padding. The column is used as given, without the right-to-left mirroring that setup
        // applies.
        result[0] = getPaddingLeft() + cellX * (cellWidth + widthGap)
                + (spanX * cellWidth + (spanX - 1) * widthGap) / 2;
        result[1] = getPaddingTop() + cellY * (cellHeight + heightGap)
                + (spanY * cellHeight + (spanY - 1) * heightGap) / 2;
    }

    /**
     * The cell whose spanX by spanY area has its centre nearest the point (x, y), clamped to the
     * grid.
     */
    public int[] findNearestCell(int x, int y, int spanX, int spanY, int[] result) {
        int stepX = Math.max(1, cellWidth + widthGap);
        int stepY = Math.max(1, cellHeight + heightGap);
        // Stepping back by half of the extra span moves the point from the area's centre to its
        // first cell. Example: stepX 110, no padding, x 250, spanX 2 gives (250 - 55) / 110 = 1.
        // Integer division truncates toward zero, so points slightly left of the grid also give 0.
        int cellX = (x - getPaddingLeft() - (spanX - 1) * stepX / 2) / stepX;
        int cellY = (y - getPaddingTop() - (spanY - 1) * stepY / 2) / stepY;
        // Clamps so the whole span fits; when the span is larger than the grid the upper bound is
        // negative and the lower bound 0 wins.
        result[0] = Math.max(0, Math.min(cellX, countX - spanX));
        result[1] = Math.max(0, Math.min(cellY, countY - spanY));
        return result;
    }

    public float getChildrenScale() {
        return 1.0f;
    }

    /** Puts every displaced item back at rest in its own cell. */
    public void resetLayout() {
        // Iterates over a copy so the map may change during animateToRest; clear then empties it
        // whatever those calls did.
        for (CellMoveAnimator animator : new ArrayList<CellMoveAnimator>(moveAnimators.values())) {
            animator.animateToRest();
        }
        moveAnimators.clear();
        requestLayout();
    }

    public void setDropPending(boolean pending) {
        dropPending = pending;
    }

    public void addPreviewHelper(FolderPreviewHelper helper) {
        // invalidate makes dispatchDraw draw or drop the helper's rings.
        previewHelpers.add(helper);
        invalidate();
    }

    public void removePreviewHelper(FolderPreviewHelper helper) {
        previewHelpers.remove(helper);
        invalidate();
    }

    /**
     * Moves child to a new cell. Within this page it slides there over duration ms; the cells
     * it leaves are freed and the new ones marked.
     */
    public void animateChildToPosition(View child, int cellX, int cellY, int duration) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The old cells are freed before cellX and cellY change, because markCellsForView reads
        // the cell from lp; the new cells are then marked.
        markCellsForView(child, false);
        // The current pixel position is saved before setup overwrites lp.x and lp.y with the
        // target's.
        int oldX = lp.x;
        int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        markCellsForView(child, true);
        Animator running = layoutAnimators.get(lp);
        // A slide still running for this child is cancelled so that two animators don't write the
        // same lp.
        if (running != null) {
            running.cancel();
        }
        // Computes the target x and y that the update listener moves toward.
        lp.setup(cellWidth, cellHeight, widthGap, heightGap, isRtl(), countX);
        // Cleared so that onMeasure keeps the animated x and y while the slide runs instead of
        // snapping to the target.
        lp.lockedToGrid = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new CellParamsUpdater(this, lp, oldX, lp.x, oldY, lp.y, child));
        animator.addListener(new CellRemoveListener(this, lp, child));
        // Recorded so that a later move of the same child can cancel this one.
        layoutAnimators.put(lp, animator);
        animator.start();
    }

    /**
     * Draws each folder drop highlight at its cell: an outer and an inner ring.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the rings lie on top.
        super.dispatchDraw(canvas);
        for (FolderPreviewHelper helper : previewHelpers) {
            // Each ring is centred on a single cell, whatever span the helper's item has.
            cellToPoint(helper.cellX, helper.cellY, 1, 1, tmpPoint);
            previewPaint.setColor(Color.argb(96, 255, 255, 255));
            canvas.drawCircle(tmpPoint[0], tmpPoint[1], helper.outerSize / 2, previewPaint);
            previewPaint.setColor(Color.argb(160, 255, 255, 255));
            canvas.drawCircle(tmpPoint[0], tmpPoint[1], helper.innerSize / 2, previewPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The space left after the padding and the countX - 1 gaps is split evenly, and the
        // remainder of the division goes unused. Example: width 460, no padding, widthGap 20,
        // countX 4 gives (460 - 60) / 4 = 100.
        cellWidth = (width - getPaddingLeft() - getPaddingRight() - (countX - 1) * widthGap) / countX;
        cellHeight = (height - getPaddingTop() - getPaddingBottom() - (countY - 1) * heightGap) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.lockedToGrid) {
                // A child at rest takes both its position and its size from its cell.
                lp.setup(cellWidth, cellHeight, widthGap, heightGap, isRtl(), countX);
            } else {
                // a sliding child keeps its animated position but takes its target size
                int x = lp.x;
                int y = lp.y;
                lp.setup(cellWidth, cellHeight, widthGap, heightGap, isRtl(), countX);
                lp.x = x;
                lp.y = y;
            }
            // Negative sizes, from margins larger than the span, are measured as 0.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // lp.x and lp.y are offsets inside the padding written during onMeasure; onLayout
            // never calls setup, so it relies on a measure pass having run.
            int left = getPaddingLeft() + lp.x;
            int top = getPaddingTop() + lp.y;
            child.layout(left, top, left + lp.width, top + lp.height);
        }
    }

    boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params go through generateLayoutParams(p) and become a 1x1 span at cell (0,
        // 0).
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Cell (0, 0), one cell each way.
        return new LayoutParams(0, 0, 1, 1);
    }

    /**
     * A child's cell, span and, once set up, its pixel position and size.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
	public boolean dropped = false;
	public boolean isVisible = true;
	public boolean canReorder = true;
	public boolean isLayoutRtl;
	/** False while the child slides between cells; setup then leaves x and y alone. */
	public boolean lockedToGrid = true;
	@ViewDebug.ExportedProperty
	public int cellX;
	@ViewDebug.ExportedProperty
	public int cellY;
	@ViewDebug.ExportedProperty
	public int cellHSpan;
	@ViewDebug.ExportedProperty
	public int cellVSpan;
	/**
	 * Pixel offsets inside the parent's padding, written by setup and read by onLayout.
	 */
	@ViewDebug.ExportedProperty
	public int x;
	@ViewDebug.ExportedProperty
	public int y;

	/**
	 * The cell that setup lays out instead of cellX and cellY while useTmpCoords is set.
	 */
	public int tmpCellX;
	public int tmpCellY;

	public boolean useTmpCoords;

	public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
		// Width and height start as MATCH_PARENT and are replaced with pixels by setup.
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.cellX = cellX;
		this.cellY = cellY;
		this.cellHSpan = cellHSpan;
		this.cellVSpan = cellVSpan;
	}


	public LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		// Only the span is set; the cell stays (0, 0).
		cellHSpan = 1;
		cellVSpan = 1;
	}

	public LayoutParams(android.view.ViewGroup.LayoutParams source) {
		super(source);
		cellHSpan = 1;
		cellVSpan = 1;
	}

	/**
	 * Converts the cell position and span into pixel size and offset. Example: cellW 100, widthGap
	 * 10, span 2 gives width 2*100 + 10 = 210 minus the margins; cell 3 gives x = 110*3 +
	 * leftMargin = 330 + leftMargin.
	 */
	public void setup(int cellW, int cellH, int widthGap, int heightGap,
					  boolean invertHorizontally, int colCount) {
		// Size and position are only computed while the view takes part in the grid layout
		if (isVisible) {
			int myCellHSpan = cellHSpan;
			int myCellVSpan = cellVSpan;
			// While useTmpCoords is set, the tmp cell is laid out and cellX/cellY stay unchanged.
			int myCellX = useTmpCoords ? tmpCellX : cellX;
			int myCellY = useTmpCoords ? tmpCellY : cellY;

			if (invertHorizontally) {
				// Mirrors the column for right-to-left. Example: colCount 4, cell 0, span 1 gives
				// column 3.
				myCellX = colCount - myCellX - cellHSpan;
			}

			// Width excludes both margins while x adds leftMargin, so the child sits inset by its
			// margins within its span.
			width = myCellHSpan * cellW + ((myCellHSpan - 1) * widthGap) -
					leftMargin - rightMargin;
			height = myCellVSpan * cellH + ((myCellVSpan - 1) * heightGap) -
					topMargin - bottomMargin;

			x = (cellW + widthGap) * myCellX + leftMargin;
			y = (cellH + heightGap) * myCellY + topMargin;
		}
	}

	@Override
	public String toString() {
		// Shows only the cell, not the span or the pixels.
		return "(" + this.cellX + ", " + this.cellY + ")";
	}

    }
}
