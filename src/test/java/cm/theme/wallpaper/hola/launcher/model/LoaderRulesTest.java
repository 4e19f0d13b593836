/*
 * Builds a theme pack in memory, serves it through ImageCache and loads the model. It then reads
 * back both the favorites rows the load wrote and the items it bound. A second load under another
 * template mode must rewrite the theme's rows and drop a row added by hand in between.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static cm.theme.wallpaper.hola.launcher.model.ModelTestSupport.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model2.FolderThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.GroupThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.ScreenThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.ShortcutThemeItem;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

/** The rules the workspace load rests on: the theme written into the database, and rows to items. */
@RunWith(RobolectricTestRunner.class)
public class LoaderRulesTest {

    /**
     * Makes a shortcut of type 1005 with a red title, an icon path built from its title, and appId
     * 1311.
     */
    private static ShortcutThemeItem shortcut(String title, int cellX) {
        ShortcutThemeItem s = new ShortcutThemeItem();
        s.setTitle(title);
        s.setCellX(cellX);
        s.setType(1005);
        s.setTitleColor("#ff0000");
        s.setIcon("icon/" + title + ".png");
        s.setAppId(1311);
        return s;
    }

    /**
     * The theme has two screens. The first holds Home at cell 0 and folder Games at cell 1, with
     * Chess inside. The second is empty, with id 1. A root group, Dock, holds Dial. AdIconsTest
     * uses this theme too.
     */
    static PackThemeItem theme(String mode) {
        PackThemeItem pack = new PackThemeItem();
        pack.setTemplateMode(mode);
        pack.setGrid("4,5");
        ScreenThemeItem screen = new ScreenThemeItem();
        screen.onResult(shortcut("Home", 0));
        FolderThemeItem folder = new FolderThemeItem();
        folder.setTitle("Games");
        folder.setCellX(1);
        folder.onResult(shortcut("Chess", 0));
        screen.onResult(folder);
        pack.addScreen(screen);
        ScreenThemeItem second = new ScreenThemeItem();
        second.setScreenId(1);
        pack.addScreen(second);
        GroupThemeItem dock = new GroupThemeItem();
        dock.setTitle("Dock");
        dock.onResult(shortcut("Dial", 0));
        pack.setRootGroup(dock);
        return pack;
    }

    @Test
    public void themeIsWrittenIntoAnEmptyDatabaseAndReplacedByAnother() throws Exception {
        ModelTestSupport m = new ModelTestSupport();
        ImageCache.getInstance().setSource(theme("2001"));
        m.load();
        // The two theme screens are bound as ids 1 and 2.
        assertEquals(asList(1L, 2L), m.screens.get(0));
        // Rows come in _id order. The filter leaves out Chess, the folder's child.
        assertEquals(asList("Home", "Games", "Dock", "Dial"), m.column("title", "container!=-102 and type<1008"));
        // the dock group's child goes with the first page, the folder's child into the folder
        assertTrue(titles(m.pages.get(0)).containsAll(asList("Home", "Games", "Dial")));
        // There is only one folder here, so the first value is Games.
        AppInfo chess = m.folders.values().iterator().next().contents.get(0);
        assertEquals("Chess", chess.title);
        // the views read the stored theme fields under their own names
        assertEquals(1005, chess.viewType);
        assertEquals("#ff0000", chess.textColor);
        assertEquals(1311, chess.subType);
        assertEquals("icon/Chess.png", chess.iconName);
        // Adds by hand a row the theme doesn't have, on screen 2.
        m.insert("favorites", "_id", 99, "itemType", 3, "container", -100, "screen", 2, "title", "Mine");
        ImageCache.getInstance().setSource(theme("2002"));
        m.load();
        assertEquals(asList("Home", "Games", "Dock", "Dial"), m.column("title", "container!=-102 and type<1008"));
        // After the reload under 2002, the hand-added row is gone from the item map.
        assertFalse(LauncherModel.sBgItemsIdMap.containsKey(99L));
    }
}
