/*
 * A grid cell that shows either a wallpaper thumbnail or an ad in its place. setModel hides the ad
 * area and starts loading the model's thumbnail URL through ImageLoader. showAd hides the
 * thumbnail and adds an ad view only the first time, keeping that view on later calls. The cell
 * keeps the model so callers can read it back with getModel.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ImageOptions;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperItemView extends RelativeLayout {
	private ImageView thumbView;
	private ImageView useView;

	private WallpaperModel model;
	private Context context;

	private RelativeLayout adContainer;

	public WallpaperItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public WallpaperItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public WallpaperItemView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_wallpaper_item, this, true);
		adContainer = (RelativeLayout) findViewById(R.id.rel_showAdview);
		thumbView = (ImageView) findViewById(R.id.img_thumb);
		useView = (ImageView) findViewById(R.id.img_use);
	}

	public void setModel(WallpaperModel model) {
		// Switches back to thumbnail mode first, since an earlier showAd call may have left the ad
		// area visible.
		adContainer.setVisibility(View.GONE);
		thumbView.setVisibility(View.VISIBLE);
		this.model = model;
		if (this.model != null) {
			loadThumb(thumbView, this.model);
		}
	}

	public void showAd(int replace) {
		thumbView.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		// An ad that was already added is kept, so repeated showAd calls don't stack ad views.
		if (adContainer.getChildCount() > 0) {
		} else {
			AdBaseView adView = new AdBaseView(
					getContext(),
					113,
					"YOUR_PLACEMENT_ID",
					replace, true, 1200000);
			adContainer.addView(adView);
		}
	}

	private static void loadThumb(ImageView imageView,
			WallpaperModel wallpaperModel) {
		if (imageView != null && wallpaperModel != null) {
			String url = wallpaperModel.thumbUrl;
			Object tag = imageView
					.getTag(R.id.image_loader_url);
			// The requested URL is stored as a tag on the image view. A new load starts only when
			// the URL differs from the last one requested, so binding the same model again skips
			// reloading.
			if ((tag == null)
					|| (tag != null && !tag.equals(url))) {
				imageView.setTag(R.id.image_loader_url, url);
				ImageLoader.getInstance().displayImage(url, imageView,
						ImageOptions.getDisplayOptions(), null, null);
			}

		} else {
			imageView.setImageBitmap(null);
		}
	}

	public WallpaperModel getModel() {
		return this.model;
	}

}
