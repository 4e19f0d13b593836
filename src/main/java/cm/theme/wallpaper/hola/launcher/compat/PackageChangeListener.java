/*
 * PackageEventReceiver calls these on every listener that HiddenAppsStore returns. The two array
 * methods carry a whole batch of packages from one storage broadcast.
 */
package cm.theme.wallpaper.hola.launcher.compat;

/** Told by HiddenAppsStore when apps are installed, changed, removed or (un)mounted. */
public interface PackageChangeListener {

    void onPackageChanged(String packageName, UserHandleCompat user);

    void onPackageRemoved(String packageName, UserHandleCompat user);

    void onPackageAdded(String packageName, UserHandleCompat user);

    /**
     * replacing is the broadcast's EXTRA_REPLACING flag, which is false when the extra is absent.
     */
    void onPackagesAvailable(String[] packageNames, UserHandleCompat user, boolean replacing);

    void onPackagesUnavailable(String[] packageNames, UserHandleCompat user, boolean replacing);
}
