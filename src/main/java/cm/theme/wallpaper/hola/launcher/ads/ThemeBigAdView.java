/*
 * Content view for layout type 113 with no image: binding sets the title and button text,
 * registers the content layout and the action button with the ad, and gives the corner icon as the
 * choices view.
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

public class ThemeBigAdView extends AdContentView {
    private TextView titleText;
    private ImageView iconView;
    private LinearLayout contentLayout;
    private Button actionButton;
    final AdBaseView container;

    public ThemeBigAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // Inflated into this view itself, so the findViewById calls below search the new layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bigadview_theme_layout, this, true);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        this.titleText = (TextView) findViewById(R.id.text_theme_adviewtitle);
        this.actionButton = (Button) findViewById(R.id.btn_theme_adview);
        this.iconView = (ImageView) findViewById(R.id.ad_icon_index);
    }

    @Override
    public void bindAd(AdData data) {
        this.titleText.setText(data.getTitle());
        // The whole content block is registered, so taps on it and on the button reach the ad.
        data.registerView(this.contentLayout);
        this.actionButton.setText(data.getActionText());
        data.registerAdChoicesView(this.iconView);
        data.registerView(this.actionButton);
        // The owner is made visible last, after all widgets are filled.
        super.bindAd(data);
    }
}
