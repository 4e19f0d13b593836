/*
 * Drives folder jobs on the home screen through a LauncherTest instance, which owns the app, the
 * launcher controller and the touch, drag and cell helpers. Each test calls t.start after setUp,
 * then acts by taps, long presses, drags and the folder's add and remove screens. It checks the
 * folder's FolderInfo, its icon's previews and the database rows read by title(). restart waits
 * for the model's loader, destroys the launcher and starts it again, so checks after it read what
 * was saved.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;
import cm.theme.wallpaper.hola.launcher.view.PagedView;
import cm.theme.wallpaper.hola.launcher.view.folder.AddItemIntoFolderActivity;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The folder jobs from the start (theme 1009, whose first page holds the folder "Tools" with
 * Contacts and Downloads at cell 0,1), by taps, drags and broadcasts; LauncherTest's helpers run
 * the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {
    /**
     * Registered in setUp, so tapping the folder's Contacts resolves to this component.
     */
    static final ComponentName CONTACTS = new ComponentName("com.android.contacts",
            "com.android.contacts.activities.PeopleActivity");
    /**
     * A new helper per test object; its setUp runs from this class's setUp, not from JUnit.
     */
    final LauncherTest t = new LauncherTest();

    @Before
    public void setUp() throws Exception {
        t.setUp();
        shadowOf(t.app.getPackageManager()).addActivityIfNotPresent(CONTACTS);
    }

    FolderIcon icon(String title) {
        // A folder's item view on the page holds the FolderIcon as its first child.
        return (FolderIcon) ((ViewGroup) t.view(title)).getChildAt(0);
    }

    /** The preview images that show after the icon is drawn. */
    static int previews(FolderIcon icon) {
        // The icon is drawn first so the count reflects a drawn icon; the bitmap and canvas are
        // thrown away.
        icon.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        int shown = 0;
        // The icon's second child holds the preview slots; only VISIBLE ones count, so Tools with
        // two apps gives 2.
        ViewGroup slots = (ViewGroup) icon.getChildAt(1);
        for (int i = 0; i < slots.getChildCount(); i++) {
            shown += slots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    PagedView pages(FolderIcon icon) {
        return (PagedView) icon.getFolder().findViewById(R.id.folder_content);
    }

    View app(FolderIcon icon, int index) {
        // Indexes follow the folder's reading order, so 0 in Tools is Contacts.
        return icon.getFolder().getItemsInReadingOrder().get(index);
    }

    String title(long id) {
        Cursor c = t.row(id);
        // Null when no row has the id, which is how the tests show a folder or app was deleted.
        String title = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        c.close();
        return title;
    }

    void restart() throws Exception {
        // The loader finishes before the launcher is torn down, so the restart does not race it.
        AppState.getInstance().getModel().waitForLoader();
        t.controller.pause().stop().destroy();
        AppState.getInstance().getModel().resetFlags(true, true);
        t.start();
    }

    @Test
    public void aFolderShowsItsNameAndPreviewsAndATapStartsAnApp() throws Exception {
        t.start();
        FolderIcon tools = icon("Tools");
        assertEquals("Tools", ((TextView) tools.findViewById(R.id.folder_icon_name)).getText().toString());
        assertEquals(2, previews(tools));
        tools.performClick();
        idle(500);
        // Two apps fit on one page of the open folder.
        assertEquals(1, pages(tools).getPageCount());
        View contacts = app(tools, 0);
        assertSame(pages(tools).getChildAt(0), contacts.getParent());
        contacts.performClick();
        idle(300);
        assertEquals(CONTACTS, nextStarted(CONTACTS.getClassName()).getComponent());
    }

    @Test
    public void droppingAnAppOnAnAppOrAFolderFilesItAndLastsARestart() throws Exception {
        t.start();
        // the remove bar covers the first row while an item is dragged
        t.drag(t.view("Camera"), t.cellCenter(t.page(0), 2, 3));
        // Gallery dropped on Camera's new cell makes a folder there holding both.
        t.drag(t.view("Gallery"), t.cellCenter(t.page(0), 2, 3));
        idle(500);
        // The cell's tag is the FolderInfo the later asserts read.
        FolderInfo made = (FolderInfo) t.page(0).getChildAt(2, 3).getTag();
        assertNull(t.page(0).getChildAt(1, 0));
        assertEquals(2, made.contents.size());
        assertEquals(2, previews((FolderIcon) ((ViewGroup) t.page(0).getChildAt(2, 3)).getChildAt(0)));
        // A drop on Tools at cell 0,1 files Settings into the folder instead of placing it.
        t.drag(t.view("Settings"), t.cellCenter(t.page(0), 0, 1));
        idle(500);
        assertEquals(3, previews(icon("Tools")));

        restart();
        // After the restart the folder is read back from storage; the same id and drop order show
        // it was saved as made.
        FolderInfo after = (FolderInfo) t.page(0).getChildAt(2, 3).getTag();
        assertEquals(made.id, after.id);
        assertEquals("Camera", after.contents.get(0).title);
        assertEquals("Gallery", after.contents.get(1).title);
        assertNull(t.page(0).getChildAt(2, 0));
        assertEquals(3, previews(icon("Tools")));
        // in the order they were put in
        assertEquals("Settings", icon("Tools").getFolderInfo().contents.get(2).title);
    }

    @Test
    public void aNameEditedInTheOpenFolderShowsOnItsIconAndIsSaved() throws Exception {
        t.start();
        FolderIcon tools = icon("Tools");
        tools.performClick();
        idle(500);
        TextView name = (TextView) tools.getFolder().findViewById(R.id.folder_name);
        // Focus comes before the text, as with a typed edit; back then closes the folder, and the
        // new name must reach both the icon and the folder's row.
        name.requestFocus();
        name.setText("Work");
        t.back();
        assertFalse(tools.getFolder().isOpen());
        assertEquals("Work", ((TextView) tools.findViewById(R.id.folder_icon_name)).getText().toString());
        // Waits for the loader so the saved title is in place before the row is read.
        AppState.getInstance().getModel().waitForLoader();
        assertEquals("Work", title(tools.getFolderInfo().id));
    }

    /** Opens the folder and taps its add or remove button: the screen that it starts. */
    AddItemIntoFolderActivity edit(FolderIcon icon, int button) throws Exception {
        icon.performClick();
        idle(500);
        icon.getFolder().findViewById(button).performClick();
        // Robolectric only records the start, so the screen is built from the recorded intent and
        // set up here.
        Intent intent = nextStarted(AddItemIntoFolderActivity.class.getName());
        return Robolectric.buildActivity(AddItemIntoFolderActivity.class, intent).setup().get();
    }

    /** The app cells of the screen's pages. */
    static ArrayList<BubbleTextView> cells(AddItemIntoFolderActivity edit) {
        // Each pager child is a GridView page; cells are collected page by page, in order, from
        // each child's application_icon view.
        ViewGroup pager = (ViewGroup) edit.findViewById(R.id.viewpager_content);
        ArrayList<BubbleTextView> cells = new ArrayList<BubbleTextView>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView page = (GridView) pager.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                cells.add((BubbleTextView) page.getChildAt(i).findViewById(R.id.application_icon));
            }
        }
        return cells;
    }

    @Test
    public void theFoldersAppScreenAddsOrRemovesTheChosenAppsOnOkOnly() throws Exception {
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Eighteen apps with MAIN and LAUNCHER filters, more than one 16-cell page, so the screen
        // needs a second page.
        for (int i = 0; i < 18; i++) {
            ComponentName cn = new ComponentName("app" + i, "app" + i + ".Main");
            shadowOf(t.app.getPackageManager()).addActivityIfNotPresent(cn);
            shadowOf(t.app.getPackageManager()).addIntentFilterForActivity(cn, main);
        }
        t.start();
        FolderIcon tools = icon("Tools");
        FolderInfo folder = tools.getFolderInfo();
        AddItemIntoFolderActivity edit = edit(tools, R.id.folder_add_app);
        cells(edit).get(0).performClick();
        // Cancel after a choice must finish the screen and leave Tools with its two apps.
        edit.findViewById(R.id.btn_selectapp_cancel).performClick();
        idle(50);
        assertTrue(edit.isFinishing());
        assertEquals(2, folder.contents.size());

        // all apps, 16 a page: each one chosen is marked; more than the folder holds (20) warns
        edit = edit(tools, R.id.folder_add_app);
        ArrayList<BubbleTextView> cells = cells(edit);
        assertEquals(AppState.allApps.size(), cells.size());
        assertEquals(16, ((GridView) ((ViewGroup) edit.findViewById(R.id.viewpager_content)).getChildAt(0)).getCount());
        for (BubbleTextView cell : cells) {
            cell.performClick();
            assertTrue(cell.getIsShowedPrivateAppIcon());
        }
        edit.findViewById(R.id.btn_selectapp_ok).performClick();
        idle(50);
        assertEquals(edit.getString(R.string.add_app_warn) + "(20)", ShadowToast.getTextOfLatestToast());
        // Every chosen app is still added despite the warning, so the contents grow by the number
        // of cells.
        assertEquals(2 + cells.size(), folder.contents.size());
        tools.performClick();
        idle(500);
        // That many apps spread the open folder over two pages.
        assertEquals(2, pages(tools).getPageCount());
        t.back();

        edit = edit(tools, R.id.folder_remove_app);
        // The remove screen lists exactly the folder's apps; removing the first leaves one fewer.
        assertEquals(folder.contents.size(), cells(edit).size());
        cells(edit).get(0).performClick();
        edit.findViewById(R.id.btn_selectapp_ok).performClick();
        idle(50);
        assertEquals(1 + cells.size(), folder.contents.size());
    }

    @Test
    public void appsDraggedOutOfAFolderLeaveItAndTheEmptyFolderGoes() throws Exception {
        t.start();
        FolderIcon tools = icon("Tools");
        FolderInfo folder = tools.getFolderInfo();
        tools.performClick();
        idle(500);
        // Dropping the first app, Contacts, on cell 2,3 closes the folder and leaves one app;
        // Contacts is what the restart finds at 2,3.
        t.drag(app(tools, 0), t.cellCenter(t.page(0), 2, 3));
        assertFalse(tools.getFolder().isOpen());
        assertEquals(1, folder.contents.size());
        // the last one goes to the remove bar
        tools.performClick();
        idle(500);
        // The long click picks up the last app; moving and lifting over delete_target drops it
        // there, and the dialog's positive button confirms.
        app(tools, 0).performLongClick();
        idle(50);
        Rect bar = new Rect();
        t.launcher.dragLayer.getViewRectRelativeToSelf(t.launcher.findViewById(R.id.delete_target), bar);
        t.move(bar.centerX(), bar.centerY());
        t.up(bar.centerX(), bar.centerY());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(0, folder.contents.size());
        // A folder emptied this way leaves its cell at 0,1.
        assertNull(t.page(0).getChildAt(0, 1));
        AppState.getInstance().getModel().waitForLoader();
        assertNull(title(folder.id));
        restart();
        assertEquals("Contacts", LauncherTest.title(t.page(0).getChildAt(2, 3)));
        assertNull(t.page(0).getChildAt(0, 1));
    }

    @Test
    public void aLongPressPicksUpAFolderToMoveOrRemoveIt() throws Exception {
        t.start();
        FolderIcon tools = icon("Tools");
        Rect r = new Rect();
        t.launcher.dragLayer.getDescendantRectRelativeToSelf(tools, r);
        // A down held past the long-press timeout picks up the folder itself, which is then moved
        // to cell 2,3.
        t.touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        int[] to = t.cellCenter(t.page(0), 2, 3);
        t.move(to[0], to[1]);
        t.up(to[0], to[1]);
        restart();
        // After the restart, cell 2,3 holds the moved folder with its title and both apps.
        FolderInfo folder = (FolderInfo) t.page(0).getChildAt(2, 3).getTag();
        assertEquals("Tools", folder.title);
        assertEquals(2, folder.contents.size());

        t.launcher.dragLayer.getDescendantRectRelativeToSelf(icon("Tools"), r);
        t.touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        // The second pickup is dropped on the remove bar, and confirming deletes the folder.
        t.launcher.dragLayer.getViewRectRelativeToSelf(t.launcher.findViewById(R.id.delete_target), r);
        t.move(r.centerX(), r.centerY());
        t.up(r.centerX(), r.centerY());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertNull(t.page(0).getChildAt(2, 3));
        AppState.getInstance().getModel().waitForLoader();
        assertNull(title(folder.id));
        // The folder's apps go with it: the row of its first app is gone too.
        assertNull(title(folder.contents.get(0).id));
    }
}
