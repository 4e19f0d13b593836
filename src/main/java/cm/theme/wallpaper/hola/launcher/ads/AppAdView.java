/*
 * Content view for layout type 111: it inflates its own layout when built, and binding shows the
 * title, gives the corner icon to the ad as its choices view, loads the ad image into the center
 * image and registers that image as the ad's view.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class AppAdView extends AdContentView {
    private ImageView centerImage;
    private TextView titleText;
    private ImageView iconView;
    final AdBaseView container;

    public AppAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // attachToRoot is true, so the lookups below find the new children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.app_adview_type_layout, this, true);
        this.titleText = (TextView) findViewById(R.id.text_adview_title);
        this.centerImage = (ImageView) findViewById(R.id.img_adview_icon);
        this.iconView = (ImageView) findViewById(R.id.ad_icon_index);
    }

    @Override
    public void bindAd(AdData data) {
        this.titleText.setText(data.getTitle());
        data.registerAdChoicesView(this.iconView);
        data.loadImage(this.centerImage);
        data.registerView(this.centerImage);
        super.bindAd(data);
    }
}
