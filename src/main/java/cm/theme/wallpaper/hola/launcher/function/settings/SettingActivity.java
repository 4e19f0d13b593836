/*
 * Settings screen: builds a fixed list of SettingItem rows, shows them through
 * SettingActivityAdapter and lets ItemClickListener dispatch each tap to the row's action. The
 * listener classes read and change the package-visible items, preferences, adapter, settingList
 * and defaultLauncherItem fields. The lock screen row sits at index 2, which refreshLockScreenItem
 * overwrites after each toggle. A receiver registered in onCreate can close the screen, and Flurry
 * sessions follow onStart and onStop.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.AboutActivity;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ThemeSwitcherActivity;
import cm.theme.wallpaper.hola.launcher.function.hideapp.PrivateAppActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.view.RateDialog;

import java.util.ArrayList;

public class SettingActivity extends Activity {
    static String TAG = SettingActivity.class.getSimpleName();
    /**
     * Rows in display order; index 2 must stay the lock screen row for refreshLockScreenItem.
     */
    ArrayList items;
    ListView settingList;
    private WindowManager windowManager = null;
    SettingActivityAdapter adapter;
    SharedPreferences preferences;
    private RelativeLayout aboutMeLayout;

    /**
     * Package-visible so SetDefaultLauncherListener can switch its right icon on.
     */
    SettingItem defaultLauncherItem;
    private SettingItem lockScreenItem;
    private SettingReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set; the custom title layout can
        // only be applied after setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.launcher_setting_titilebar);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));
        aboutMeLayout = (RelativeLayout) findViewById(R.id.about_me_rl);
        settingList = (ListView) findViewById(R.id.setting_list);
        adapter = new SettingActivityAdapter(getApplicationContext());
        // preferences must be assigned before populateItems, which reads the lock screen flag
        // from it.
        preferences = getSharedPreferences(
                AppState.getPrefsName(), MODE_PRIVATE);
        populateItems();
        settingList.setAdapter(adapter);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter("cm.theme.wallpaper.hola.launcher.action");
        receiver = new SettingReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStartSession here is matched by onEndSession in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    /**
     * Builds eleven rows from scratch: spacers at 0, 3 and 8 to 10, default launcher at 1, lock
     * screen at 2, then theme, hide app, rate and about at 4 to 7, and wires the click listeners
     * to this new list.
     */
    public void populateItems() {
        items = new ArrayList();
        SettingItem spacer = new SettingItem(this, "", SettingItem.BLACK_LINE, 0, 0, null);
        items.add(spacer);
        // The right icon shows whether this package is currently the default launcher: on when the
        // names match, off otherwise.
        String currentDefaultPackage = DisplayUtils.getDefaultLauncherPackage(this);
        String myPackageName = getApplicationContext().getPackageName();
        boolean isDefaultLauncher = myPackageName.equals(currentDefaultPackage);
        defaultLauncherItem = new SettingItem(
                this,
                getResources().getString(R.string.setting_default_launcher_as_text),
                SettingItem.JUST_SHOW, R.drawable.setting_set_launcher,
                isDefaultLauncher ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off,
                null,
                new SetDefaultLauncherListener(this, myPackageName));
        items.add(defaultLauncherItem);
        // A missing key counts as enabled, the same default refreshLockScreenItem uses.
        boolean lockEnabled = preferences.getBoolean("is_show_locksceen", true);
        Log.d(TAG, "InitList: the isSetLock is " + lockEnabled);
        lockScreenItem = new SettingItem(this, getResources().getString(R.string.show_lockscreen), SettingItem.JUST_SHOW,
                R.drawable.set_locksceen, lockEnabled ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off, null,
                new LockScreenToggleListener(this, lockEnabled));
        // Two rows exist at this point, so index 2 appends; the explicit index keeps the row where
        // refreshLockScreenItem expects it.
        items.add(2, lockScreenItem);

        SettingItem midspace = new SettingItem(this, "", SettingItem.BLACK_LINE, 0, 0, null);
        items.add(midspace);

        SettingItem themeItem = new SettingItem(this, getResources().getString(R.string.foto_theme_center),
                SettingItem.TOACTIVITY,
                R.drawable.setting_set_theme,
                R.drawable.setting_back_item,
                ThemeSwitcherActivity.class);
        items.add(themeItem);

        // hide app
        SettingItem hideApp = new SettingItem(
                this,
                getResources()
                        .getString(R.string.hide_app_as_text),
                SettingItem.TOACTIVITY, R.drawable.setting_set_eye,
                R.drawable.setting_back_item,
                PrivateAppActivity.class);
        items.add(hideApp);

        // mark us
        SettingItem mark = new SettingItem(this, getResources().getString(R.string.mark_us_as_text), SettingItem.TOACTIVITY, R.drawable.setting_score_item,
                R.drawable.setting_back_item,
                RateDialog.class,
                new RateListener(this));
        // With a callback supplied, performAction runs RateListener and never starts
        // RateDialog.class as an activity.
        items.add(mark);

        SettingItem aboutMe = new SettingItem(this, getResources().getString(R.string.setting_activity_as_text),
                SettingItem.TOACTIVITY, R.drawable.setting_about_me_item, R.drawable.setting_back_item,
                AboutActivity.class);
        items.add(aboutMe);

        spacer = new SettingItem(this, "", SettingItem.BLACK_LINE, 0, 0, null);
        items.add(spacer);
        spacer = new SettingItem(this, "", SettingItem.BLACK_LINE, 0, 0, null);
        items.add(spacer);
        spacer = new SettingItem(this, "", SettingItem.BLACK_LINE, 0, 0, null);
        items.add(spacer);
        // The adapter keeps its own list of the same item objects, so a changed item field shows
        // after a rebind, while adding or replacing rows needs another setItems.
        adapter.setItems(items);
        aboutMeLayout.setOnClickListener(new BackClickListener(this));
        settingList.setOnItemClickListener(new ItemClickListener(this, items));
    }

    /**
     * Re-reads the flag and puts a new row at index 2 with a matching icon and a
     * LockScreenSwitchListener; it edits items in place and leaves pushing them to the adapter to
     * the caller.
     */
    final void refreshLockScreenItem() {
        boolean lockEnabled;
        lockEnabled = preferences.getBoolean("is_show_locksceen", true);
        lockScreenItem = new SettingItem(this, getResources().getString(R.string.show_lockscreen), SettingItem.JUST_SHOW,
                R.drawable.set_locksceen,
                lockEnabled ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off,
                null, new LockScreenSwitchListener(this, lockEnabled));
        items.set(2, lockScreenItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String currentDefaultPackage = DisplayUtils.getDefaultLauncherPackage(this);
        // Only when this package is the default launcher is the first JUST_SHOW_ICON row showing
        // set_default_button_set taken out of the adapter's own list.
        if ("cm.theme.wallpaper.hola.launcher".equals(currentDefaultPackage)) {
            ArrayList<SettingItem> items = adapter.getItems();
            for (SettingItem it : items) {
                if (it.getType() == SettingItem.JUST_SHOW_ICON && it.getIconRes() == R.drawable.set_default_button_set) {
                    items.remove(it);
                    // Leaving the for-each right after remove keeps the iterator from throwing
                    // ConcurrentModificationException.
                    break;
                }
            }
            // The list was changed without notifyDataSetChanged, so the adapter is set again to
            // redraw.
            settingList.setAdapter(adapter);
        }

        updateStatus();
    }

    private void updateStatus() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            windowManager = null;
        }
        // Pairs with registerReceiver in onCreate; removing it stops broadcasts reaching a
        // destroyed activity.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
