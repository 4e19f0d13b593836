/*
 * On a long press in the private-app list, sets the shared static isEditing and isConfirming flags
 * and switches every view gathered in activity.appViews to edit mode. Returning true consumes the
 * press, so no click follows it.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

class AppLongClickListener implements View.OnLongClickListener {
	final PrivateAppActivity activity;

	AppLongClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		PrivateAppActivity.isEditing = true;
		PrivateAppActivity.isConfirming = true;

		for (int index = 0; index < activity.appViews
				.size(); index++) {
			BubbleTextView iconView = (BubbleTextView) (activity.appViews
					.get(index));

			iconView.setEditMode(true);
			iconView.invalidate();
		}

		return true;
	}
}
