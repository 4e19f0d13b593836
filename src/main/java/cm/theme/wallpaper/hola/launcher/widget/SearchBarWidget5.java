/*
 * Builds a search bar from a left piece, a middle line, a right piece and a search icon, each
 * filled with its own bitmap from icon/search, and passes clicks on the root layout to a listener
 * that receives this view.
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

public class SearchBarWidget5 extends LinearLayout {
    /**
     * The three image views only show their bitmaps; only rootLayout gets the click listener, and
     * ImageViews are not clickable by default, so taps on them pass up to it.
     */
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView middleLine;

    private ImageView searchIcon;
    private LinearLayout rootLayout;

    public SearchBarWidget5(Context context) {
        super(context);
        initViews();
    }

    public SearchBarWidget5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarWidget5(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each lookup follows the inflate call, and each bitmap goes to the view with the matching
     * role; all five ids must exist in search_drop_target_bar5 with the types cast here.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar5, this, true);
        leftIcon = (ImageView) findViewById(R.id.img_left);
        middleLine = (ImageView) findViewById(R.id.img_middleline);
        rightIcon = (ImageView) findViewById(R.id.img_right);
        rootLayout = (LinearLayout) findViewById(R.id.ll_bg_root);
        searchIcon = (ImageView) findViewById(R.id.img_searchbar1_btn);

        Bitmap res = BitmapLoader.loadBitmap(getContext(), "icon/search/search_icon.png");
        Bitmap left = BitmapLoader.loadBitmap(getContext(), "icon/search/search_left.png");
        Bitmap right = BitmapLoader.loadBitmap(getContext(), "icon/search/search_right.png");
        Bitmap line = BitmapLoader.loadBitmap(getContext(), "icon/search/middle_line.png");
        middleLine.setImageBitmap(line);
        leftIcon.setImageBitmap(left);
        rightIcon.setImageBitmap(right);
        searchIcon.setImageBitmap(res);
        rootLayout.setOnClickListener(new SearchBarWidget5ClickListener(this));
    }
}
