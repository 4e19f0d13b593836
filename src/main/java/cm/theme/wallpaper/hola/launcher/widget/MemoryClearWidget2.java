/*
 * Wraps memory_clear_layout. Each of the three constructors inflates that layout straight into
 * this LinearLayout, and nothing else is set up here, so all content comes from the inflated
 * views.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;

public class MemoryClearWidget2 extends LinearLayout {
	public MemoryClearWidget2(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing true adds the inflated views as children of this layout, so no addView is
		// needed.
		inflater.inflate(R.layout.memory_clear_layout, this, true);
	}

	public MemoryClearWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.memory_clear_layout, this, true);
	}

	public MemoryClearWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.memory_clear_layout, this, true);
	}
}
