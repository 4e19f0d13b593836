/*
 * Banner content view for layout type 112: binding fills the title, body and button text from the
 * ad, gives the corner icon as the choices view and loads the ad image into the center image. Only
 * the action button is registered with the ad.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class BannerAdView extends AdContentView {
    private ImageView centerImage;
    private TextView bodyText;
    private TextView titleText;
    private ImageView iconView;
    private Button actionButton;
    final AdBaseView container;

    public BannerAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // Inflated into this view itself, so the findViewById calls that follow search the new
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_adview_type_layout, this, true);
        this.bodyText = (TextView) findViewById(R.id.text_native_body);
        this.titleText = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
        this.centerImage = (ImageView) findViewById(R.id.img_adview_icon);
        this.actionButton = (Button) findViewById(R.id.btn_bander_adview);
        this.iconView = (ImageView) findViewById(R.id.ad_icon_index);
    }

    @Override
    public void bindAd(AdData data) {
        this.titleText.setText(data.getTitle());
        this.bodyText.setText(data.getBodyText());
        this.actionButton.setText(data.getActionText());
        data.registerAdChoicesView(this.iconView);
        data.loadImage(this.centerImage);
        // Only the button is registered here; the image and texts are not passed to registerView.
        data.registerView(this.actionButton);
        // Called last so the owner becomes visible only after every widget is filled.
        super.bindAd(data);
    }
}
