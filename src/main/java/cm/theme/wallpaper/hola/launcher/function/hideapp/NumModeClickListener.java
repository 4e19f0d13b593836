package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

class NumModeClickListener implements View.OnClickListener {
	final ShowModeSelectorClickListener showModeSelectorClickListener;

	NumModeClickListener(ShowModeSelectorClickListener listener) {
		showModeSelectorClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// With no stored number password, the dialog closes and the password-setting layout opens.
		if (showModeSelectorClickListener.activity.prefs.getString(
				"private_app_password", "").equals("")) {
			showModeSelectorClickListener.activity.modeDialog.dismiss();
			showModeSelectorClickListener.activity.setPasswordLayout
					.setVisibility(View.VISIBLE);

			showModeSelectorClickListener.activity.prefs.edit()
					.putBoolean("private_app_lockstate", true).apply();
			showModeSelectorClickListener.activity.prefs.edit()
					.putString("private_app_lockmodel", "NUMLOCK").apply();
		}
		// These are set on every click, so an existing password also switches the lock on in
		// number mode, in preferences and in memory alike.
		showModeSelectorClickListener.activity.prefs.edit()
				.putBoolean("private_app_lockstate", true).apply();
		showModeSelectorClickListener.activity.prefs.edit()
				.putString("private_app_lockmodel", "NUMLOCK").apply();
		PrivateAppActivity.lockEnabled = true;
		PrivateAppActivity.lockMode = 2;
		showModeSelectorClickListener.activity.noPasswordIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
		showModeSelectorClickListener.activity.patternIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_close);
		showModeSelectorClickListener.activity.numberIcon
				.setBackgroundResource(R.drawable.unlock_image_icon_selected);
	}

}
