/*
 * Drives the launcher model through one package's life with ModelTestSupport. Before the first
 * load, Alpha is installed and placed as workspace item 10. Package-added, -changed and -removed
 * broadcasts are then sent in turn, each after the shadow package manager is edited so the model's
 * rescan sees the new state. After each broadcast the test checks AppState.allApps and the
 * callbacks the support object records (addedApps, changed, removed). At the end it also checks
 * the favorites row and LauncherModel.sBgItemsIdMap.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static cm.theme.wallpaper.hola.launcher.model.ModelTestSupport.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 of issue 3: installing, changing and removing an app updates apps and workspace. */
@RunWith(RobolectricTestRunner.class)
public class PackageUpdateTaskTest {

    @Test
    public void installChangeAndRemoveReachAppListAndWorkspace() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        m.install("org.example.a", "Alpha");
        String intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("org.example.a", "org.example.a.Main")).toUri(0);
        // Row 10 is a workspace item whose intent starts Alpha's main activity; the changed and
        // removed checks below look for this id.
        m.insert("favorites", "_id", 10, "itemType", 5, "container", -100, "screen", 1,
                "title", "Alpha", "intent", intent);
        m.load();

        m.install("org.example.b", "Beta");
        m.send(Intent.ACTION_PACKAGE_ADDED, "org.example.b");
        assertTrue(titles(AppState.allApps).contains("Beta"));
        assertEquals(asList("Beta"), titles(m.addedApps));

        // The package is removed and installed again under a new label, so the change broadcast
        // has a new title to report.
        shadowOf(m.app.getPackageManager()).removePackage("org.example.a");
        m.install("org.example.a", "Alpha 2");
        m.send(Intent.ACTION_PACKAGE_CHANGED, "org.example.a");
        assertTrue(titles(AppState.allApps).contains("Alpha 2"));
        assertEquals(10, m.changed.get(0).id);

        shadowOf(m.app.getPackageManager()).removePackage("org.example.a");
        // The package is gone from the package manager before the broadcast, so the model must
        // drop the app, its favorites row and its in-memory item.
        m.send(Intent.ACTION_PACKAGE_REMOVED, "org.example.a");
        assertFalse(titles(AppState.allApps).contains("Alpha 2"));
        assertEquals(asList("org.example.a"), m.removed);
        assertTrue(m.column("_id", "_id=10").isEmpty());
        assertFalse(LauncherModel.sBgItemsIdMap.containsKey(10L));
    }
}
