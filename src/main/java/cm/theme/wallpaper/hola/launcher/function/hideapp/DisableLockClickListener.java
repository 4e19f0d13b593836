package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * No-password row of the lock-mode dialog. A click turns the static lock flag off and stores
 * private_app_lockstate false. It then shows no-password as selected and pattern and number as
 * closed. lockMode is kept, and the selector ignores it while the lock is off.
 */
class DisableLockClickListener implements View.OnClickListener {
	final ShowModeSelectorClickListener showModeSelectorClickListener;

	DisableLockClickListener(
			ShowModeSelectorClickListener listener) {
		showModeSelectorClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		PrivateAppActivity.lockEnabled = false;
		showModeSelectorClickListener.activity.prefs.edit()
				.putBoolean("private_app_lockstate", false).apply();
		showModeSelectorClickListener.activity.noPasswordIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_selected);
		showModeSelectorClickListener.activity.patternIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
		showModeSelectorClickListener.activity.numberIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
	}

}
