/*
 * Tests what the loader builds and hands on. The installed launchable activities come back as
 * AppState.allApps. The workspace is read from rows inserted straight into the provider and bound
 * page by page. A bindAllApps call must be delivered on the main thread. Each test records the
 * binds through ModelTestSupport's callbacks.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static cm.theme.wallpaper.hola.launcher.model.ModelTestSupport.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 and 3 of issue 3: the loader builds the app list and the workspace and binds them. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTaskTest {

    @Test
    public void allAppsLoadSortedByName() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        m.install("org.example.zebra", "Zebra");
        m.install("org.example.apple", "apple");
        m.install("org.example.mango", "Mango");
        m.load();
        List<String> names = titles(AppState.allApps);
        // retainAll keeps only the three apps installed here, so other launchable activities can't
        // change the result.
        names.retainAll(asList("Zebra", "apple", "Mango"));
        // The order is apple, Mango, Zebra. Plain String order puts capitals first and would give
        // Mango, Zebra, apple, so the sort ignores case.
        assertEquals(asList("apple", "Mango", "Zebra"), names);
        assertEquals(AppState.allApps, m.apps);
        // The lists are compared with equals, element by element.
        assertEquals(AppState.allApps, AppState.allAppsCache);
    }

    @Test
    public void workspaceLoadsFromDatabasePageByPage() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        String mail = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("org.example.mail", "org.example.mail.Main")).toUri(0);
        String widget = "cm.theme.wallpaper.hola.launcher/cm.theme.wallpaper.hola.launcher.widget.X";
        // Screen 2 has rank 0 and screen 1 has rank 1, so the screens bind as 2 then 1.
        m.insert("workspaceScreens", "_id", 2, "screenRank", 0);
        m.insert("workspaceScreens", "_id", 1, "screenRank", 1);
        m.insert("favorites", "_id", 10, "itemType", 5, "container", -100, "screen", 1,
                "title", "Mail", "intent", mail);
        m.insert("favorites", "_id", 11, "itemType", 2, "container", -100, "screen", 2, "title", "Tools");
        // A, with container -102 and parent 11, and B, with container 11, both end up in folder
        // 11, A first.
        m.insert("favorites", "_id", 12, "itemType", 3, "container", -102, "parent", 11, "title", "A");
        m.insert("favorites", "_id", 13, "itemType", 3, "container", 11, "title", "B");
        m.insert("favorites", "_id", 14, "itemType", 4, "container", -100, "screen", 2,
                "component", widget);
        // Phone, with container -101, comes with the first page.
        m.insert("favorites", "_id", 15, "itemType", 3, "container", -101, "screen", 0, "title", "Phone");
        m.load();
        assertEquals(asList(asList(2L, 1L)), m.screens);
        List<List<String>> pages = new ArrayList<List<String>>();
        for (ArrayList<ItemInfo> page : m.pages) {
            pages.add(titles(page));
        }
        // The first page, screen 2, holds Phone and Tools. The widget is not among the items
        // bindItems gets; it goes to bindWidget instead.
        assertEquals(asList(asList("Phone", "Tools"), asList("Mail")), pages);
        assertEquals(mail, ((AppInfo) m.pages.get(1).get(0)).intent.toUri(0));
        assertEquals(asList("A", "B"), titles(m.folders.get(11L).contents));
        assertEquals(ComponentName.unflattenFromString(widget), m.widgets.get(0).component);
        // finishBinding runs once for the load.
        assertEquals(1, m.finished);
    }

    @Test
    public void appsHandedToBindAllAppsAreBoundOnTheMainThread() throws Exception {
        // A one-slot array is used because the anonymous class may only capture an effectively
        // final local.
        Thread[] bound = new Thread[1];
        ModelTestSupport m = new ModelTestSupport() {
            @Override
            public void bindAppsAdded(ArrayList<Long> s, ArrayList<ItemInfo> a, ArrayList<ItemInfo> b,
                    ArrayList<AppItem> apps) {
                bound[0] = Thread.currentThread();
            }
        };
        m.load();
        m.model.bindAllApps(m.app, new ArrayList<AppItem>(asList(new AppItem())));
        m.drain();
        // bound[0] was set by bindAppsAdded, which bindAllApps leads to. It must be the main
        // looper's thread.
        assertSame(Looper.getMainLooper().getThread(), bound[0]);
    }
}
