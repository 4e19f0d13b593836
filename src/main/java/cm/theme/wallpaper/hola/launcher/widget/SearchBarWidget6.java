/*
 * Inflates a search bar whose background and icon come from bitmaps under icon/clock instead of
 * from the layout, and passes clicks on the bar to a listener that receives this view.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

public class SearchBarWidget6 extends LinearLayout {
    private LinearLayout searchBar;
    private ImageView searchIcon;

    public SearchBarWidget6(Context context) {
        super(context);
        initViews();
    }

    public SearchBarWidget6(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarWidget6(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Both bitmaps are loaded first, but the background is applied only once searchBar has been
     * found.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar6, this, true);
        Bitmap backgroundBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/search_bg.png");
        Bitmap iconBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/search_icon.png");
        searchBar = (LinearLayout) findViewById(R.id.ll_searchbar1);
        // Replaces any background set in the layout with a drawable that wraps the loaded bitmap;
        // setBackground needs API level 16 or later.
        searchBar.setBackground(new BitmapDrawable(backgroundBitmap));
        searchIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);
        searchIcon.setImageBitmap(iconBitmap);
        searchBar.setOnClickListener(new SearchBarWidget6ClickListener(this));
    }
}
