/*
 * Click handler that closes the AboutActivity it was built with by finishing it when the clicked
 * view is tapped.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
