/*
 * Lays out children in a fixed-column grid whose cells split the container evenly, with a spacing
 * gap around and between every cell. Measuring sizes the container from its largest visible child.
 * Layout then divides the real bounds into columns and rows and sizes each child to its cell
 * exactly. setGridAdapter fills the grid by asking a GridAdapter for each view in index order.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CateGridLayout extends ViewGroup {

	private final String tag = "MyGridLayout";
	public int spacing = 0;
	public int columns = 4;
	private int maxChildWidth = 0;
	private int maxChildHeight = 0;
	/**
	 * Set in onMeasure and read by onLayout, so layout relies on a measure pass having run first.
	 */
	int childCount = 0;
	GridAdapter adapter;

	public CateGridLayout(Context context) {
		this(context, null);
	}

	public CateGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CateGridLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.maxChildWidth = 0;
		this.maxChildHeight = 0;
		int i = View.MeasureSpec.getMode(widthMeasureSpec);
		if (i != MeasureSpec.UNSPECIFIED) {
		}
		i = View.MeasureSpec.getMode(heightMeasureSpec);
		if (i != MeasureSpec.UNSPECIFIED) {
		}
		// Children are measured without a constraint but are given the parent's size as a hint, so
		// each one reports its natural size.
		int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
		childCount = getChildCount();
		if (childCount == 0) {
			super.onMeasure(childWidthSpec, childHeightSpec);
			return;
		}

		int k;
		for (i = 0; i < childCount; i++) {

			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.measure(childWidthSpec, childHeightSpec);
				k = child.getMeasuredWidth();
				this.maxChildWidth = Math.max(this.maxChildWidth, k);
				k = child.getMeasuredHeight();
				this.maxChildHeight = Math.max(this.maxChildHeight, k);
			}

		}

		setMeasuredDimension(
				resolveSize(this.maxChildWidth, widthMeasureSpec),
				resolveSize(this.maxChildHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int height = bottom - top;
		int width = right - left;
		int rows;

		// Rounds up: for example, 10 children in 4 columns give 2 full rows plus 1, which is 3
		// rows.
		if (childCount % columns == 0) {
			rows = childCount / columns;
		} else {
			rows = childCount / columns + 1;
		}

		if (childCount == 0) {
			return;
		}

		// Example: width 400, spacing 8 and 4 columns give (400 - 8*5)/4 = 90 per cell. With x =
		// column*90 + (column+1)*8, column 0 starts at 8 and column 3 at 302, ending at 392 with
		// the last 8 pixels left as the gap.
		float cellWidth = (float) (width - this.spacing * (this.columns + 1))
				/ this.columns;
		float cellHeight = (float) (height - this.spacing * (rows + 1)) / rows;
		float y = this.spacing;
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < this.columns; column++) {
				View v = getChildAt((row * this.columns) + column);
				// The last row may be only partly filled, so the first missing index ends layout.
				if (v == null) {
					return;
				}

				float x = column * cellWidth + (column + 1) * this.spacing;
				// A child is re-measured exactly to the cell size only when its current size
				// differs, and the fractional cell is truncated to whole pixels.
				if ((cellWidth != v.getMeasuredWidth())
						|| (cellHeight != v.getMeasuredHeight())) {
					v.measure(MeasureSpec.makeMeasureSpec((int) cellWidth,
							MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
							(int) cellHeight, MeasureSpec.EXACTLY));
				}

				v.layout((int) x, (int) y, (int) (x + cellWidth),
						(int) (y + cellHeight));
			}

			y += this.spacing + cellHeight;
		}
	}

	public void setGridAdapter(GridAdapter gridAdapter) {
		this.adapter = gridAdapter;
		removeAllViews();
		int count = gridAdapter.getCount();
		int i = 0;
		while (i < count) {
			addView(gridAdapter.getView(i));
			i += 1;
		}
	}
}
