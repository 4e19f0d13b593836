/*
 * Content view for layout type 116: it fills the same fields as the type 110 view from its own
 * layout resource. Binding sets title, body and button text, gives the corner icon as the choices
 * view and loads the ad image. It registers the content layout and the action button with the ad.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class InThemeBigAdView extends AdContentView {
    private ImageView centerImage;
    private TextView titleText;
    private ImageView iconView;
    private TextView bodyText;
    private LinearLayout contentLayout;
    private Button actionButton;
    final AdBaseView container;

    public InThemeBigAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // Inflated into this view itself, so the findViewById calls below search the new layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bigadview_in_theme_layout, this, true);
        this.titleText = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
        this.bodyText = (TextView) findViewById(R.id.text_native_body);
        this.centerImage = (ImageView) findViewById(R.id.img_bigadview_icon);
        this.actionButton = (Button) findViewById(R.id.btn_in_bigadview_type);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        this.iconView = (ImageView) findViewById(R.id.ad_icon_index);
    }

    @Override
    public void bindAd(AdData data) {
        this.titleText.setText(data.getTitle());
        this.bodyText.setText(data.getBodyText());
        this.actionButton.setText(data.getActionText());
        data.registerAdChoicesView(this.iconView);
        // The whole content block and the button are both registered with the ad.
        data.registerView(this.contentLayout);
        data.loadImage(this.centerImage);
        data.registerView(this.actionButton);
        // Called last so the owner turns visible once all widgets hold ad data.
        super.bindAd(data);
    }
}
