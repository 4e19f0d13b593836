/*
 * Callbacks for when a view is attached or detached.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

public interface ViewAttachListener {
    public void onViewAttached(View v);
    public void onViewDetached(View v);
}
