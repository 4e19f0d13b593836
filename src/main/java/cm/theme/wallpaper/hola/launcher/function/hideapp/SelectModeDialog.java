/*
 * Dialog for choosing the lock mode. It uses the CustomDialog style unless another theme is
 * passed. Its content is set from privateapp_dialog_selectmode in the constructor, so callers can
 * look up its rows and icons right after creating it.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cm.theme.wallpaper.hola.launcher.R;

public class SelectModeDialog extends Dialog {
	final PrivateAppActivity activity;

	public SelectModeDialog(PrivateAppActivity privateAppActivity, Context context) {
		this(privateAppActivity, context, R.style.CustomDialog);
	
	}

	public SelectModeDialog(PrivateAppActivity privateAppActivity, Context context, int theme) {
		super(context, theme);
		activity = privateAppActivity;
		setContentView(R.layout.privateapp_dialog_selectmode);
		// The window sits in the middle of the screen.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
}
