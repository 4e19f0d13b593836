/*
 * Handles the remove badge on a private-app icon while confirming. A press inside the badge takes
 * the app out of the static appItems, queues its "package#class" key in showAgainList and drops
 * that key from hideList. It then saves hideList and redraws the private apps. Any other touch
 * returns false, so click and long-click handling still run.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.MotionEvent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;

class AppRemoveTouchListener implements View.OnTouchListener {
	final AppListAdapter adapter;
	final AppItem info;

	AppRemoveTouchListener(AppListAdapter adapter, AppItem appItem) {
		this.adapter = adapter;
		this.info = appItem;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (PrivateAppActivity.isConfirming) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// The badge size tracks the icon size: with iconSizePx 100 the limit is 100*3/5 =
				// 60, so a press at (30, 50) removes and one at (70, 10) does not.
				DeviceProfile deviceProfile = AppState.getInstance()
						.getDeviceProfile().getProfile();

				// touch inside the remove badge at the icon's top-left corner
				if (event.getX() >= 0
						&& event.getX() <= deviceProfile.iconSizePx * 3 / 5
						&& event.getY() >= 0
						&& event.getY() <= deviceProfile.iconSizePx * 3 / 5) {
					PrivateAppActivity.appItems.remove(this.info);
					// Removing the last app also ends edit mode.
					if (PrivateAppActivity.appItems.size() == 0)
						PrivateAppActivity.isEditing = false;
					PrivateAppActivity.showAgainList
							.add(this.info.componentName.getPackageName()
									+ "#" + this.info.componentName.getClassName());
					for (int i = 0; i < PrivateAppActivity.hideList.size(); i++) {
						if (PrivateAppActivity.hideList
								.get(i)
								.equals(this.info.componentName.getPackageName()
										+ "#" +this.info.componentName.getClassName()))
							PrivateAppActivity.hideList.remove(i);
					}
					// hideList is saved before showPrivateApps redraws, so the redraw and the
					// stored list agree.
					adapter.activity.saveAppTitles(PrivateAppActivity.hideList);
					adapter.activity.showPrivateApps();
					return true;
				}
			}

		}
		return false;
	}
}
