package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

class PatternModeClickListener implements View.OnClickListener {
	final ShowModeSelectorClickListener showModeSelectorClickListener;

	PatternModeClickListener(
			ShowModeSelectorClickListener listener) {
		showModeSelectorClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// With no stored pattern, the dialog closes and the pattern-setting layout opens, and only
		// this branch changes lockEnabled and lockMode.
		if (showModeSelectorClickListener.activity.prefs.getString(
				"private_app_patternpassword", "").equals("")) {
			showModeSelectorClickListener.activity.callbackListener.dismiss();
			showModeSelectorClickListener.activity.patternLayout
					.setVisibility(View.VISIBLE);
			PrivateAppActivity.lockEnabled = true;
			PrivateAppActivity.lockMode = 1;
		}
		// Preferences switch to PATTERNLOCK even when a pattern already exists, while the static
		// fields keep their earlier values.
		showModeSelectorClickListener.activity.prefs.edit()
				.putBoolean("private_app_lockstate", true).apply();
		showModeSelectorClickListener.activity.prefs.edit()
				.putString("private_app_lockmodel", "PATTERNLOCK").apply();
		showModeSelectorClickListener.activity.statusIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
		showModeSelectorClickListener.activity.lockIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_selected);
		showModeSelectorClickListener.activity.unlockIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
	}
}
