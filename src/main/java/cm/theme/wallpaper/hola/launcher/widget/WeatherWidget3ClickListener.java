/*
 * Each click starts WeatherDetailActivity with an explicit intent from the parent WeatherWidget3's
 * context, passing no extras.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;

class WeatherWidget3ClickListener implements View.OnClickListener {

	/** 上级控件. */
	private final WeatherWidget3 widget;

	/**
	 * 构造方法.
	 *
	 * @param widget 上级控件.
	 */
	WeatherWidget3ClickListener(WeatherWidget3 widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		this.widget.getContext().startActivity(
				new Intent(this.widget.getContext(),
						WeatherDetailActivity.class));
	}
}
