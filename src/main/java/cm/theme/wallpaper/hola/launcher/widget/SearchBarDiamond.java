/*
 * Builds a search bar from an inflated layout, fills its two icons with bitmaps loaded from asset
 * paths, and passes clicks on the background to a bounce listener that receives this view.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

public class SearchBarDiamond extends LinearLayout {

    /**
     * dropIcon and searchAnimator are package-private, so other classes in this package can reach
     * them.
     */
    ImageView dropIcon;
    private LinearLayout searchBackground;
    private ImageView searchIcon;
    AnimatorSet searchAnimator;

    public SearchBarDiamond(Context context) {
        super(context);
        initViews();
    }

    public SearchBarDiamond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarDiamond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The layout is attached to this view and must be inflated before the lookups; each
     * constructor calls this once, and a second call would add another copy of the layout.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_diamond, this, true);
        searchBackground = (LinearLayout) findViewById(R.id.mll_searchbg);
        searchIcon = (ImageView) findViewById(R.id.img_search_icon);
        dropIcon = (ImageView) findViewById(R.id.img_search_drop);

        Bitmap dropBitmap = BitmapLoader.loadBitmap(getContext(), "icon/search/search_icon.png");
        Bitmap searchBitmap = BitmapLoader.loadBitmap(getContext(), "icon/search/SHEARCH.png");
        searchIcon.setImageBitmap(searchBitmap);
        dropIcon.setImageBitmap(dropBitmap);
        searchBackground.setOnClickListener(new SearchBarDiamondBounceListener(this));
    }

}
