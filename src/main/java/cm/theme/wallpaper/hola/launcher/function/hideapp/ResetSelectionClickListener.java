package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

/**
 * Goes back from the private-app list to app selection. It clears pendingSelection, so the next
 * selection starts empty.
 */
class ResetSelectionClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;

	ResetSelectionClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.privateAppLayout.setVisibility(View.GONE);
		activity.selectAppLayout.setVisibility(View.VISIBLE);
		activity.pendingSelection.clear();
	}
}
