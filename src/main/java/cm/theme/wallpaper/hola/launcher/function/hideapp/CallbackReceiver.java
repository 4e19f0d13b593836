package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.provider.AdState;

/**
 * Broadcast receiver that adds AdState.allApps to the activity's selected apps when the
 * call_back_type extra is 1003. Any other value, including a missing one read as 0, is ignored.
 */
class CallbackReceiver extends BroadcastReceiver {
	final PrivateAppActivity activity;

	CallbackReceiver(PrivateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getExtras().getInt("call_back_type", 0)) {
		case 1003:
			activity.addSelectedApps(AdState.allApps);
			break;
		default:
			break;

		}
	}
}
