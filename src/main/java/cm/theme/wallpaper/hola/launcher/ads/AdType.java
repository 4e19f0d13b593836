/*
 * The two ad shapes getNativeAd picks between by slot index.
 */
package cm.theme.wallpaper.hola.launcher.ads;

enum AdType {
    SingleNativeBase,
    CompositeNativeAd;
}
