/*
 * Click handler for the ChangeIconActive screen: each click starts SelectAppMoudleActive for a
 * result, so the picked app comes back through that activity's result callback.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.view.View;

class SelectAppClickListener implements View.OnClickListener {

    final ChangeIconActive activity;

    SelectAppClickListener(ChangeIconActive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, SelectAppMoudleActive.class);
        // The picked result returns to ChangeIconActive with request code 1001.
        activity.startActivityForResult(intent, 1001);
    }
}
