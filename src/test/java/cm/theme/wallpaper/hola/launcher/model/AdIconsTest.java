/*
 * Loads a theme in template mode 2003, then checks the extra rows the load writes and how many of
 * them remain after a second load of the same theme.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

/** Job 7 of issue 3: once per theme, the ad icons and the gift icon join the workspace. */
@RunWith(RobolectricTestRunner.class)
public class AdIconsTest {

    @Test
    public void adIconsAndGiftAreAddedOncePerTheme() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        ImageCache.getInstance().setSource(LoaderRulesTest.theme("2003"));
        m.load();
        assertEquals(asList("ads_0 3 0 1", "ads_1 3 1 1", "ads_2 3 2 1", "ads_3 3 3 1"),
                m.column("title || ' ' || screen || ' ' || cellX || ' ' || cellY", "type=1101"));
        assertEquals(asList("3 0 0"), m.column("screen || ' ' || cellX || ' ' || cellY", "appId=1311 and type=1008"));
        assertEquals(asList(1L, 2L, 3L), LauncherModel.sBgScreenIds);
        // All five new rows reach the callbacks through bindAppsAdded, which collects them in
        // added.
        assertEquals(5, m.added.size());
        // Loading the same theme again writes no second set: the counts stay 4 and 1.
        m.load();
        assertEquals(4, m.column("_id", "type=1101").size());
        assertEquals(1, m.column("_id", "type=1008").size());
    }
}
