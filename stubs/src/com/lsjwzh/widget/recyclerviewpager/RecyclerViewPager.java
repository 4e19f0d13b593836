package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RecyclerViewPager library (com.lsjwzh, served by no registry): a RecyclerView
 * that settles on one page per fling, centred (give it horizontal padding and
 * clipToPadding=false so the neighbours show), and tells its listeners the page it settled on,
 * or the one scrollToPosition chose.
 */
public class RecyclerViewPager extends RecyclerView {

    /** Told of each new current page. */
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    /**
     * Snapping comes from the support library's PagerSnapHelper here, whereas the real library
     * works out its own fling target page.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** Adapter position of the centred page. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        setCurrent(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View centred = state == SCROLL_STATE_IDLE && getLayoutManager() != null
                ? snapHelper.findSnapView(getLayoutManager()) : null;
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position != NO_POSITION && position != currentPosition) {
            setCurrent(position);
        }
    }

    private void setCurrent(int position) {
        int old = currentPosition;
        currentPosition = position;
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
            listener.OnPageChanged(old, position);
        }
    }
}
