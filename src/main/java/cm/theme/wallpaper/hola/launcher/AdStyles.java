package cm.theme.wallpaper.hola.launcher;

/**
 * Styleable arrays of the ad views. AdViewPagerStyle is read by AdViewlistPager and
 * AdVIewPagerListContent: index 1 is the page count (default 1).
 */
public final class AdStyles {
    public static final int[] AdViewPagerStyle = R.styleable.AdViewPagerStyle;

    private AdStyles() {
    }
}
