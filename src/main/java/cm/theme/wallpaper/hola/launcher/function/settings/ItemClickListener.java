/*
 * Forwards each list tap to performAction of the SettingItem at the tapped position.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    /**
     * The activity's row list, edited in place; the adapter copies it in order, so list positions
     * index it directly.
     */
    final ArrayList items;

    ItemClickListener(SettingActivity activity, ArrayList items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((SettingItem) items.get(position)).performAction(view);
    }
}
