/*
 * Launcher variant that installs a LauncherExtensionAdapter before the base class's onCreate runs,
 * so the adapter is already set during that setup.
 */
package cm.theme.wallpaper.hola.launcher;

import android.os.Bundle;

public class LauncherExtension extends Launcher {

	@Override
	public void onCreate(Bundle savedInstanceState) {
        LauncherExtensionAdapter adapter = new LauncherExtensionAdapter(this);
        setExtensionAdapter(adapter);
		super.onCreate(savedInstanceState);
	}



}
