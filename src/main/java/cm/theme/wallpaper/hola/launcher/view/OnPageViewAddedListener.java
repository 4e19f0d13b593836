package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

/**
 * Implementers are told each page view and the child index it was inserted at.
 */
public interface OnPageViewAddedListener {
	/**
	 * 页添加后的回调
	 * @param view 添加的view
	 * @param index 索引
	 */
	public abstract void onPageViewAdded(View view, int index);
}
