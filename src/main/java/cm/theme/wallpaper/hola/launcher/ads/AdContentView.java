/*
 * Content view base for an AdBaseView: bindAd only makes the owner visible, and subclasses call it
 * last, after filling their own widgets; getDrawable gives null here.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

public class AdContentView extends LinearLayout {
    final AdBaseView owner;

    public AdContentView(AdBaseView adBaseView, Context context) {
        super(context);
        this.owner = adBaseView;
    }

    public void bindAd(AdData data) {
        this.owner.setVisibility(View.VISIBLE);
    }

    public Drawable getDrawable() {
        return null;
    }
}
