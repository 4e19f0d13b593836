/*
 * Content observer that answers any change under the launcher content URI by resetting two model
 * flags and restarting the loader in the background.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.database.ContentObserver;
import android.os.Handler;

class AppStateObserver extends ContentObserver {
	final AppState appState;

	AppStateObserver(AppState pState, Handler pHandler) {
		super(pHandler);
		appState = pState;
	}

	@Override
	public void onChange(boolean selfChange) {
		appState.model.resetFlags(false, true);
		appState.model.startLoaderFromBackground();
	}

}
