/*
 * Marks a tapped icon as selected and adds its tagged AppItem to the activity's pendingSelection.
 * An app not yet in the static appItems list is also put in newApps, so newApps holds only apps
 * that are not already private.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

class AppSelectClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;

	AppSelectClickListener(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		((BubbleTextView) view).setSelectedState(true);
		((BubbleTextView) view).invalidate();
		AppItem info = (AppItem) view.getTag();
		activity.pendingSelection.add(info);
		if (!PrivateAppActivity.appItems.contains(info)) {
			activity.newApps.add(info);
		}
	}
}
