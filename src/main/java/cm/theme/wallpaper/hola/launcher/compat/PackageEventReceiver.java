/*
 * Converts package broadcasts into listener calls. The external-storage available and unavailable
 * actions go out as batches read from EXTRA_CHANGED_PACKAGE_LIST, and every other action needs a
 * package name in the intent's data URI. Each call goes to every listener in store.getListeners(),
 * and the event is always reported for the process's own user.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns the system's package broadcasts into calls on the store's listeners. */
class PackageEventReceiver extends BroadcastReceiver {

    final HiddenAppsStore store;

    PackageEventReceiver(HiddenAppsStore store) {
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The intent is never asked for a user; every event is reported for the user this process
        // runs as.
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
                || Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            // A batch broadcast without the package list is dropped before any listener is called.
            if (packages == null) {
                return;
            }
            for (PackageChangeListener l : store.getListeners()) {
                if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                    l.onPackagesAvailable(packages, user, replacing);
                } else {
                    l.onPackagesUnavailable(packages, user, replacing);
                }
            }
            return;
        }
        // For a data URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        // Intents with no data URI, or with an empty package name, reach no listener.
        if (pkg == null || pkg.length() == 0) {
            return;
        }
        // Actions other than changed, removed and added still run this loop, but they call
        // nothing.
        for (PackageChangeListener l : store.getListeners()) {
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                l.onPackageChanged(pkg, user);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // An update sends REMOVED then ADDED, both with EXTRA_REPLACING; only the ADDED
                // one is passed on, as a change.
                if (!replacing) {
                    l.onPackageRemoved(pkg, user);
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (replacing) {
                    l.onPackageChanged(pkg, user);
                } else {
                    l.onPackageAdded(pkg, user);
                }
            }
        }
    }
}
