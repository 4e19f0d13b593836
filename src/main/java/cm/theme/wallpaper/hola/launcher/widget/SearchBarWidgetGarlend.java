/*
 * Inflates a search bar, puts a line image loaded from icon/search/search_bg_line.png into it, and
 * passes clicks on the bar to a listener that receives this view.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

public class SearchBarWidgetGarlend extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView lineIcon;

    public SearchBarWidgetGarlend(Context context) {
        super(context);
        initViews();
    }

    public SearchBarWidgetGarlend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarWidgetGarlend(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflation must come before the lookups; ll_searchbar1 must be a LinearLayout and img_line an
     * ImageView in search_drop_target_garlend, or the casts or the later calls fail.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_garlend, this, true);
        Bitmap res = BitmapLoader.loadBitmap(getContext(), "icon/search/search_bg_line.png");
        searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);
        lineIcon = (ImageView) findViewById(R.id.img_line);
        lineIcon.setImageBitmap(res);
        searchBar.setOnClickListener(new SearchBarWidgetGarlendClickListener(this));
    }
}
