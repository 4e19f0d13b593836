/*
 * Top banner content view for layout type 117: binding sets the title and button text and gives
 * the corner icon as the choices view. It loads the ad image into the center image and registers
 * only the action button with the ad.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class TopAdView extends AdContentView {
    private TextView titleText;
    private ImageView centerImage;
    private ImageView iconView;
    private Button actionButton;
    final AdBaseView container;

    public TopAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // attachToRoot is true, so the lookups below find the new children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.az_top_ad_layout, this, true);
        this.titleText = (TextView) findViewById(R.id.az_top_ad_title);
        this.centerImage = (ImageView) findViewById(R.id.az_top_TII_center_image);
        this.actionButton = (Button) findViewById(R.id.az_top_ad_btn);
        this.iconView = (ImageView) findViewById(R.id.ad_icon_index);
    }

    @Override
    public void bindAd(AdData data) {
        this.titleText.setText(data.getTitle());
        this.actionButton.setText(data.getActionText());
        data.registerAdChoicesView(this.iconView);
        data.loadImage(this.centerImage);
        // Only the button is registered, so the title and image are not passed to registerView.
        data.registerView(this.actionButton);
        // Called last so the owner appears after the widgets are filled.
        super.bindAd(data);
    }
}
