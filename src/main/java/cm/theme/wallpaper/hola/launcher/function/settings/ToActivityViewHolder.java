/*
 * Row holder for TOACTIVITY items, caching the left icon, title and right icon views; same fields
 * as JustShowViewHolder, filled from a different layout.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class ToActivityViewHolder {

    ImageView leftImage;
    TextView titleView;
    ImageView rightImage;

    final SettingActivityAdapter adapter;
    ToActivityViewHolder(SettingActivityAdapter adapter){
        this.adapter = adapter;
    }

}
