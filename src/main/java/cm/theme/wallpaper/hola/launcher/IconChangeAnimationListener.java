/*
 * When ChangeIconActive's animation ends, starts Launcher and finishes the activity. The chosen
 * icon is handed over through extras: CONTENT and TITLE when an item is selected, or only an EMPTY
 * key when none is.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class IconChangeAnimationListener implements Animator.AnimatorListener {

    IconChangeAnimationListener(ChangeIconActive activity) {
        this.activity = activity;
    }

    final ChangeIconActive activity;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(activity, Launcher.class);
        Bundle extras = new Bundle();
        if (activity.selectedItem != null) {
            // Concatenating with an empty string turns a null content into the text "null" rather
            // than a null extra.
            extras.putString("CONTENT", "" + activity.selectedItem.getContent());
            // The title comes from whichever text field is on screen, appNameEdit if visible and
            // newText otherwise; the result is also stored back in selectedTitle.
            if (activity.appNameEdit.getVisibility() == View.VISIBLE) {
                activity.selectedTitle = activity.appNameEdit.getText().toString();
            } else {
                activity.selectedTitle = activity.newText.getText().toString();
            }
            extras.putString("TITLE", "" + activity.selectedTitle);
            intent.putExtras(extras);
        } else {
            extras.putString("EMPTY", "");
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
