/*
 * Toggles the viewer's controls on each image tap. It switches whether the buttons take clicks and
 * slides the title, left, right and bottom bars out or back in. It then inverts controlsEnabled,
 * so the next tap does the opposite.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.ImageTouchListener;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.TouchImageView;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;

class ImageTapListener implements ImageTouchListener
{
    final WallpaperImageShowActivity activity;

    ImageTapListener(WallpaperImageShowActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onImageTap(TouchImageView iv)
    {
        if (activity.controlsEnabled)
        {
            // The buttons stop taking clicks while their bars slide away.
            activity.setButtonsClickable(false);
            activity.slideView(activity.titleBar, 0, 0, 0, -AppUtils.dpToPx(activity.context, 52.0F));
            activity.slideView(activity.leftLayout, 0, -AppUtils.dpToPx(activity.context, 52.0F), 0, 0);
            activity.slideView(activity.rightLayout, 0, AppUtils.dpToPx(activity.context, 52.0F), 0, 0);
            activity.slideView(activity.bottomLayout, 0, 0, 0, AppUtils.dpToPx(activity.context, 100.0F));
        }
        else
        {
            activity.setButtonsClickable(true);
            // These calls pass the same 52 dp and 100 dp offsets with each pair of arguments
            // swapped, so every bar retraces its hide animation.
            activity.slideView(activity.titleBar, 0, 0, -AppUtils.dpToPx(activity.context, 52.0F), 0);
            activity.slideView(activity.leftLayout, -AppUtils.dpToPx(activity.context, 52.0F), 0, 0, 0);
            activity.slideView(activity.rightLayout, AppUtils.dpToPx(activity.context, 52.0F), 0, 0, 0);
            activity.slideView(activity.bottomLayout, 0, 0, AppUtils.dpToPx(activity.context, 100.0F), 0);
        }

        activity.controlsEnabled = !activity.controlsEnabled;
    }
}
