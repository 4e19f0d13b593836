/*
 * Opens the lock-mode dialog. Each click builds a new SelectModeDialog and stores it, its icons,
 * its cancel button and its rows in fields of the activity. It marks the current mode's icon from
 * the static lockEnabled and lockMode, then wires each row to its handler and shows the dialog.
 * The row handlers reach the activity through this listener and update those same icon fields.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;

class ShowModeSelectorClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;

	ShowModeSelectorClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Replaces any dialog from an earlier click, so the handlers below act on the one being
		// shown.
		activity.modeDialog = new SelectModeDialog(
				activity, activity);
		// A touch outside the window cancels the dialog.
		activity.modeDialog.setCanceledOnTouchOutside(true);
		// These lookups succeed because the dialog's constructor has already set its content view.
		activity.noPasswordIcon = (ImageView) activity.modeDialog
				.findViewById(R.id.img_nopwd);
		activity.patternIcon = (ImageView) activity.modeDialog
				.findViewById(R.id.img_patternpwd);
		activity.numberIcon = (ImageView) activity.modeDialog
				.findViewById(R.id.img_numpwd);
		activity.cancelButton = ((Button) activity.modeDialog
				.findViewById(R.id.btn_patterncancel));
		activity.noPasswordRow = ((LinearLayout) activity.modeDialog
				.findViewById(R.id.ll_selectnopwd));
		activity.patternRow = ((LinearLayout) activity.modeDialog
				.findViewById(R.id.ll_selectpattern));
		activity.numberRow = ((LinearLayout) activity.modeDialog
				.findViewById(R.id.ll_selectnum));
		// With the lock off, no-password is shown as selected whatever lockMode holds.
		if (!PrivateAppActivity.lockEnabled) {
			activity.noPasswordIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_selected);
			activity.patternIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_close);
			activity.numberIcon
					.setBackgroundResource(R.drawable.unlock_image_icon_close);
		} else {
			// 1 is pattern and 2 is number, as the pattern and number handlers set them; any other
			// value leaves the icons as the layout draws them.
			switch (PrivateAppActivity.lockMode) {
			case 1:
				activity.noPasswordIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.patternIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_selected);
				activity.numberIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				break;
			case 2:
				activity.noPasswordIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.patternIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.numberIcon
						.setBackgroundResource(R.drawable.unlock_image_icon_selected);
			}
		}
		// Each handler receives this listener and reads the activity and its icon fields through
		// it.
		activity.cancelButton
				.setOnClickListener(new DismissSelectorClickListener(this));
		activity.noPasswordRow
				.setOnClickListener(new DisableLockClickListener(this));
		activity.patternRow
				.setOnClickListener(new PatternModeClickListener(this));
		activity.numberRow
				.setOnClickListener(new NumModeClickListener(this));
		activity.modeDialog.show();
	}
}
