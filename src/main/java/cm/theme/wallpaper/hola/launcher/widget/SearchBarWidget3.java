/*
 * Inflates a search bar layout, puts a bitmap from icon/search on its icon, and passes clicks
 * anywhere on the bar to a listener that receives this view.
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

public class SearchBarWidget3 extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView searchBarIcon;

    public SearchBarWidget3(Context context) {
        super(context);
        initViews();
    }

    public SearchBarWidget3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarWidget3(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflation must come first so the lookups find the views; ll_searchbar1 must be a
     * LinearLayout and img_searchbar1_btn an ImageView in search_drop_target_bar3, or the casts or
     * the calls on them fail.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar3, this, true);
        BitmapLoader.loadBitmap(getContext(), "icon/search/search_bg.png");
        Bitmap res = BitmapLoader.loadBitmap(getContext(), "icon/search/search_icon.png");
        searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);
        searchBarIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);
        searchBarIcon.setImageBitmap(res);
        searchBar.setOnClickListener(new SearchBarWidget3ClickListener(this));
    }
}
