/*
 * A horizontally scrolling tab strip, inflated from a layout that holds a row of tabs and a cursor
 * view. Clicking a tab recolors the old and new tabs, moves the cursor to the new tab's x
 * position, and reports the tab's child index to the listener. setCurrentItem does the same but
 * does not notify. onLayout moves the cursor again after each layout pass, since child positions
 * are only final then.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;

public class TabNavigation extends HorizontalScrollView implements
		View.OnClickListener {

	private OnTabChangeListener listener;
	/**
	 * Index of the highlighted tab within radioGroup; it starts at 0, so the first tab is the one
	 * recolored to normal on the first selection.
	 */
	private int selectedIndex = 0;
	private LinearLayout radioGroup;
	private Context context;
	private TextView cursor;

	public TabNavigation(Context context) {
		this(context, null);
	}

	public TabNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onClick(View view) {
		selectTab(view);
		if (listener != null)
			listener.onTabSelected(radioGroup.indexOfChild(view));
	}

	public void setCurrentItem(int index) {
		// An out-of-range index gives null from getChildAt and is ignored.
		View tab = radioGroup.getChildAt(index);
		if (tab != null)
			selectTab(tab);
	}

	public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
		listener = onTabChangeListener;
	}

	/**
	 * Every child of radioGroup must be a TextView, because both the old and the new tab are cast
	 * in order to set their text color.
	 */
	@SuppressWarnings("deprecation")
	private void selectTab(View view) {
		((TextView) radioGroup.getChildAt(selectedIndex)).setTextColor(getResources()
				.getColorStateList(R.color.foto_wallpaper_textview_normal));
		selectedIndex = radioGroup.indexOfChild(view);
		((TextView) view).setTextColor(getResources().getColorStateList(
				R.color.foto_wallpaper_textview_select));
		cursor.setX(radioGroup.getChildAt(selectedIndex).getX());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (radioGroup.getChildAt(selectedIndex) != null) {
			cursor.setX(radioGroup.getChildAt(selectedIndex).getX());
		}

	}

	private void init(Context context) {
		this.context = context;
		setHorizontalScrollBarEnabled(false);
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.tab_navigation_layout, this);
		radioGroup = (LinearLayout) findViewById(R.id.tab_navigation_radioGroup);
		cursor = (TextView) findViewById(R.id.tab_cursor_textView);
	}
}
