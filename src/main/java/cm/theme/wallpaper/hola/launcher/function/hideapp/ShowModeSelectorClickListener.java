package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * Opens the lock-mode dialog and marks the current mode: none, pattern (lockMode 1) or number
 * (lockMode 2).
 */
class ShowModeSelectorClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;

	ShowModeSelectorClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A new dialog is built on every click and the activity's icon and layout fields are
		// rebound to it, so the mode listeners always update the dialog on screen.
		activity.callbackListener = new SelectModeDialog(
				activity, activity);
		activity.callbackListener.setCanceledOnTouchOutside(true);
		activity.statusIcon = (ImageView) activity.callbackListener
				.findViewById(R.id.img_nopwd);
		activity.lockIcon = (ImageView) activity.callbackListener
				.findViewById(R.id.img_patternpwd);
		activity.unlockIcon = (ImageView) activity.callbackListener
				.findViewById(R.id.img_numpwd);
		activity.confirmButton = ((Button) activity.callbackListener
				.findViewById(R.id.btn_patterncancel));
		activity.numLockLayout = ((LinearLayout) activity.callbackListener
				.findViewById(R.id.ll_selectnopwd));
		activity.settingsLayout = ((LinearLayout) activity.callbackListener
				.findViewById(R.id.ll_selectpattern));
		activity.toolbarLayout = ((LinearLayout) activity.callbackListener
				.findViewById(R.id.ll_selectnum));
		if (!PrivateAppActivity.lockEnabled) {
			activity.statusIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_selected);
			activity.lockIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_close);
			activity.unlockIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_close);
		} else {
			// Any lockMode other than 1 or 2 leaves all three icons at their layout defaults.
			switch (PrivateAppActivity.lockMode) {
			case 1:
				activity.statusIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.lockIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_selected);
				activity.unlockIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				break;
			case 2:
				activity.statusIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.lockIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.unlockIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_selected);
			}
		}
		// These listeners read the activity's fields when clicked, so they act on this dialog's
		// views.
		activity.confirmButton
				.setOnClickListener(new DismissSelectorClickListener(this));
		activity.numLockLayout
				.setOnClickListener(new DisableLockClickListener(this));
		activity.settingsLayout
				.setOnClickListener(new PatternModeClickListener(this));
		activity.toolbarLayout
				.setOnClickListener(new NumModeClickListener(this));
		activity.callbackListener.show();
	}
}
