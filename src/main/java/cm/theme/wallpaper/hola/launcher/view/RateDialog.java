/*
 * Builds an AlertDialog whose title and positive button share one string; the positive button
 * opens the store through RateClickListener. showDialog creates and shows a new instance on each
 * call.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * The rate prompt of the settings screen: asks for a rating; its rate button opens the app's
 * store page (RateClickListener), the other one closes it.
 */
public class RateDialog extends AlertDialog {

    RateDialog(Activity activity) {
        super(activity);
        setTitle(R.string.mark_us_as_text);
        setMessage(activity.getString(R.string.rate_dialog_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.mark_us_as_text), new RateClickListener(activity));
        // The cast picks the OnClickListener overload of setButton; with no listener, a click only
        // dismisses the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.rate_dialog_later), (DialogInterface.OnClickListener) null);
    }

    public static void showDialog(Activity activity) {
        new RateDialog(activity).show();
    }
}
