/*
 * Starts the app whose AppItem is tagged on the clicked icon, but only outside confirming mode and
 * only when PrivateAppActivity.canResolveIntent accepts its intent.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

class AppLaunchClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	AppLaunchClickListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
     // While confirming, taps are left to the remove-badge touch handling instead.
     if(!PrivateAppActivity.isConfirming){
		final Intent intent = ((AppItem) view
				.getTag()).intent;
		final boolean result = PrivateAppActivity.canResolveIntent(
				adapter.activity.getApplicationContext(), intent);
		if (result) {
			adapter.activity.startActivity(intent);
		}
		
	}}
}
