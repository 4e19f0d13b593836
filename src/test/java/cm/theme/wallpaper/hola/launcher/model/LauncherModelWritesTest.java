/*
 * Checks LauncherModel's static writes against the settings provider and the static maps. Each
 * batch of calls is followed by drain(), so the queued work has run on the loader and main threads
 * before anything is read. What is read back is the favorites rows, sBgItemsIdMap, sBgFoldersById
 * and sBgItems. The first test also saves a screen order. The others check that checkItemInfo
 * rejects an item whose fields differ from the stored one, and that createShortcutInfo copes with
 * a missing name.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.settings.WorkspaceScreens;

import java.util.ArrayList;

/** Job 4 of issue 3: the model's database writes reach the provider and its maps follow. */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelWritesTest {

    /**
     * Builds an AppInfo titled title, whose intent is MAIN to pkg/pkg.Main.
     */
    private static AppInfo app(String title, String pkg) {
        AppInfo a = new AppInfo();
        a.title = title;
        a.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, pkg + ".Main"));
        return a;
    }

    @Test
    public void addMoveModifyDeleteAndScreenOrder() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        m.load();
        Context ctx = m.app;
        AppInfo a = app("A", "org.example.a");
        AppInfo b = app("B", "org.example.b");
        FolderInfo f = new FolderInfo();
        f.title = "F";
        // The items go into container -100, screen 1, row 0, at cells 0, 2 and 1. Each call gives
        // its item an id, read back below through a.id and f.id.
        LauncherModel.addItemToDatabase(ctx, a, -100, 1, 0, 0, false);
        LauncherModel.addItemToDatabase(ctx, b, -100, 1, 2, 0, false);
        LauncherModel.addItemToDatabase(ctx, f, -100, 1, 1, 0, false);
        m.drain();
        assertEquals(asList("A"), m.column("title", "_id=" + a.id));
        assertSame(a, LauncherModel.sBgItemsIdMap.get(a.id));
        assertSame(f, LauncherModel.sBgFoldersById.get(f.id));
        assertTrue(LauncherModel.sBgItems.contains(a));

        // a joins the folder in memory first. The write then moves its row into the folder, stored
        // as container -102 with parent f.id, and a leaves sBgItems.
        f.add(a, false, null);
        LauncherModel.moveItemToCell(ctx, a, f.id, 0, 0, 0);
        // The folder moves to screen 2, cell 1,1, and grows to 2 by 1.
        LauncherModel.modifyItemInDatabase(ctx, f, -100, 2, 1, 1, 2, 1);
        m.drain();
        assertEquals(asList("-102 " + f.id), m.column("container || ' ' || parent", "_id=" + a.id));
        assertFalse(LauncherModel.sBgItems.contains(a));
        assertEquals(asList("2 2"), m.column("screen || ' ' || spanX", "_id=" + f.id));

        // Removing b's package and then the folder, with a inside it, leaves no rows and empty
        // maps.
        LauncherModel.deletePackageItems(ctx, "org.example.b", UserHandleCompat.myUserHandle());
        LauncherModel.deleteFolder(ctx, f);
        m.drain();
        assertTrue(m.column("_id", null).isEmpty());
        assertTrue(LauncherModel.sBgItemsIdMap.isEmpty());
        assertTrue(LauncherModel.sBgItems.isEmpty());

        // a screen keeps its appId and background when the order is saved
        m.insert("workspaceScreens", "_id", 1, "screenRank", 0, "appId", 1311, "background", "bg.png");
        // The order given is 3, -201, 1. -201 is dropped from both the bound list and the rank
        // map, which give 3 and then 1.
        m.model.updateWorkspaceScreenOrder(ctx, new ArrayList<Long>(asList(3L, -201L, 1L)));
        m.drain();
        assertEquals(asList(3L, 1L), LauncherModel.sBgScreenIds);
        assertEquals(asList(3L, 1L), new ArrayList<Long>(LauncherModel.loadScreenRankMap(ctx).values()));
        // Row 1 still has the appId and background it was written with.
        Cursor c = ctx.getContentResolver().query(WorkspaceScreens.getContentUri(ctx),
                new String[] {"appId", "background"}, "_id=1", null, null);
        c.moveToFirst();
        assertEquals("1311 bg.png", c.getInt(0) + " " + c.getString(1));
        c.close();
    }

    @Test
    public void checkItemInfoCatchesADifferentTitle() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        m.load();
        AppInfo a = app("A", "org.example.a");
        LauncherModel.addItemToDatabase(m.app, a, -100, 1, 0, 0, false);
        m.drain();
        AppInfo copy = app("Other", "org.example.a");
        // The copy matches a in every field this test sets except the title.
        copy.id = a.id;
        copy.container = a.container;
        copy.screenId = a.screenId;
        copy.cellX = a.cellX;
        copy.cellY = a.cellY;
        copy.itemType = a.itemType;
        try {
            // This call must throw; fail() is reached only if it returns.
            LauncherModel.checkItemInfo(a.id, copy, null);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("doesn't match original"));
        }
    }

    @Test
    public void anInstallShortcutIntentWithoutANameMakesAShortcutWithoutATitle() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"));
        AppInfo info = m.model.createShortcutInfo(m.app,
                new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, target));
        // Intent has no value equals, so the two intents are compared by their URI strings.
        // Without EXTRA_SHORTCUT_NAME the title stays null.
        assertEquals(target.toUri(0), info.intent.toUri(0));
        assertNull(info.title);
    }
}
