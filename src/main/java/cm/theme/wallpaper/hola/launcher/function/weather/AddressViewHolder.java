/*
 * Holds a row's address TextView so a recycled row skips findViewById.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.widget.TextView;

class AddressViewHolder {
    TextView addressView;

    AddressViewHolder() {
    }
}
