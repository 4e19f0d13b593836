/*
 * Opens ThemeDetailActivity for a tapped grid cell. It passes the adapter position as the
 * "position" extra and uses request code 1, so the result comes back to ThemeSwitcherActivity.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeSwitcherItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeSwitcherActivity activity;

    ThemeSwitcherItemClickListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ThemeDetailActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 1);
    }
}
