/*
 * On every click, starts NewSearchActivity with an explicit intent from the parent
 * SearchBarWidget3's context. Nothing is attached to the intent.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.NewSearchActivity;

/**
 * Search Bar Click Listener.
 *
 */
class SearchBarWidget3ClickListener implements View.OnClickListener {


	/** 上级控件. */
	private final SearchBarWidget3 widget;

	/**
	 * 构造方法.
	 *
	 * @param widget 上级控件.
	 */
	SearchBarWidget3ClickListener(SearchBarWidget3 widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		final Intent i = new Intent(this.widget.getContext(),
				NewSearchActivity.class);
		this.widget.getContext().startActivity(i);
	}
}
