/*
 * Routes taps on the four toolbar items to the matching toggle on the shared container, keyed by
 * the clicked view's id; a view with any other id is ignored.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

class AdToolbarClickListener implements View.OnClickListener {
	final AdViewContainter container;

	AdToolbarClickListener(AdViewContainter containter) {
		this.container = containter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifi_item:
			container.toggleWifi();
			break;
		case R.id.bluetooth_item:
			container.toggleBluetooth();
			break;
		case R.id.brighness_item:
			container.toggleBrightness();
			break;
		case R.id.bell_item:
			container.toggleBell();
			break;
		}

	}
}
