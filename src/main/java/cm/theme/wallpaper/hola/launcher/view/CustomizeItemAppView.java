/*
 * Renders one launcher shortcut cell whose look is picked by the item's viewType. setItemInfo
 * first lets the base class store the item and set listeners, then inflates the matching shortcut
 * layout into this view and calls bindViews, which finds the child views and fills icon, title,
 * text colour and background from the item. For viewType 1101 bindViews also registers a reload
 * broadcast receiver and inserts an ad view, whose drawable then backs getDrawable. The receiver
 * reference is shared between bindViews and onDetachedFromWindow, which unregisters it.
 * playClickAnimation pulses the center icon and hands the clicked view to a listener when the
 * pulse ends.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

/**
 * App item
 */
public class CustomizeItemAppView extends CustomizeItemBaseView {

    /**
     * Child views looked up by bindViews after inflation; they stay null until setItemInfo has
     * run, and any id missing from the inflated layout leaves its field null.
     */
    protected TextView titleView;
    protected ImageView centerImage;
    /**
     * For viewType 1005 bindViews repoints this to the background image view.
     */
    protected ImageView rightImage;
    /**
     * Each playClickAnimation call replaces this with a new set.
     */
    private AnimatorSet scaleAnimator;
    /**
     * Icon returned by getDrawable; only the 1008 and 1101 branches of bindViews set it, so it is
     * null for other view types.
     */
    private Drawable drawable;
    /**
     * Ad view added for viewType 1101; while non-null, getDrawable reads the ad's drawable instead
     * of the cached one.
     */
    AdBaseView adView = null;
    /**
     * Static, so shared by every instance; registerReloadReceiver registers nothing while it is
     * true.
     */
    public static boolean sReceiverRegistered = false;
    /**
     * Receiver this view registered, kept so onDetachedFromWindow can unregister it; null while
     * none is registered.
     */
    AdReloadReceiver reloadReceiver = null;

    public CustomizeItemAppView(Context context) {
        super(context);
    }

    public CustomizeItemAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeItemAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Drawable getDrawable() {

        // Re-reads the ad drawable on each call, so a changed ad image is picked up.
        if (adView != null) {
            drawable = adView.getAdDrawable();
        }
        return drawable;
    }

    public ImageView getCenterImage() {

        return centerImage;
    }

    /**
     * super.setItemInfo must run first: it stores the item that the switch and bindViews read, and
     * sets the long-click and touch listeners. The layout id starts as style 1004, so an unknown
     * viewType logs an error and still inflates that layout.
     */
    @Override
    public void setItemInfo(ItemInfo info) {
        int id = R.layout.shortcut_style1004;

        super.setItemInfo(info);
        switch (this.itemInfo.viewType) {
            case 1001:
                id = R.layout.shortcut_style1001;
                break;

            case 1002:
                id = R.layout.shortcut_style1002;
                break;
            case 1003:
                id = R.layout.shortcut_style1003;
                break;
            case 1004:
                id = R.layout.shortcut_style1004;
                break;
            case 1005:
                id = R.layout.shortcut_style1005;
                break;
            case 1006:
                id = R.layout.shortcut_style1006;
                break;
            case 1007:
                id = R.layout.shortcut_style1007;
                break;

            case 1008:
                id = R.layout.shortcut_style1008;
                break;

            case 1009:
                id = R.layout.shortcut_style1009;
                break;

            case 1010:
                id = R.layout.shortcut_style1010;
                break;
            case 1011:
                id = R.layout.shortcut_style1011;
                break;

            case 1101:
                id = R.layout.shortcut_style_ads_one;
                break;

            default:
                Log.e("zzl_error", "error item type");
                break;
        }
        // attachToRoot is true, so the layout's views become children of this view and bindViews
        // can find them with findViewById.
        LayoutInflater.from(getContext()).inflate(id, this, true);
        // Replaces the click listener the base class set on this view.
        this.setOnClickListener(new ClickListenerAdapter(this));

        bindViews();
    }

