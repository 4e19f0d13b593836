package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
	public boolean dropped = false;
	public boolean isVisible = true;
	public boolean canReorder = true;
	public boolean isLayoutRtl;
	@ViewDebug.ExportedProperty
	public int cellX;
	@ViewDebug.ExportedProperty
	public int cellY;
	@ViewDebug.ExportedProperty
	public int cellHSpan;
	@ViewDebug.ExportedProperty
	public int cellVSpan;
	@ViewDebug.ExportedProperty
	public int x;
	@ViewDebug.ExportedProperty
	public int y;

	public int tmpCellX;
	public int tmpCellY;

	public boolean useTmpCoords;

	public CellLayout$LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.cellX = cellX;
		this.cellY = cellY;
		this.cellHSpan = cellHSpan;
		this.cellVSpan = cellVSpan;
	}


	public CellLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		cellHSpan = 1;
		cellVSpan = 1;
	}

	public CellLayout$LayoutParams(android.view.ViewGroup.LayoutParams source) {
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
		return "(" + this.cellX + ", " + this.cellY + ")";
	}

}
