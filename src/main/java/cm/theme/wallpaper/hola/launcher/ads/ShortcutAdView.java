/*
 * Shortcut-style content view for layout type 114: binding sets the title, gives the corner icon
 * as the choices view and loads the ad image into the center image. That image is also the view
 * registered with the ad. Its getDrawable override returns the image, so AdBaseView.getAdDrawable
 * can show the ad picture instead of the app icon.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class ShortcutAdView extends AdContentView {
    private ImageView centerImage;
    private TextView titleText;
    private ImageView iconView;
    final AdBaseView container;

    public ShortcutAdView(AdBaseView adBaseView, Context context) {
        super(adBaseView, context);
        this.container = adBaseView;
        bindViews();
    }

    private void bindViews() {
        // attachToRoot is true, so the lookups below find the new children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.shortcut_type_layout, this, true);
        this.centerImage = (ImageView) findViewById(R.id.TII_center_image);
        this.titleText = (TextView) findViewById(R.id.TII_custom_item_name);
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

    @Override
    public Drawable getDrawable() {
        // May be null if the image view holds no drawable yet; AdBaseView then falls back to the
        // app icon.
        return this.centerImage.getDrawable();
    }
}
