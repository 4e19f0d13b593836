/*
 * Wraps memory2_clear_layout. Every constructor calls initView, which inflates that layout into
 * this LinearLayout and does no other setup.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;

public class MemoryClearWidget3 extends LinearLayout {
	public MemoryClearWidget3(Context context) {
		super(context);
		initView();
	}

	public MemoryClearWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MemoryClearWidget3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing true attaches the inflated views as children of this layout.
		inflater.inflate(R.layout.memory2_clear_layout, this, true);
	}
}
