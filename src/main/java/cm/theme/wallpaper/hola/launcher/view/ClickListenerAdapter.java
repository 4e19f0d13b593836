/*
 * Forwards a click on an app item to its playClickAnimation and passes the clicked view on; it
 * does nothing else.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

/**
 * Click listener of an app item: plays the item's click pulse, whose end runs the item action.
 */
class ClickListenerAdapter implements View.OnClickListener {

    final CustomizeItemAppView view;

    ClickListenerAdapter(CustomizeItemAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.playClickAnimation(v);
    }
}
