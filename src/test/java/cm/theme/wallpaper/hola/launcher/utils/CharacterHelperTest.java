/*
 * Checks AppLetterGrouper.groupByLetter on seven apps, one for each kind of title. The grouper
 * returns a map from index letter to the apps in that group. The test copies the first title of
 * each group into a TreeMap, so the string comparison has a fixed key order. The expected string
 * puts a digit title under '#', a title starting with '@' under '?', Latin titles under their
 * upper-case initial, and the Han titles under the letters shown.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.azmode.AppLetterGrouper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** Index letters of the A-Z app list: digits, letters, Chinese by pinyin initial, the rest. */
@RunWith(RobolectricTestRunner.class)
public class CharacterHelperTest {

    @Test
    public void appsAreGroupedByTheirIndexLetter() {
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        // Unicode escapes keep the source ASCII; the expected map below shows which letter each of
        // these titles must land under.
        for (String title : new String[] {"7up", "quiz", "\u554a", "\u5317\u4eac", "\u4eac", "\u4e2d", "@home"}) {
            AppItem app = new AppItem();
            app.title = title;
            // Each app gets its own component, built from its title.
            app.intent = new Intent().setComponent(new ComponentName("org.example", title));
            apps.add(app);
        }
        Map<Character, String> letters = new TreeMap<Character, String>();
        for (Map.Entry<Character, ArrayList<AppItem>> group : AppLetterGrouper.groupByLetter(apps).entrySet()) {
            letters.put(group.getKey(), String.valueOf(group.getValue().get(0).title));
        }
        assertEquals("{#=7up, ?=@home, A=\u554a, B=\u5317\u4eac, J=\u4eac, Q=quiz, Z=\u4e2d}", letters.toString());
    }
}
