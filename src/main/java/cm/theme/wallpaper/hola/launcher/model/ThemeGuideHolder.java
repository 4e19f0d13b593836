/*
 * RecyclerView view holder for a theme guide entry. It looks up a preview image, a download icon
 * and an ad container from its item view, and can swap the preview for an ad.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;

public class ThemeGuideHolder extends RecyclerView.ViewHolder {
    public ImageView themeImage = null;
    public ImageView downloadIcon = null;
    public FrameLayout adContainer = null;

    /**
     * Position and view type are fixed when the holder is created.
     */
    private int position = 0;
    private int viewType = 0;

    public ThemeGuideHolder(View v, int pos,int viewType) {
		super(v);
		position = pos;
		this.viewType = viewType;
		themeImage = (ImageView) v.findViewById(R.id.foto_guide_theme_imageview);
		downloadIcon = (ImageView) v.findViewById(R.id.img_down_icon);
		adContainer = (FrameLayout) v.findViewById(R.id.foto_guide_theme_ads);
	}

    // Hides the theme preview and shows the given ad view in its place.
    public void showAdView(LinearLayout adView) {
        themeImage.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        // Clears any earlier ad first, so a reused holder holds one ad at most.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
