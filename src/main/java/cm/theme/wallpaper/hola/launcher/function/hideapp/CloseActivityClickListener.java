package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

/**
 * Closes the owning PrivateAppActivity when its view is clicked.
 */
class CloseActivityClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;

	CloseActivityClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
