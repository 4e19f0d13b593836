/*
 * Opens NewSearchActivity on tap, using an explicit intent built from the launcher context. The
 * tapped view is not read.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.view.View;

class SearchLaunchClickListener implements View.OnClickListener {

    final Launcher launcher;

    SearchLaunchClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(launcher, NewSearchActivity.class);
        launcher.startActivity(intent);
    }

}
