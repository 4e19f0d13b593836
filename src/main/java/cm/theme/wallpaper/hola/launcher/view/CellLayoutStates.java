package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a start state (fromStates) and a target state (toStates) for each view.
 */
class CellLayoutStates {
	HashMap<View, cm.theme.wallpaper.hola.launcher.view.CellState> fromStates;
	ArrayList<View> views;
	private HashMap<View, cm.theme.wallpaper.hola.launcher.view.CellState> toStates;
	
    int left;
    int top;
    int cols;
    int rows;
    boolean dirty;
    final CellLayout layout;
    
    ArrayList<View> cachedViews;
    
    CellLayoutStates(CellLayout cellLayout) {
        this.layout = cellLayout;
        this.fromStates = new HashMap<View, cm.theme.wallpaper.hola.launcher.view.CellState>();
        this.toStates = new HashMap<View, cm.theme.wallpaper.hola.launcher.view.CellState>();
        this.views = new ArrayList<View>();
        this.dirty = false;
    }

    /**
     * Every key in fromStates must also be in toStates; addView always adds both together.
     */
    void resetToStart() {
        for (View view : this.fromStates.keySet()) {
            ((cm.theme.wallpaper.hola.launcher.view.CellState) this.fromStates.get(view))
            .copyTo((cm.theme.wallpaper.hola.launcher.view.CellState) this.toStates.get(view));
        }
    }

    /**
     * Same key rule as resetToStart, walked from the toStates side.
     */
    void resetToEnd() {
        for (View view : this.toStates.keySet()) {
            ((cm.theme.wallpaper.hola.launcher.view.CellState) this.toStates.get(view))
            .copyTo((cm.theme.wallpaper.hola.launcher.view.CellState) this.fromStates.get(view));
        }
    }

    /**
     * The given state is stored by reference as the start state, and the target is a fresh
     * CellState. Adding a view twice replaces both states but lists the view twice in views.
     */
    void addView(View view, cm.theme.wallpaper.hola.launcher.view.CellState cellState) {
        this.fromStates.put(view, cellState);
        this.toStates.put(view, new cm.theme.wallpaper.hola.launcher.view.CellState(
        		this.layout));
        this.views.add(view);
    }

    /**
     * For example, 4 columns by 5 rows gives 20.
     */
    int getCellCount() {
        return this.cols * this.rows;
    }
}
