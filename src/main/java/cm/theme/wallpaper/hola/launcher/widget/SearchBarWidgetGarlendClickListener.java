/*
 * Opens NewSearchActivity each time the view it is attached to is clicked. The explicit intent is
 * built from the parent SearchBarWidgetGarlend's context and carries no extras, so the search
 * screen receives nothing from the widget.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.NewSearchActivity;

/**
 * Search Bar Garlend Click Listener.
 *
 * @see SearchBarWidgetGarlend
 */
class SearchBarWidgetGarlendClickListener implements View.OnClickListener {


    /**
     * 上级控件
     */
    private final SearchBarWidgetGarlend widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    SearchBarWidgetGarlendClickListener(SearchBarWidgetGarlend widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(this.widget.getContext(),
                NewSearchActivity.class);
        this.widget.getContext().startActivity(i);
    }
}
