/*
 * Row holder for JUST_SHOW_ICON items, caching the frame whose background shows the item's icon.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.widget.FrameLayout;

class IconViewHolder {
    FrameLayout backgroundView;
    final SettingActivityAdapter adapter;

    IconViewHolder(SettingActivityAdapter adapter){
        this.adapter = adapter;
    }
}
