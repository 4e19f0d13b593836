/*
 * Drives the search screen. setUp stores theme 1009, runs LauncherManager and launches the
 * Launcher it starts, taps the launcher's search button, builds NewSearchActivity from the intent
 * that tap started, and then taps the search field. The tests type through the field's input
 * connection, send keys and tap tiles and buttons. They then check which URL the web view loaded,
 * how long its back/forward list is and which panel is visible. Each loaded URL reaches that list
 * only through the shadow below, so the history and back/forward checks depend on it.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.launch;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;

import cm.theme.wallpaper.hola.launcher.model.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The search screen's jobs, reached as the start command reaches the launcher (theme 1009 applied
 * before) and then by a tap on the launcher's search button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewSearchActivityTest.BrowsingWebView.class)
public class NewSearchActivityTest {
    /**
     * In tile order: tapping the grid's tile at index i must load entry i.
     */
    static final String[] SITES = {"https://www.facebook.com", "https://twitter.com",
            "https://www.youtube.com", "https://www.google.com/maps"};

    /** The web engine's part that ShadowWebView leaves out: a loaded page enters the history. */
    @Implements(WebView.class)
    public static class BrowsingWebView extends ShadowWebView {
        /**
         * Robolectric's base shadow records the last URL; pushing it as well gives the web view a
         * back/forward list to walk.
         */
        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            pushEntryToHistory(url);
        }
    }

    Application app;
    Intent started;
    NewSearchActivity search;

    @Before
    public void setUp() throws Exception {
        app = AppStart.startProcess();
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        Robolectric.buildActivity(LauncherManager.class).setup();
        Launcher launcher = launch(nextStarted(Launcher.class.getName()));
        // Tapping the launcher's search button must start NewSearchActivity, and setUp builds the
        // activity from that intent.
        tap(launcher.findViewById(R.id.search_button));
        started = nextStarted(NewSearchActivity.class.getName());
        search = Robolectric.buildActivity(NewSearchActivity.class, started).setup().get();
        // Tapping the field focuses it, so typed text goes into it.
        tap(search.searchEdit);
    }

    @Test
    public void searchButtonOpensTheSearchScreenAtItsStartPanel() {
        // The search button starts the screen with no extras at all.
        assertNull(started.getExtras());
        assertStartPanel();
    }

    @Test
    public void aQueryLoadsItsSearchOnceByEnterOrTheSearchIcon() {
        enter();
        // Enter on an empty field must load nothing.
        assertNull(web().getLastLoadedUrl());
        type("café & tea");
        enter();
        // The query is form-encoded: é becomes its UTF-8 bytes %C3%A9, a space becomes a plus sign
        // and the ampersand becomes %26.
        assertEquals("https://www.google.com/search?q=caf%C3%A9+%26+tea", web().getLastLoadedUrl());
        // One load gives a history of one entry.
        assertEquals(1, search.webView.copyBackForwardList().getSize());
        assertEquals(View.GONE, search.adScrollView.getVisibility());
        assertEquals(View.VISIBLE, search.webView.getVisibility());
        assertEquals(View.VISIBLE, search.forwardBackLayout.getVisibility());
        // Typed text is appended after the existing query, so the search icon loads the query with
        // +2 at its end and the history grows to two entries.
        type(" 2");
        tap(search.findViewById(R.id.img_search_bar_insearch));
        assertEquals("https://www.google.com/search?q=caf%C3%A9+%26+tea+2", web().getLastLoadedUrl());
        assertEquals(2, search.webView.copyBackForwardList().getSize());
    }

    @Test
    public void eachSiteTileLoadsItsSite() {
        for (int i = 0; i < SITES.length; i++) {
            tapTile(i);
            assertEquals(SITES[i], web().getLastLoadedUrl());
            assertEquals(View.VISIBLE, search.webView.getVisibility());
            // Clear returns to the start panel, so the next tile is visible and tappable.
            tap(search.clearButton);
        }
    }

    @Test
    public void clearReturnsToTheStartAndBackAndForwardWalkThePages() {
        String first = "https://www.google.com/search?q=news";
        type("news");
        enter();
        tap(search.clearButton);
        assertEquals("", search.searchEdit.getText().toString());
        // Clear empties the field as well as showing the start panel again.
        assertStartPanel();
        tapTile(1);
        // The first search and the tile's site form a two-entry history, so back reaches the
        // search and forward reaches the site again.
        tap(search.backButton);
        assertEquals(first, search.webView.getUrl());
        tap(search.forwardButton);
        assertEquals(SITES[1], search.webView.getUrl());
        // The back key walks the web history first; only when there is no page to go back to does
        // it finish the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(first, search.webView.getUrl());
        assertFalse(search.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(search.isFinishing());
    }

    void assertStartPanel() {
        assertEquals(View.VISIBLE, search.adScrollView.getVisibility());
        assertEquals(View.GONE, search.webView.getVisibility());
        assertEquals(View.GONE, search.forwardBackLayout.getVisibility());
    }

    ShadowWebView web() {
        return shadowOf(search.webView);
    }

    /** Text as the keyboard commits it into the search field. */
    void type(String text) {
        // commitText with cursor position 1 puts the cursor after the new text, so consecutive
        // calls append.
        search.searchEdit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle(100);
    }

    void enter() {
        key(KeyEvent.KEYCODE_ENTER);
    }

    void key(int code) {
        // Keys are dispatched through the activity, so its key handling runs before the focused
        // view's.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(500);
    }

    void tapTile(int position) {
        GridView grid = (GridView) search.findViewById(R.id.grid_hotapp);
        // Tile coordinates are relative to the grid, so the tap is sent to the grid at the tile's
        // centre and the GridView performs the item click.
        View tile = grid.getChildAt(position);
        tap(grid, tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f);
    }

    static void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Down and up 50 ms apart at the same point count as a click; the idle lets loads and
        // visibility changes settle.
        idle(1000);
    }
}
