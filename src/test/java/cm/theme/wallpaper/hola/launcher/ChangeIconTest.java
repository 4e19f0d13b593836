/*
 * Tests changing an item's icon and title from the home screen. open drags an item to the remove
 * bar and takes the dialog's neutral button to build the change screen; pick taps its slot, builds
 * the picker from the request, taps an app and hands the picker's result back; answer taps Change
 * and delivers the launcher intent it starts to the running launcher. Tests chain these three in
 * that order, then read the screen, the home item, the database row and a restarted launcher.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The change-icon jobs, from the home screen of the built-in theme: an item dragged onto the
 * remove bar offers "Change icon" in its dialog, which opens ChangeIconActive; its slot opens
 * the app picker, and Change hands the picked app's icon and the title back to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconTest {
    /** The home screen and its helpers. */
    final LauncherTest home = new LauncherTest();

    @Before
    public void setUp() throws Exception {
        // Starts the built-in theme's home screen, which holds the Camera item every test opens.
        home.setUp();
        home.start();
    }

    @Test
    public void anItemOpensTheScreenWithItsIconAndTitle() throws Exception {
        ChangeIconActive screen = open("Camera");
        assertEquals("Camera", text(screen, R.id.text_old));
        assertEquals(screen.getString(R.string.select_app_in_change_icon), text(screen, R.id.text_new));
        // The old slot shows the same pixels as the item's asset icon.
        assertTrue(image(screen, R.id.img_old).sameAs(BitmapLoader.loadBitmap(screen, "icon/camera.png")));
    }

    @Test
    public void theSlotOpensAPickerOfAllAppsAndShowsThePickedOne() throws Exception {
        ChangeIconActive screen = open("Camera");
        AppItem market = pick(screen, "AssetBrowserActivity");
        assertEquals(market.title, text(screen, R.id.text_new));
        // assertSame: the slot shows the picked app's own bitmap object, not a copy.
        assertSame(market.iconBitmap, image(screen, R.id.img_new));
    }

    @Test
    public void aPickedAppNoLongerLoadedLeavesTheSlotAsItWas() throws Exception {
        ChangeIconActive screen = open("Camera");
        screen.findViewById(R.id.img_new).performClick();
        // A result naming an app the launcher has not loaded; the slot keeps its prompt instead of
        // showing anything.
        Intent picked = new Intent().putExtra("CLASS_INTENT", "Intent { cmp=com.removed/.Main }");
        // The request code 1001 is passed back with the result as the screen expects it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 1001, picked);
        assertEquals(screen.getString(R.string.select_app_in_change_icon), text(screen, R.id.text_new));
    }

    @Test
    public void changeGivesTheItemTheEditedNameAndTheIconAndBothLastARestart() throws Exception {
        ChangeIconActive screen = open("Camera");
        AppItem market = pick(screen, "AssetBrowserActivity");
        screen.findViewById(R.id.img_editname).performClick();
        EditText name = (EditText) screen.findViewById(R.id.edit_appname);
        // The edit field starts with the picked app's title.
        assertEquals(market.title, name.getText().toString());
        name.setText("Shop");
        answer(screen);
        AppInfo item = (AppInfo) home.view("Shop").getTag();
        // The home item now shows the picked bitmap object itself.
        assertSame(market.iconBitmap, image(home.view("Shop"), R.id.TII_center_image));
        // Waits for the loader so the new title and icon are in the database before the row is
        // read.
        AppState.getInstance().getModel().waitForLoader();
        Cursor c = home.row(item.id);
        assertEquals("Shop", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("iconType")));
        c.close();

        // Restart: the new title and the custom icon must come from storage.
        home.controller.pause().stop().destroy();
        AppState.getInstance().getModel().resetFlags(true, true);
        home.start();
        View shop = home.view("Shop");
        assertTrue(((AppInfo) shop.getTag()).customIcon);
        // After the restart the icon is loaded again, so it is compared by pixels against the old
        // asset rather than by identity.
        assertFalse(image(shop, R.id.TII_center_image).sameAs(BitmapLoader.loadBitmap(home.app, "icon/camera.png")));
    }

    @Test
    public void cancelAndChangeWithNothingPickedLeaveTheItem() throws Exception {
        ChangeIconActive screen = open("Camera");
        pick(screen, "AssetBrowserActivity");
        screen.findViewById(R.id.text_cancel).performClick();
        assertTrue(screen.isFinishing());
        // Cancel finishes the screen and starts no launcher, so no answer reaches the item.
        for (Intent next; (next = shadowOf(home.app).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(Launcher.class.getName()));
        }
        // Change before any pick answers EMPTY
        answer(open("Camera"));
        AppInfo item = (AppInfo) home.view("Camera").getTag();
        assertEquals("icon/camera.png", item.iconPath);
        assertFalse(item.customIcon);
    }

    /** Drops the item on the remove bar and taps the dialog's change-icon button. */
    ChangeIconActive open(String title) throws Exception {
        home.view(title).performLongClick();
        idle(50);
        Rect bar = new Rect();
        // The remove bar's rectangle is taken in drag-layer coordinates, the ones move and up use.
        home.launcher.dragLayer.getViewRectRelativeToSelf(home.launcher.findViewById(R.id.delete_target), bar);
        home.move(bar.centerX(), bar.centerY());
        home.up(bar.centerX(), bar.centerY());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's neutral button is the change-icon choice.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(50);
        Intent intent = nextStarted(ChangeIconActive.class.getName());
        // The change screen is built from the intent the launcher started, as the system would.
        return Robolectric.buildActivity(ChangeIconActive.class, intent).setup().get();
    }

    /** Taps the slot, then the app in the picker, and hands the picker's result back. */
    AppItem pick(ChangeIconActive screen, String label) {
        screen.findViewById(R.id.img_new).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        SelectAppMoudleActive picker = Robolectric.buildActivity(SelectAppMoudleActive.class,
                request.intent).setup().get();
        idle(100);
        // The pager's first child holds the pages and its first page the grid.
        ViewGroup pages = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.view_pager_selectapp)).getChildAt(0);
        ViewGroup grid = (ViewGroup) pages.getChildAt(0);
        // every app, on pages of 16
        assertEquals(Math.min(16, AppState.allApps.size()), grid.getChildCount());
        BubbleTextView cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            BubbleTextView b = (BubbleTextView) grid.getChildAt(i).findViewById(R.id.application_icon);
            // The last cell whose text contains the label is kept; if none does, cell stays null
            // and the click throws.
            if (b.getText().toString().contains(label)) {
                cell = b;
            }
        }
        cell.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back as the answer to the original
        // request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        return (AppItem) cell.getTag();
    }

    /** Taps Change; once the screen has faded out, the launcher gets its answer. */
    void answer(ChangeIconActive screen) throws Exception {
        screen.findViewById(R.id.btn_change_app).performClick();
        // Change waits for the screen's fade-out before it finishes, hence the 400 ms.
        idle(400);
        assertTrue(screen.isFinishing());
        // The launcher intent goes to the running launcher through onNewIntent, which is how it
        // receives the change.
        home.controller.newIntent(nextStarted(Launcher.class.getName()));
        idle(50);
    }

    static String text(ChangeIconActive screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Bitmap image(ChangeIconActive screen, int id) {
        return image(screen.getWindow().getDecorView(), id);
    }

    static Bitmap image(View root, int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }
}
