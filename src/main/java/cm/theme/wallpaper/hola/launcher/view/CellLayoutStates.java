/*
 * Keeps paired start and end CellState snapshots for each view, plus the grid origin and size, so
 * a rearrangement can be rolled forward or back by copying one side onto the other.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CellLayoutStates {
	HashMap<View, CellState> fromStates;
	ArrayList<View> views;
	private HashMap<View, CellState> toStates;
	
    int left;
    int top;
    int cols;
    int rows;
    boolean dirty;
    final CellLayout layout;
    
    ArrayList<View> cachedViews;
    
    CellLayoutStates(CellLayout cellLayout) {
        this.layout = cellLayout;
        this.fromStates = new HashMap<View, CellState>();
        this.toStates = new HashMap<View, CellState>();
        this.views = new ArrayList<View>();
        this.dirty = false;
    }

    /**
     * Calls copyTo on each start state with the same view's end state as the argument; resetToEnd
     * runs the same walk the other way.
     */
    void resetToStart() {
        for (View view : this.fromStates.keySet()) {
            this.fromStates.get(view)
            .copyTo(this.toStates.get(view));
        }
    }

    void resetToEnd() {
        for (View view : this.toStates.keySet()) {
            this.toStates.get(view)
            .copyTo(this.fromStates.get(view));
        }
    }

    /**
     * Each view gets a fresh blank end state and is appended to views in insertion order; adding a
     * view twice replaces its map entries but lists it twice.
     */
    void addView(View view, CellState cellState) {
        this.fromStates.put(view, cellState);
        this.toStates.put(view, new CellState(
        		this.layout));
        this.views.add(view);
    }

    /**
     * E.g. 4 columns by 5 rows gives 20.
     */
    int getCellCount() {
        return this.cols * this.rows;
    }
}