    /**
     * Finds the shared child views, then fills them per viewType. The title must be non-null, and
     * wherever it is shown textColor must be a string Color.parseColor accepts, such as "#FFFFFF",
     * or an IllegalArgumentException is thrown.
     */
    protected void bindViews() {
        titleView = (TextView) findViewById(R.id.TII_custom_item_name);
        centerImage = (ImageView) findViewById(R.id.TII_center_image);
        rightImage = (ImageView) findViewById(R.id.TII_right_image);
        // Turns each stored backslash followed by n into a real line break, so a title saved as
        // Photo, backslash, n, Editor shows on two lines.
        String iconTitle = this.itemInfo.title.toString().replace("\\n", "\n");
        switch (this.itemInfo.viewType) {
            case 1001:
            case 1002:
                // With no iconPath the item must be an AppInfo, since the cast supplies the app's
                // own icon; a non-empty iconPath is loaded through BitmapLoader instead. Most
                // branches below repeat this fallback.
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                break;
            case 1003: {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.wp_group_item_rl);
                if (this.itemInfo.background != null) {
                    // A background starting with # is a colour value; any other value is a bitmap
                    // path for BitmapLoader.
                    if (this.itemInfo.background.startsWith("#")) {
                        relativeLayout.setBackgroundColor(Color.parseColor(this.itemInfo.background));
                    } else {
                        relativeLayout.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                this.itemInfo.background)));
                    }
                }
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                // On screens of density 1.5 or less the title font size comes from
                // AppUtils.scaleSize with a base of 6.2.
                if (launcher.getResources().getDisplayMetrics().density <= 1.5f) {
                    titleView.setTextSize(AppUtils.scaleSize(launcher, 6.2f));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                }
                break;
            }
            case 1004:
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                break;

            case 1005: {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_ss_center);
                rightImage = (ImageView) findViewById(R.id.TII_background_image);
                if (this.itemInfo.background != null) {
                    rightImage.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.background)));
                }
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                // addRule changes these params in place; setLayoutParams re-applies them so the
                // new alignment takes effect on the next layout pass.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // subType 1012 pins the center block right and 1013 pins it left. Other subTypes
                // keep the layout's own rules.
                if (this.itemInfo.subType == 1012) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                } else if (this.itemInfo.subType == 1013) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                }
                relativeLayout.setLayoutParams(params);
                break;
            }
            case 1006: {
                ImageView otherImage = (ImageView) findViewById(R.id.TII_left_image);
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));

                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    // With no iconPath the left image falls back to the asset path
                    // icon/left_title.png and the center shows the app icon.
                    otherImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            "icon/left_title.png")));
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    // Limit -1 keeps trailing empty parts: "l.png#c.png" fills left and center,
                    // "l.png#" gives "l.png" and "" so only the left image is set, and a path
                    // without # is one part used for the center. Parts after the second are
                    // ignored.
                    String[] bgicons = this.itemInfo.iconPath.split("#", -1);
                    if (bgicons.length == 1) {
                        centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                this.itemInfo.iconPath)));
                    } else {
                        if (bgicons[0] != null && !bgicons[0].equals("")) {
                            otherImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                    bgicons[0])));
                        }
                        if (bgicons[1] != null && !bgicons[1].equals("")) {
                            centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                    bgicons[1])));
                        }
                    }
                }
                break;
            }
            case 1007: {
                ImageView backGroundImage = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                if (this.itemInfo.background != null) {
                    backGroundImage.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.background)));
                }
                break;
            }
            case 1008:
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    // An item without a path must be an AppInfo or an AppItem, or the cast to
                    // AppItem throws.
                    if (this.itemInfo instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) this.itemInfo;
                        drawable = new BitmapDrawable(appInfo.getIconBitmap());
                    } else {
                        drawable = new BitmapDrawable(((AppItem) itemInfo).iconBitmap);
                    }
                } else {
                    if (this.itemInfo.iconPath.contains("-")) {// 带推广的防卫新功能的icon
                        // For "a.png-b.png" the part before the first dash is shown once the
                        // item's package is installed and the part after it otherwise.
                        // componentName must be non-null.
                        String promot = itemInfo.iconPath.split("-")[1];
                        String nonPromot = itemInfo.iconPath.split("-")[0];
                        if (BitmapLoader.isPackageInstalled(this.itemInfo.componentName.getPackageName())) {
                            drawable = new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                    nonPromot));
                        } else {
                            drawable = new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                    promot));
                        }
                    } else if (this.itemInfo.subType == 1311) {
                        // subType 1311 shows the bundled gift drawable, but only when the path has
                        // no dash, since that test comes first.
                        drawable = getResources().getDrawable(R.drawable.gift_icon);
                    } else {
                        drawable = new BitmapDrawable(BitmapLoader.loadBitmap(context,
                                this.itemInfo.iconPath));
                    }
                }
                // The same drawable stays in the field so getDrawable can return it.
                centerImage.setImageDrawable(drawable);
                break;

            case 1009: {

                ImageView backGroundImage = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                // No app-icon fallback here: iconPath is always loaded, so it must be set for this
                // type; 1011 below does the same.
                centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                        this.itemInfo.iconPath)));

                if (this.itemInfo.background != null) {
                    backGroundImage.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.background)));
                }
                break;
            }
            case 1010:
                ImageView backGroundImage = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(iconTitle);
                titleView.setTextColor(Color.parseColor(this.itemInfo.textColor));
                if (this.itemInfo.iconPath == null
                        || this.itemInfo.iconPath.equals("")) {
                    AppInfo info = (AppInfo) this.itemInfo;
                    centerImage.setImageBitmap(info.getIconBitmap());
                } else {
                    centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.iconPath)));
                }
                if (this.itemInfo.background != null) {
                    backGroundImage.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                            this.itemInfo.background)));
                }
                break;
            case 1011:
                centerImage.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,
                        this.itemInfo.iconPath)));
                break;

            case 1101: {
                // Registers before the ad view is built. A receiver is registered only while
                // sReceiverRegistered is false and this view holds none, and is kept so
                // onDetachedFromWindow can unregister it.
                registerReloadReceiver();
                // The ad is added only when the inflated layout has this container.
                RelativeLayout tempLayout = (RelativeLayout) findViewById(R.id.app_title_rl);
                if (tempLayout != null) {

                    AppInfo info = (AppInfo) this.itemInfo;
                    AdBaseView tempAdView = this.createAdView(info);
                    if (tempAdView != null) {
                        Log.d("adviewLoad1", "add a new nativeAdViewLayout =" + tempAdView);
                        tempLayout.addView(tempAdView);
                        // Storing the ad view lets getDrawable follow the ad's current drawable.
                        adView = tempAdView;
                        drawable = adView.getAdDrawable();
                    }

                }


            }
            break;

            default:
                Log.e("zzl_error", "error item type =" + this.itemInfo.viewType);
                break;
        }
        // The tag lets code holding only the View reach its item; invalidate requests a redraw
        // with the new content.
        this.setTag(this.itemInfo);
        this.invalidate();
    }

    /**
     * Registers at most one receiver per view, for the broadcast action ad_shortcutview_reload,
     * built with this view so it can act on it.
     */
    private void registerReloadReceiver() {

        if (!sReceiverRegistered && this.reloadReceiver == null) {
            this.reloadReceiver = new AdReloadReceiver(this);
            IntentFilter filter = new IntentFilter("ad_shortcutview_reload");
            this.getContext().registerReceiver(this.reloadReceiver, filter);
        }
    }

    /**
     * Builds an ad view only when the title splits on underscores into two or more parts:
     * "promo_6" gives hour 6, while "promo" or "promo_" yields null and no ad. A non-numeric
     * second part makes Integer.parseInt throw NumberFormatException.
     */
    private AdBaseView createAdView(AppInfo iteminfo) {

        AdBaseView nativeAdViewLayout = null;

        if (iteminfo.title != null) {
            String[] strs = iteminfo.title.toString().split("_");
            if (strs != null && strs.length > 1 && strs[1] != null) {
                int hour = Integer.parseInt(strs[1]);
                nativeAdViewLayout = new AdBaseView(this.getContext(), 114, "YOUR_FB_PLACEMENT_ID", hour, true, 1200000);
            }
        }


        return nativeAdViewLayout;

    }

    /**
     * Removes every child of the ad container, including ads added by bindViews; does nothing when
     * the layout has no such container.
     */
    public void clearAdViews() {
        RelativeLayout tempLayout = (RelativeLayout) findViewById(R.id.app_title_rl);
        if (tempLayout != null) {
            if (tempLayout.getChildCount() > 0) {
                tempLayout.removeAllViews();
            }
        }

    }

    /**
     * Scales the center icon to 1.2 on both axes in 50 ms, then back to 1 in 50 ms more, about 100
     * ms in all. It needs setItemInfo to have bound centerImage.
     */
    public void playClickAnimation(View arg) {
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(centerImage, "scaleX", 1f, 1.2f)
                .setDuration(50);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(centerImage, "scaleY", 1f, 1.2f)
                .setDuration(50);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(centerImage, "scaleX", 1.2f, 1f)
                .setDuration(50);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(centerImage, "scaleY", 1.2f, 1f)
                .setDuration(50);
        // Listening on the last shrink step means the listener fires once the whole pulse has
        // ended.
        scaleY2.addListener(new ClickAnimationListener(CustomizeItemAppView.this, arg));
        scaleAnimator = new AnimatorSet();
        scaleAnimator.play(scaleX1).with(scaleY1);
        // after(scaleY1) starts the shrink only when the grow step ends; the X and Y pairs share
        // each 50 ms step, so both axes stay in step.
        scaleAnimator.play(scaleX2).with(scaleY2).after(scaleY1);
        scaleAnimator.start();
    }

    /**
     * Empty here; subclasses may override it.
     */
    protected void onClickAnimationEnd(View arg) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the receiver registered in bindViews; clearing the field lets
        // registerReloadReceiver register again if the view is bound anew.
        if (this.reloadReceiver != null) {
            this.getContext().unregisterReceiver(reloadReceiver);
            this.reloadReceiver = null;
        }

        super.onDetachedFromWindow();
    }
}
