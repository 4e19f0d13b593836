/*
 * Advances one widget view by a single step. WidgetRotationHandler posts one of these only for
 * views it has already checked are Advanceable, so the cast holds.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;
import android.widget.Advanceable;

class AdvanceRunnable implements Runnable {

    final WidgetRotationHandler owner;
    final View view;

    AdvanceRunnable(WidgetRotationHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ((Advanceable) view).advance();
    }

}
