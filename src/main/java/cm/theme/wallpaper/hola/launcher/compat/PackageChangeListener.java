package cm.theme.wallpaper.hola.launcher.compat;

/** Told by HiddenAppsStore when apps are installed, changed, removed or (un)mounted. */
public interface PackageChangeListener {

    void onPackageChanged(String packageName, BindCallback user);

    void onPackageRemoved(String packageName, BindCallback user);

    void onPackageAdded(String packageName, BindCallback user);

    void onPackagesAvailable(String[] packageNames, BindCallback user, boolean replacing);

    void onPackagesUnavailable(String[] packageNames, BindCallback user, boolean replacing);
}
