/*
 * Row holder for JUST_SHOW items, caching the left icon, title and right icon views that getView
 * fills on each call.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class JustShowViewHolder {

    ImageView leftImage;
    TextView titleView;

    ImageView rightImage;
    final SettingActivityAdapter adapter;

    JustShowViewHolder(SettingActivityAdapter adapter){
        this.adapter = adapter;
    }
}
