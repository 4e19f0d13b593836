/*
 * Drives GiftActivity's loading caption from a repeating view animation. On start it shows
 * loadText and sets the gift_loading message. Each repeat redraws a dot string from the shared
 * dotCount. On end it hides loadText and sets the gift_loadfaild message.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.view.animation.Animation;

class GiftLoadingTextAnimationListener implements Animation.AnimationListener {

    GiftLoadingTextAnimationListener(GiftActivity activity) {
        this.activity = activity;
    }

    final GiftActivity activity;

    @Override
    public void onAnimationEnd(Animation arg0) {

        activity.loadContentText.setText(activity.getResources().getString(
                R.string.gift_loadfaild));
        activity.loadText.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

        // dotCount picks the frame before it is advanced, so successive repeats show zero, one,
        // two and three dots and then zero again; a value outside 0..3 draws nothing here.
        switch (activity.dotCount) {
            case 0:
                activity.loadText.setText("      ");
                break;
            case 1:
                activity.loadText.setText(" .    ");
                break;
            case 2:
                activity.loadText.setText(" . .  ");
                break;
            case 3:
                activity.loadText.setText(" . . .");
                break;

            default:
                break;
        }
        activity.dotCount++;
        // Wraps after 3, so the count stays within 0..3.
        if (activity.dotCount == 4) {
            activity.dotCount = 0;
        }

    }

    @Override
    public void onAnimationStart(Animation arg0) {

        activity.loadText.setVisibility(View.VISIBLE);
        activity.loadContentText.setText(activity.getResources().getString(
                R.string.gift_loading));
    }
}
