package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

/**
 * Cancel button of the lock-mode dialog. It only hides the dialog and leaves every lock setting
 * unchanged.
 */
class DismissSelectorClickListener implements View.OnClickListener {
	final   ShowModeSelectorClickListener showModeSelectorClickListener;

	DismissSelectorClickListener(ShowModeSelectorClickListener listener) {
		showModeSelectorClickListener = listener;
	}

	@Override
	public void onClick(View view) {
       showModeSelectorClickListener.activity.modeDialog.hide();
	}
}
