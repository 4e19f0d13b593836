/*
 * Reads the current ad theme id from the model. It then runs two independent one-time steps for
 * that id, addAdIcons and addGiftIcon, each guarded by its own boolean flag in the preferences
 * file.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adds the current theme's ad icons and its gift icon, each once per theme id.
 */
class AddAdAndGiftIconsTask implements Runnable {
    final Context context;
    final LauncherModel model;

	AddAdAndGiftIconsTask(LauncherModel pModel, Context pContext) {
		model = pModel;
		context = pContext;
	}

	@Override
	public void run() {
        SharedPreferences appPreferences = context.getSharedPreferences("hellolauncher_reset", Context.MODE_PRIVATE);
        String idString = model.getCurrentAdThemeId();
        // Each step runs once per theme id. Flags are kept in "hellolauncher_reset" under the id
        // and under id + "_gif".
        if (idString != null && !appPreferences.getBoolean(idString, false)) {
            model.addAdIcons(context);
            // The flag is written only after addAdIcons returns. If it throws, the step runs again
            // next time.
            appPreferences.edit().putBoolean(idString, true).apply();
        }
        // A null theme id skips both steps.
        if (idString == null || appPreferences.getBoolean(idString + "_gif", false)) {
            return;
        }
        // As with the ad step, the gift flag is written only after addGiftIcon returns, so a throw
        // leaves the step to run again.
        model.addGiftIcon(context);
        // apply writes to disk asynchronously but updates the in-memory value at once, so a later
        // run in the same process already sees the flag.
        appPreferences.edit().putBoolean(idString + "_gif", true).apply();
	}
}
