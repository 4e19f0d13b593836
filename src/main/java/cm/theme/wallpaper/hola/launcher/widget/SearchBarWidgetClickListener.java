/*
 * Whenever its view is clicked, starts NewSearchActivity using an explicit intent built from the
 * parent SearchBarWidget's context. The intent carries no extras, so no query reaches the search
 * screen.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.NewSearchActivity;

/**
 * Search Bar Click Listener.
 *
 */
class SearchBarWidgetClickListener implements View.OnClickListener {


    /**
     * 上级控件
     */
    private final SearchBarWidget widget;

    /**
     * 构造方法.
     *
     * @param widget 上级控件.
     */
    SearchBarWidgetClickListener(SearchBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(this.widget.getContext(),
                NewSearchActivity.class);
        this.widget.getContext().startActivity(i);
    }
}
