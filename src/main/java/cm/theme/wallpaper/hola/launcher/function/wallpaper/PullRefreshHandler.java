/*
 * Handles pulls on the fragment's grid: without a network it shows a toast and ends the refresh at
 * once, otherwise it has the fragment end it after a delay.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {

    final WallpaperListFragment fragment;

    PullRefreshHandler(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
            // Ending the refresh here stops the header from staying in its refreshing state after
            // the toast.
            fragment.refreshLayout.refreshComplete();
            return;
        }
        this.fragment.completeRefreshLater();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test of whether the content can still be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
