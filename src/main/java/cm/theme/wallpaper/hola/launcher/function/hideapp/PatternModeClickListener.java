/*
 * Pattern row of the lock-mode dialog. A click turns the lock on in pattern mode, both in
 * preferences and in the static lockEnabled and lockMode fields. It then shows the pattern icon as
 * selected. When no pattern is stored yet, it first dismisses the dialog and reveals the pattern
 * layout.
 */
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
		// With no stored pattern, the dialog closes and the pattern-setting layout opens.
		if (showModeSelectorClickListener.activity.prefs.getString(
				"private_app_patternpassword", "").equals("")) {
			showModeSelectorClickListener.activity.modeDialog.dismiss();
			showModeSelectorClickListener.activity.patternLayout
					.setVisibility(View.VISIBLE);
		}
		// Preferences and the static fields switch to PATTERNLOCK even when a pattern already
		// exists.
		showModeSelectorClickListener.activity.prefs.edit()
				.putBoolean("private_app_lockstate", true).apply();
		showModeSelectorClickListener.activity.prefs.edit()
				.putString("private_app_lockmodel", "PATTERNLOCK").apply();
		PrivateAppActivity.lockEnabled = true;
		// 1 is the value ShowModeSelectorClickListener reads as pattern mode; number mode uses 2.
		PrivateAppActivity.lockMode = 1;
		showModeSelectorClickListener.activity.noPasswordIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
		showModeSelectorClickListener.activity.patternIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_selected);
		showModeSelectorClickListener.activity.numberIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
	}
}
