/*
 * Robolectric tests that start the app process and check how the HiddenAppsStore singleton reports
 * package broadcasts to a PackageChangeListener and answers isHidden from a list file. The
 * anonymous listener turns each callback into a string in events, so one assertEquals checks both
 * the order and the number of callbacks. send broadcasts a package intent and then runs the main
 * looper, so every receiver has finished before a test asserts.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.theme.wallpaper.hola.launcher.AppStart;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Package events and the hidden-apps list, as the launcher model receives them. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsStoreTest {

    private Application app;
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<String>();

    private final PackageChangeListener listener = new PackageChangeListener() {
        public void onPackageChanged(String p, UserHandleCompat u) { events.add("changed " + p); }
        public void onPackageRemoved(String p, UserHandleCompat u) { events.add("removed " + p); }
        public void onPackageAdded(String p, UserHandleCompat u) { events.add("added " + p); }
        // Only the first package name of the array is recorded.
        public void onPackagesAvailable(String[] p, UserHandleCompat u, boolean r) { events.add("available " + p[0]); }
        public void onPackagesUnavailable(String[] p, UserHandleCompat u, boolean r) { events.add("unavailable " + p[0]); }
    };

    @Before
    public void start() throws Exception {
        app = AppStart.startProcess();
    }

    private void send(String action, String pkg, boolean replacing) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        // Robolectric queues the broadcast on the main looper; without idling it, the receivers
        // would not have run yet and events would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An update (REMOVED then ADDED, both replacing) must not take the app's items away. */
    @Test
    public void anUpdateReachesListenersAsAChange() {
        HiddenAppsStore.getInstance(app).addListener(listener);
        send(Intent.ACTION_PACKAGE_REMOVED, "org.example.b", true);
        send(Intent.ACTION_PACKAGE_ADDED, "org.example.b", true);
        // Exactly one "changed" entry: the replacing REMOVED and ADDED must reach the listener as
        // neither a removal nor an addition.
        assertEquals(Arrays.asList("changed org.example.b"), events);
    }

    @Test
    public void appsHiddenInPrivateAppsAreHidden() throws Exception {
        HiddenAppsStore store = HiddenAppsStore.getInstance(app);
        assertFalse(store.isHidden("org.example.a", UserHandleCompat.myUserHandle()));
        // The file holds a serialized ArrayList of "package#class" entries; the store was fetched
        // before the file existed, yet the next assertion expects it to see the entry.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("APPTITLE_LIST", 0))) {
            out.writeObject(new ArrayList<String>(Arrays.asList("org.example.a#org.example.a.Main")));
        }
        assertTrue(store.isHidden("org.example.a", UserHandleCompat.myUserHandle()));
        // "org.example" is only a prefix of the stored package, so isHidden must match the whole
        // package name.
        assertFalse(store.isHidden("org.example", UserHandleCompat.myUserHandle()));
    }
}
