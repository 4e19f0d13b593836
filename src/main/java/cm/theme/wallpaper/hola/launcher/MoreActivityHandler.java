/*
 * Finishes MoreActivity's background load on the handler's thread. Message 1001, which
 * MoreActivityRefreshThread posts once installed apps are loaded, refreshes both grids, cancels
 * the rotate animator, hides the loading background and scrolls to the top. Other messages are
 * ignored.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MoreActivityHandler extends Handler {

    final MoreActivity activity;

    MoreActivityHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            case 1001:
                activity.refreshAdvertGrid();
                activity.rotateAnimator.cancel();
                activity.loadingBackground.setVisibility(View.GONE);
                activity.commonAppGrid.setVisibility(View.VISIBLE);
                activity.refreshCommonGrid();
                activity.scrollView.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
    }
}
