/*
 * A process singleton with two jobs: it answers isHidden from the saved hidden list, which it
 * caches and reads again only when the file changes, and it holds listeners for the package
 * broadcasts that PackageEventReceiver gets once the constructor registers it. Listener access and
 * cache access both lock the store, and getListeners hands out a snapshot. startWatching and
 * stopWatching pair the two receiver registrations and do nothing when the store is already in the
 * requested state.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows which apps the user hid in the private-apps screen, and tells its listeners about
 * package installs, changes and removals. The hidden list is the "pkg#class" list that the
 * private-apps screen saves in the files dir as APPTITLE_LIST.
 */
public class HiddenAppsStore {

    private static final String TAG = "HiddenAppsStore";
    static final String HIDE_LIST_FILE = "APPTITLE_LIST";

    private static HiddenAppsStore instance;

    final Context context;
    private final ArrayList<PackageChangeListener> listeners = new ArrayList<PackageChangeListener>();
    private final PackageEventReceiver receiver = new PackageEventReceiver(this);
    private boolean watching;
    private List<String> hidden = new ArrayList<String>();
    /**
     * A value of -1 matches no real stamp, so the first readHidden always reads the file.
     */
    private long hiddenStamp = -1;

    private HiddenAppsStore(Context context) {
        this.context = context;
        startWatching();
    }

    /** One store per application object; a test run builds a new application for each test. */
    public static synchronized HiddenAppsStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance with a new store.
        if (instance == null || instance.context != app) {
            instance = new HiddenAppsStore(app);
        }
        return instance;
    }

    public synchronized void addListener(PackageChangeListener listener) {
        // Adding the same listener twice keeps only one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PackageChangeListener listener) {
        listeners.remove(listener);
    }

    synchronized ArrayList<PackageChangeListener> getListeners() {
        return new ArrayList<PackageChangeListener>(listeners);
    }

    /** True when any activity of the package is in the hidden list. */
    public boolean isHidden(String packageName, UserHandleCompat user) {
        // The # keeps "com.a" from matching "com.ab#Main" while it still matches "com.a#Main"; the
        // user argument is not consulted.
        String prefix = packageName + "#";
        for (String entry : readHidden()) {
            if (entry != null && entry.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The saved list, read again only when the file has changed. */
    @SuppressWarnings("unchecked")
    private synchronized List<String> readHidden() {
        File file = context.getFileStreamPath(HIDE_LIST_FILE);
        // A stamp of 0 means there is no file; any other value is compared with the stamp of the
        // last read.
        long stamp = file.exists() ? file.lastModified() + file.length() : 0;
        if (stamp != hiddenStamp) {
            hiddenStamp = stamp;
            hidden = new ArrayList<String>();
            // A missing file yields the empty list without opening anything.
            if (stamp != 0) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    hidden = (List<String>) in.readObject();
                } catch (Exception e) {
                    Log.w(TAG, "cannot read the hidden apps", e);
                }
            }
        }
        return hidden;
    }

    synchronized void startWatching() {
        if (!watching) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // The package actions carry package: data URIs, and a filter with no data scheme would
            // not match them.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
            // A separate filter is needed because the external-applications broadcasts carry no
            // data URI, which the package filter's scheme would exclude.
            IntentFilter storage = new IntentFilter();
            storage.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
            storage.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
            context.registerReceiver(receiver, storage);
            watching = true;
        }
    }

    synchronized void stopWatching() {
        if (watching) {
            // One unregisterReceiver call removes both filters registered for the receiver.
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
