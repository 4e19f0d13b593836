/*
 * The activity builds its views and drag targets in onCreate, loads the theme through ImageCache,
 * and attaches itself to LauncherModel. The model's loader calls back through the Callbacks
 * methods: startBinding, bindScreens, bindItems, bindWidget and finishBinding. A bind that arrives
 * while paused or off the main thread goes through waitUntilResume into pendingItems or the main
 * handler, and is replayed later. The state field, together with showAppsAnimation and
 * showWorkspaceAnimation, tracks switches between the workspace, the all-apps panel and
 * spring-loaded dragging. Widget picking keeps its target page in pendingAddInfo across the picker
 * and configure activities, and the page left last is kept in sWorkspaceLoadResult and in
 * preferences.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.control.LauncherExtensionListener;
import cm.theme.wallpaper.hola.launcher.function.settings.SettingActivity;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.WallpaperActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.Callbacks;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.GroupInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.shortcut.ThemeDecoder;
import cm.theme.wallpaper.hola.launcher.utils.AnimUtils;
import cm.theme.wallpaper.hola.launcher.view.AppsCustomizePagedView;
import cm.theme.wallpaper.hola.launcher.view.AppsCustomizeTabHost;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemBaseView;
import cm.theme.wallpaper.hola.launcher.view.Hotseat;
import cm.theme.wallpaper.hola.launcher.view.InsettableFrameLayout;
import cm.theme.wallpaper.hola.launcher.view.ItemHostView;
import cm.theme.wallpaper.hola.launcher.view.PageIndicator;
import cm.theme.wallpaper.hola.launcher.view.WidgetHostViewWrapper;
import cm.theme.wallpaper.hola.launcher.view.Workspace;
import cm.theme.wallpaper.hola.launcher.view.adviewdrag.DragAdView;
import cm.theme.wallpaper.hola.launcher.view.azmode.AppLetterGrouper;
import cm.theme.wallpaper.hola.launcher.view.azmode.SortAppsCustomizeView;
import cm.theme.wallpaper.hola.launcher.view.drag.DeleteDropTarget;
import cm.theme.wallpaper.hola.launcher.view.drag.DragController;
import cm.theme.wallpaper.hola.launcher.view.drag.DragLayer;
import cm.theme.wallpaper.hola.launcher.view.folder.Folder;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The home screen. It shows the current theme's pages of items and its dock, binds what the
 * model loads, launches items on a tap, moves them by long press and drag, and answers the
 * broadcasts of the other screens.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        Callbacks {
    static final String TAG = "Launcher";
    /**
     * Milliseconds to wait before new items bounce in when their page is already the one shown or
     * being moved to.
     */
    static final int SNAP_ANIMATION_DELAY = 500;
    /**
     * Host id given to AppWidgetHost; the ids that pickWidget allocates belong to this host.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Milliseconds for the switch between workspace and all apps, and for the folder icon copy's
     * grow and shrink.
     */
    static final int STATE_ANIMATION_DURATION = 300;
    /**
     * Request code of the configure activity that onActivityResult starts for a widget that
     * declares one.
     */
    static final int REQUEST_CREATE_APPWIDGET = 5;
    /**
     * Request code of the system widget picker started by pickWidget.
     */
    static final int REQUEST_PICK_APPWIDGET = 9;
    /** Broadcast that makes the launcher load its items again. */
    static final String ACTION_REFRESH = "cm.theme.wallpaper.hola.launcher.refresh";
    /**
     * Action that callbackReceiver is registered for in registerReceivers.
     */
    static final String ACTION_CALLBACK = "cm.theme.wallpaper.hola.launcher.action";

    /**
     * Static, so it outlives this activity. startActivitySafely sets it, applyLoadResult reads it,
     * and onStop uses it as the base of the record it saves. applyLoadResult sets its screen to -1
     * once used, so the page is restored only once.
     */
    static WorkspaceLoadResult sWorkspaceLoadResult;

    /** The pages, the page indicator, the all-apps button and the dock. */
    View home;
    Workspace workspace;
    Hotseat hotseat;
    View allAppsButton;
    DragLayer dragLayer;
    DragController dragController;
    /** The view that flies back into a folder icon while the folder closes. */
    View folderIconCopy;
    AppsCustomizeTabHost appsCustomizeHost;
    AppsCustomizePagedView appsCustomizeContent;
    View appsListView;
    View menuAnchor;
    View dragAdContainer;
    SharedPreferences prefs;
    /**
     * Each field holds its AnimatorSet from the start of a switch until cancelStateAnimations
     * clears both, so a new switch can stop the one in progress.
     */
    AnimatorSet showAppsAnimation;
    AnimatorSet showWorkspaceAnimation;
    /**
     * NONE until the end of onCreate, then WORKSPACE, APPS_CUSTOMIZE or
     * APPS_CUSTOMIZE_SPRING_LOADED. Long presses, back, the widget picker and the drag-mode exits
     * all check it.
     */
    LauncherState state = LauncherState.NONE;
    Runnable delayedRunnable;
    /**
     * Binds put off while paused, in arrival order; null means none are waiting, and onResume
     * relies on that.
     */
    ArrayList<Runnable> pendingItems;
    /**
     * Target of the next widget add. pickWidget sets the container and screen, onActivityResult
     * and completeWidgetDrop read the screen, and AddWidgetRunnable reads both when it runs.
     */
    LaunchItemInfo pendingAddInfo = new LaunchItemInfo();
    /**
     * Widget views whose provider has an auto-advance view. Rotation is scheduled only while this
     * map is not empty. startBinding clears it and removeItemFromScreen drops a removed widget.
     */
    final HashMap<View, AppWidgetProviderInfo> widgetInfos = new HashMap<View, AppWidgetProviderInfo>();
    AppWidgetHost appWidgetHost;
    /**
     * Main-looper handler; waitUntilResume posts binds that arrive on other threads here, so they
     * run again on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View.OnFocusChangeListener focusHandler = new ItemFocusListener();

    LauncherExtensionListener extension;
    LauncherModel model;
    WidgetRotationHandler rotationHandler;
    LauncherCallbackReceiver callbackReceiver;
    LauncherRefreshReceiver refreshReceiver;
    SettingsObserver settingsObserver;
    /**
     * Runs BindCheckTimerTask every 500 ms, starting 500 ms after onCreate, until onDestroy
     * cancels it.
     */
    Timer bindCheckTimer;
    /**
     * Starts true, so binds that arrive before the first onResume are queued instead of touching
     * views not yet in front.
     */
    boolean paused = true;
    /**
     * Set by isLoadDeferred when a load is asked for while paused; onResume then restarts the
     * loader at the current page.
     */
    boolean reloadOnResume;
    /**
     * False from startBinding until finishBinding runs; applyLoadResult waits for it, so the saved
     * page is chosen only when all pages exist.
     */
    boolean bindingFinished;
    /** The item whose icon the change-icon screen is changing. */
    AppInfo changeIconItem;

    /** Logs when debug is set. */
    public static void addDumpLog(String tag, String log, boolean debug) {
        if (debug) {
            Log.d(tag, log);
        }
    }

    void setExtensionAdapter(LauncherExtensionListener adapter) {
        extension = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (extension == null) {
            // the search overlay; LauncherExtension sets the same adapter before this
            setExtensionAdapter(new LauncherExtensionAdapter(this));
        }
        // preOnCreate runs before super.onCreate and before any view of this activity exists.
        extension.preOnCreate();
        super.onCreate(savedInstanceState);
        // The same preferences file that readWorkspaceLoadResult and writeWorkspaceLoadResult use.
        prefs = getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE);
        PackThemeItem theme = loadTheme();
        // the grid of the profile comes from the theme just loaded
        AppState.getInstance().updateDeviceProfile(this);
        // A template mode that differs from the one stored under theme_id marks a newly applied
        // theme; newTheme later starts LauncherInitThread.
        boolean newTheme = !theme.getTemplateMode().equals(prefs.getString("theme_id", ""));
        // The id is stored at once, so the next start with the same theme skips the init thread.
        // the_apps_bind_end stays false until finishBinding sets it.
        prefs.edit().putString("theme_id", theme.getTemplateMode())
                .putBoolean("the_apps_bind_end", false).apply();

        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        home = findViewById(R.id.home);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        appsCustomizeHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsCustomizeContent = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        allAppsButton = findViewById(R.id.all_apps_button);
        allAppsButton.setOnClickListener(new LauncherOpenClickListener(this));
        allAppsButton.setOnTouchListener(new HapticTouchListener(this));
        findViewById(R.id.apps_close_button).setOnClickListener(new LauncherCloseClickListener(this));
        findViewById(R.id.market_button).setOnClickListener(new MarketLaunchClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(new SearchLaunchClickListener(this));
        dragController = new DragController(dragLayer);
        dragController.setPager(workspace);
        workspace.setup(dragController, dragLayer);
        workspace.pageLongClickListener = this;
        workspace.pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        dragController.addDropTarget(workspace);
        dragController.addDropTarget(hotseat);
        DeleteDropTarget deleteTarget = (DeleteDropTarget) findViewById(R.id.delete_target);
        dragController.addDropTarget(deleteTarget);
        // The delete target is also a drag listener, so it gets onDragStart and onDragEnd for
        // every drag as well as drops.
        dragController.addDragListener(deleteTarget);
        // setupAppsList adds a drag listener, so it must run after dragController is created
        // above.
        setupAppsList();
        // Needs workspace and hotseat found above, and sets the grid size before the model binds
        // any item.
        applyTheme(theme);
        state = LauncherState.WORKSPACE;
        // the pull-down ad panel over the home screen; its handle fades in, then swings
        dragAdContainer = getLayoutInflater().inflate(R.layout.dragad_container_layout, dragLayer, false);
        dragLayer.addView(dragAdContainer);
        DragAdView adHandle = (DragAdView) findViewById(R.id.drag_ad_view);
        ObjectAnimator handleIn = ObjectAnimator.ofFloat(adHandle, "alpha", 0f, 1f).setDuration(500);
        handleIn.addListener(new DragAdAnimatorListener(this, adHandle));
        handleIn.start();
        preloadAd();

        // Created here because onStart calls startListening on it.
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        rotationHandler = new WidgetRotationHandler(this);
        // The two receivers and the settings observer registered here are all unregistered in
        // onDestroy.
        registerReceivers();
        delayedRunnable = new LauncherUpdateRunnable(this);
        // An OnDrawListener is called on every draw of the workspace's view tree, not only the
        // first.
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        extension.onCreate(savedInstanceState);
        // The overlay view is handed to the extension together with a LauncherTouchBlocker, and
        // the view it returns is stored on the workspace.
        workspace.overlay = extension.setLauncherOverlayView(
                (InsettableFrameLayout) findViewById(R.id.launcher_overlay), new LauncherTouchBlocker(this));

        // The launcher registers itself with AppState and attaches to the model as its Callbacks;
        // binds may arrive as soon as the loader starts.
        AppState app = AppState.getInstance();
        app.setLauncher(this);
        model = app.bindLauncher(this);
        model.setHandler(mainHandler);
        // The loader starts while paused is still true, so binds that reach the main thread before
        // onResume are queued in pendingItems.
        model.startLoaderWithFlag(true, -1001);
        new LoadDataTask(this).execute((Object[]) new Void[0]);
        mainHandler.post(new WeatherFetchTask(this));
        if (newTheme) {
            new LauncherInitThread(this).start();
        }
        bindCheckTimer = new Timer();
        bindCheckTimer.schedule(new BindCheckTimerTask(this), 500, 500);
    }

    /**
     * The theme ImageCache holds, else the one of the stored theme id, else the built-in one.
     */
    PackThemeItem loadTheme() {
        // The theme already in the cache is used as is, without reading the stored id.
        ImageCache cache = ImageCache.getInstance();
        if (cache.getSource() == null) {
            String themeId = AppState.getThemeId(this);
            // The default id is never loaded from a path; it comes from the built-in decoder
            // below.
            if (!ThemeDecoder.DEFAULT_THEME.equals(themeId)) {
                cache.loadFromPath(themeId);
            }
            // Also reached when loadFromPath left no source for the stored id.
            if (cache.getSource() == null) {
                try {
                    cache.setSource(new ThemeDecoder().decode().getData());
                } catch (Exception e) {
                    Log.e(TAG, "built-in theme", e);
                    // An empty PackThemeItem keeps the launcher starting when the built-in theme
                    // cannot be decoded.
                    cache.setSource(new PackThemeItem());
                }
            }
        }
        return cache.getSource();
    }

    /** The theme's grid ("columns,rows") and dock. */
    void applyTheme(PackThemeItem theme) {
        // The grid is 4 columns by 5 rows when the theme has none or it cannot be parsed.
        int countX = 4;
        int countY = 5;
        String grid = theme.getGrid();
        if (grid != null) {
            // Splits on a comma or an x, so "5,6" and "5x6" both give 5 columns and 6 rows; spaces
            // around the numbers are trimmed.
            String[] parts = grid.split("[,x]");
            // A grid with one number, such as "6", sets countX to 6 and then throws on parts[1].
            // countY keeps 5, giving 6 by 5. A non-number throws NumberFormatException, which is
            // also a RuntimeException.
            try {
                countX = Integer.parseInt(parts[0].trim());
                countY = Integer.parseInt(parts[1].trim());
            } catch (RuntimeException e) {
                Log.w(TAG, "grid " + grid);
            }
        }
        workspace.setGridSize(countX, countY);
        // The dock gets the workspace and the theme's hotseatCount; when the theme has no dock it
        // is hidden, not removed.
        hotseat.setup(workspace, theme.hotseatCount);
        hotseat.setVisibility(theme.hasHotseat() ? View.VISIBLE : View.GONE);
    }

    void registerReceivers() {
        callbackReceiver = new LauncherCallbackReceiver(this);
        refreshReceiver = new LauncherRefreshReceiver(this);
        registerReceiver(callbackReceiver, new IntentFilter(ACTION_CALLBACK));
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
        settingsObserver = new SettingsObserver(this);
        // false: only the auto-rotate setting's own URI is observed, not URIs below it.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                settingsObserver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Widget views receive updates only while the host listens; onStop stops it.
        appWidgetHost.startListening();
        if (!widgetInfos.isEmpty()) {
            // Restarts auto-advance 20 s from now, after onStop removed the pending rotation.
            scheduleRotation(20000L);
        }
        extension.onStart();
    }

    @Override
    protected void onResume() {
        extension.preOnResume();
        super.onResume();
        // Cleared before the pending binds run, so their repeated calls bind at once instead of
        // queuing themselves again.
        paused = false;
        // A load refused in isLoadDeferred is done now, at the page shown.
        if (reloadOnResume) {
            reloadOnResume = false;
            model.startLoaderWithFlag(false, workspace.getCurrentPage());
        }
        if (pendingItems != null) {
            // Posted rather than run here, so the queued binds replay after onResume returns.
            mainHandler.post(new ClearPendingRunnable(this));
        }
        extension.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // A drag in progress is cancelled, so none remains while the activity is not in front.
        dragController.cancelDrag();
        extension.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
        stopRotation();
        // Starts from the result set by the last launch, or an empty one, and records the current
        // page for the next start.
        WorkspaceLoadResult result = sWorkspaceLoadResult != null ? sWorkspaceLoadResult
                : new WorkspaceLoadResult();
        result.screen = workspace.getCurrentPage();
        // SaveDataTask writes the record in the background.
        new SaveDataTask(this, result).execute((Object[]) new Void[0]);
        extension.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here; otherwise the timer thread keeps running BindCheckTimerTask every 500
        // ms.
        bindCheckTimer.cancel();
        unregisterReceiver(callbackReceiver);
        unregisterReceiver(refreshReceiver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        // A null token removes every pending message and callback of the handler, including a
        // scheduled rotation.
        rotationHandler.removeCallbacksAndMessages(null);
        // The loader is stopped only while this activity is still the model's callbacks, so a
        // newer instance that has attached keeps its loader.
        if (model.isCallbacksAttached(this)) {
            model.stopLoader();
            model.onDestroy();
        }
        extension.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        extension.onNewIntent(intent);
        // Every new intent is checked for a change-icon answer. applyChangeIcon returns at once
        // when the intent has no CONTENT or no item is waiting.
        applyChangeIcon(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_HOME)) {
            // the home key: back to the default page
            dragController.cancelDrag();
            if (hasWindowFocus()) {
                // already on home: animate back to the workspace
                mainHandler.post(new ShowPagesRunnable(this));
            } else {
                // Without window focus, for example with a dialog on top, the workspace shows at
                // once, without animation.
                showWorkspace(false, null);
            }
            extension.onHomeIntent();
            if (extension.shouldMoveToDefaultScreenOnHomeIntent()) {
                workspace.moveToDefaultScreen(hasWindowFocus());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The extension sees back first. Then a running drag is cancelled, and only with no drag
        // does back leave all apps or spring-loaded mode; on the workspace it does nothing.
        if (extension.handleBackPressed()) {
            return;
        }
        if (dragController.isDragging()) {
            dragController.cancelDrag();
        } else if (state != LauncherState.WORKSPACE) {
            showWorkspace(true, null);
        }
    }

    /** The options menu (menu key): its entries open the wallpaper and the settings screens. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each entry carries its intent, so choosing it starts that activity, as
        // onOptionsItemSelected is not overridden here.
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.menu_wallpaper, Menu.NONE, R.string.wallpaper_title)
                .setIntent(new Intent(this, WallpaperActivity.class));
        menu.add(Menu.NONE, R.id.menu_settings, Menu.NONE, R.string.launcher_settings)
                .setIntent(new Intent(this, SettingActivity.class));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean show = super.onPrepareOptionsMenu(menu);
        // The menu shows when either the platform or the extension asks for it.
        show |= extension.onPrepareOptionsMenu(menu);
        return show;
    }

    // ---- the model's results (Callbacks); each runs on the main thread, after a pause ends

    /**
     * Defers r while the launcher is paused (until onResume) or when called off the main
     * thread; returns true when it did.
     */
    boolean waitUntilResume(Runnable r) {
        // Off the main thread the call is posted as is, and repeats on the main thread, where it
        // may still be queued if paused.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(r);
            return true;
        }
        if (paused) {
            // Created on first use, so a null pendingItems means nothing is waiting.
            if (pendingItems == null) {
                pendingItems = new ArrayList<Runnable>();
            }
            pendingItems.add(r);
            return true;
        }
        // false tells the caller to bind now.
        return false;
    }

    /** Runs the binds deferred while paused. */
    void bindPendingItems(ArrayList<Runnable> items) {
        // Runs in arrival order. Each runnable repeats its bind call, which binds directly only
        // while paused is false.
        if (items != null) {
            for (Runnable r : items) {
                r.run();
            }
        }
    }

    @Override
    public boolean isLoadDeferred() {
        // The answer tells the model that the launcher is paused; reloadOnResume makes onResume
        // start the loader again.
        if (paused) {
            reloadOnResume = true;
        }
        return paused;
    }

    @Override
    public void startBinding() {
        // Not deferred, so it clears the screen even while paused. Pages, dock and widget map are
        // cleared, so a reload never shows items twice.
        bindingFinished = false;
        // Reset here and set again only by finishBinding, so the preference reads false while a
        // bind is in progress.
        prefs.edit().putBoolean("the_apps_bind_end", false).apply();
        workspace.removeAllScreens();
        hotseat.getLayout().removeAllViews();
        widgetInfos.clear();
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // Not deferred; pages are inserted in the order the model gives.
        for (Long id : orderedScreenIds) {
            workspace.insertNewScreen(id);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimate) {
        if (waitUntilResume(new BindItemsRunnable(this, items, start, end, forceAnimate))) {
            return;
        }
        ArrayList<Animator> bounces = new ArrayList<Animator>();
        CellLayout layout = null;
        // end is clamped to the list size: start 0 and end 10 on 6 items binds items 0 to 5.
        for (int i = start; i < end && i < items.size(); i++) {
            ItemInfo item = items.get(i);
            // Type 4, the type completeAddWidget gives new widgets, goes to bindWidget, which may
            // defer that one widget on its own.
            if (item.itemType == 4) {
                bindWidget((WidgetInfo) item);
                continue;
            }
            // createView may return null. addInLayout then adds nothing, and the checks below skip
            // that item.
            View v = CustomizeItemBaseView.createView(this, item);
            addInLayout(v, item);
            // a hidden app stays off the pages, as it stays out of the drawer
            if (v != null && LauncherModel.isHiddenApp(this, Workspace.getPackageName(item), item.user)) {
                v.setVisibility(View.GONE);
            }
            // Only views that got a parent are animated, so an item that found no room is left
            // out.
            if (forceAnimate && v != null && v.getParent() != null) {
                // layout ends up as the parent of the last animated view, and its page decides
                // where the bounce plays.
                layout = (CellLayout) v.getParent();
                // Starts transparent at zero size; the animator below takes it to full size and
                // opacity.
                v.setAlpha(0f);
                v.setScaleX(0f);
                v.setScaleY(0f);
                bounces.add(ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("alpha", 1f),
                        PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f)));
            }
        }
        if (!bounces.isEmpty()) {
            // new items pop up where they landed, after a turn to their page if it is not shown
            Runnable play = new PlayAnimatorSetRunnable(this, AnimUtils.createAnimatorSet(), bounces);
            // indexOfChild gives -1 for the dock or a null layout. That takes the else branch,
            // which plays the bounce after the snap delay.
            int page = workspace.indexOfChild(layout);
            // getNextPage is the page shown or being moved to. For any other page,
            // DelayedPageRunnable turns to it first and is handed the bounce.
            if (page >= 0 && page != workspace.getNextPage()) {
                workspace.post(new DelayedPageRunnable(this, page, play));
            } else {
                workspace.postDelayed(play, SNAP_ANIMATION_DELAY);
            }
        }
    }

    /**
     * The page or dock an item sits in: the dock for container -101 and for items of a group
     * in the dock, the group's page for other group items, else the page of its screen.
     */
    CellLayout getLayoutFor(ItemInfo item) {
        long container = item.container;
        long screenId = item.screenId;
        // A group item takes its group's container and screen, found in
        // LauncherModel.sBgGroupsById by its parent id; a missing group gives null, and the item
        // is not placed.
        if (container == -103L) {
            GroupInfo group = LauncherModel.sBgGroupsById.get((long) item.parent);
            if (group == null) {
                return null;
            }
            container = group.container;
            screenId = group.screenId;
        }
        if (container == -101L) {
            return hotseat.getLayout();
        }
        CellLayout page = workspace.getScreenWithId(screenId);
        // An unknown screen id gets a page made on demand, so a page item never lacks a layout.
        return page != null ? page : workspace.insertNewScreen(screenId);
    }

    /**
     * Puts an item view at its cell. A group is a background block: it takes no cells, so its
     * items can lie on it; the dock's own group spans the whole dock.
     */
    void addInLayout(View v, ItemInfo item) {
        CellLayout layout = getLayoutFor(item);
        if (v == null || layout == null) {
            return;
        }
        // Type 1 is placed as a group block.
        boolean group = item.itemType == 1;
        boolean dock = layout == hotseat.getLayout();
        // In the dock every item lies in row 0 with height 1, whatever its cellY and spanY. A
        // group in the dock starts at 0,0 and spans every column, for example 5 by 1 in a dock of
        // 5 columns.
        CellLayout.LayoutParams lp = group && item.container == -101L
                ? new CellLayout.LayoutParams(0, 0, layout.getCountX(), 1)
                : new CellLayout.LayoutParams(item.cellX, dock ? 0 : item.cellY, item.spanX,
                dock ? 1 : item.spanY);
        // Only the item's first cell is tested here; the rest of its span is left to
        // addViewToCellLayout. When either refuses, the item is only logged and its view stays
        // without a parent.
        if (!group && (layout.isOccupied(lp.cellX, lp.cellY)
                || !layout.addViewToCellLayout(v, -1, -1, lp, true))) {
            Log.w(TAG, "no room for " + item);
        } else if (group) {
            // Index 0 puts the group before every other child, so it is drawn beneath the items
            // lying on it.
            layout.addViewToCellLayout(v, 0, -1, lp, false);
        }
    }

    /** The items the model added. */
    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                              ArrayList<ItemInfo> addAnimated, ArrayList<AppItem> addedApps) {
        // The four lists are deferred together in one BindFourListsRunnable.
        if (waitUntilResume(new BindFourListsRunnable(this, newScreens, addNotAnimated, addAnimated,
                addedApps))) {
            return;
        }
        bindItemLists(newScreens, addNotAnimated, addAnimated, addedApps);
    }

    void bindItemLists(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                       ArrayList<ItemInfo> addAnimated, ArrayList<AppItem> addedApps) {
        // Screens come first so the items below find their pages; items without animation are
        // bound before animated ones.
        if (newScreens != null) {
            bindScreens(newScreens);
        }
        if (addNotAnimated != null) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
        // The grid shows AppState.allApps, not addedApps; addedApps only decides whether the grid
        // is refreshed.
        if (addedApps != null) {
            appsCustomizeContent.setApps(AppState.allApps, this);
        }
    }

    /** The launcher keeps no copy of the folders: it reads LauncherModel.sBgFoldersById. */
    @Override
    public void bindMap(HashMap<Long, FolderInfo> folders) {
    }

    /** Folders changed since the bind; as for bindMap, there is no copy to change. */
    void updateMap(HashMap<Long, FolderInfo> changed) {
    }

    /**
     * At its cell: the app widget of the id in sourceId, from the launcher's host, or else an
     * in-launcher widget, made from its class name.
     */
    @Override
    public void bindWidget(WidgetInfo widget) {
        if (waitUntilResume(new BindWidgetRunnable(this, widget))) {
            return;
        }
        AppWidgetHostView view;
        if (widget.sourceId > 0) {
            view = appWidgetHost.createView(this, widget.sourceId,
                    AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.sourceId));
        } else {
            view = new WidgetHostViewWrapper(this, widget, true);
            view.updateAppWidget(null);
        }
        // The tag lets onLongClick, removeItemFromScreen and the rebind loops find this view's
        // item.
        view.setTag(widget);
        // A long press on a widget reaches onLongClick, which climbs to the CellLayout's child and
        // starts a drag.
        view.setOnLongClickListener(this);
        addInLayout(view, widget);
    }

    @Override
    public void finishBinding(boolean upgradePath) {
        if (waitUntilResume(new FinishBindingRunnable(this, upgradePath))) {
            return;
        }
        // Set before applyLoadResult, which checks it.
        bindingFinished = true;
        workspace.completePageUpdate();
        applyLoadResult();
        // the_apps_bind_end becomes true only here, after the pages and the saved page are
        // settled.
        prefs.edit().putBoolean("the_apps_bind_end", true).apply();
        extension.finishBindingItems(upgradePath);
    }

    @Override
    public void bindAllApplications(ArrayList<AppItem> apps) {
        // Not deferred, so the grid is filled even while paused.
        appsCustomizeContent.setApps(apps, this);
        extension.bindAllApplications(apps);
    }

    /** Apps of the all-apps list changed: the grid shows the list anew. */
    @Override
    public void bindItemList(ArrayList<AppItem> apps) {
        if (waitUntilResume(new BindListRunnable(this, apps))) {
            return;
        }
        // The grid shows AppState.allApps; the list passed in is not read here.
        appsCustomizeContent.setApps(AppState.allApps, this);
    }

    /** Rebuilds the views of updated items and takes removed ones off the screen. */
    @Override
    public void bindItemsWithCallback(ArrayList<AppInfo> updated, ArrayList<AppInfo> removed,
                                      UserHandleCompat user) {
        if (waitUntilResume(new BindWithCallbackRunnable(this, updated, removed, user))) {
            return;
        }
        // Views are removed from their parents, not from the collected list, so the loop still
        // visits every view.
        for (View v : getAllItemViews()) {
            // contains compares with equals. An item that is both updated and removed is rebuilt,
            // not removed, because of the else.
            if (updated != null && updated.contains(v.getTag())) {
                workspace.rebindItemView(v);
            } else if (removed != null && removed.contains(v.getTag())) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    /** Takes the items of removed packages off the screen and their apps out of the grid. */
    @Override
    public void bindPageItemsWithCallback(ArrayList<String> packageNames, ArrayList<AppItem> apps,
                                          UserHandleCompat user, int reason) {
        if (waitUntilResume(new BindWithCallbackPageRunnable(this, packageNames, apps, user, reason))) {
            return;
        }
        // Every view whose package is in packageNames goes, whatever its user; user and reason are
        // not read here.
        for (View v : getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo
                    && packageNames.contains(Workspace.getPackageName((ItemInfo) v.getTag()))) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        appsCustomizeContent.setApps(AppState.allApps, this);
    }

    @Override
    public void bindItems(ArrayList items) {
        if (waitUntilResume(new ProcessListRunnable(this, items))) {
            return;
        }
        processItemList(items);
    }

    void processItemList(ArrayList items) {
        // Always animated, over the whole list.
        bindItems(items, 0, items.size(), true);
    }

    @Override
    public void bindPackageChanged(String packageName) {
        // Not deferred, and always for the current user.
        workspace.bindItem(packageName, UserHandleCompat.myUserHandle());
    }

    @Override
    public void bindSearchablesChanged() {
    }

    /** Item views of the pages and the dock. */
    ArrayList<View> getAllItemViews() {
        // The dock's children are appended to the workspace list, so dock views come last; groups
        // in the dock are included.
        ArrayList<View> views = workspace.getItemViews();
        CellLayout dock = hotseat.getLayout();
        for (int i = 0; i < dock.getChildCount(); i++) {
            views.add(dock.getChildAt(i));
        }
        return views;
    }

    // ---- the page shown at start: the one left last

    /** Reads the saved result (background thread). */
    static void readWorkspaceLoadResult(Launcher launcher, WorkspaceLoadResult result) {
        SharedPreferences p = launcher.getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE);
        // -1 and null stand for values never saved; applyLoadResult ignores a negative screen.
        result.screen = p.getInt("workspace_screen", -1);
        result.cellIndex = p.getInt("workspace_cell_index", -1);
        result.packageName = p.getString("workspace_package", null);
    }

    static void writeWorkspaceLoadResult(Launcher launcher, WorkspaceLoadResult result) {
        // commit writes before returning, unlike apply.
        launcher.getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE).edit()
                .putInt("workspace_screen", result.screen)
                .putInt("workspace_cell_index", result.cellIndex)
                .putString("workspace_package", result.packageName).commit();
    }

    /**
     * Whichever of this and finishBinding comes second shows the page, since applyLoadResult needs
     * both the result and finished binding.
     */
    void onWorkspaceLoadResultReady() {
        applyLoadResult();
    }

    /** Once both the pages and the saved result are there, shows the page left last. */
    void applyLoadResult() {
        WorkspaceLoadResult result = sWorkspaceLoadResult;
        // A saved screen of 7 with 5 pages is ignored; with 5 pages only 0 to 4 are applied.
        if (bindingFinished && result != null && result.screen >= 0
                && result.screen < workspace.getPageCount()) {
            workspace.setCurrentPage(result.screen);
            // Set to -1 so a later call, such as the next finishBinding, does not jump back to
            // this page.
            result.screen = -1;
        }
    }

    // ---- taps and drags

    @Override
    public void onClick(View v) {
        if (dragController.isDragging()) {
            return;
        }
        Object tag = v.getTag();
        // Folder icons are tested before tags, so a folder opens whatever intent its tag may have.
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
            extension.onClickFolderIcon(v);
        } else if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null) {
            // The extension hears of the click only when the launch went through.
            if (startActivitySafely(v, ((ItemInfo) tag).getIntent(), tag)) {
                extension.onClickAppShortcut(v);
            }
        }
    }

    /**
     * Starts the item's activity. When no activity answers, the item's app is missing: a dialog
     * offers it from the market or binds the item anew.
     */
    boolean startActivitySafely(View v, Intent intent, Object tag) {
        // Launched apps get a task of their own, not the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch " + intent, e);
            // An item with a package gets the market dialog. Anything else gets a toast, including
            // app slots, which pass a null tag.
            if (tag instanceof ItemInfo && Workspace.getPackageName((ItemInfo) tag) != null) {
                showMarketDialog((ItemInfo) tag);
            } else {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // Only launches of a view whose parent is a CellLayout, made while the workspace is shown,
        // are remembered.
        if (tag instanceof ItemInfo && v.getParent() instanceof CellLayout && state == LauncherState.WORKSPACE) {
            ItemInfo item = (ItemInfo) tag;
            WorkspaceLoadResult result = new WorkspaceLoadResult();
            result.screen = workspace.getCurrentPage();
            // Row-major cell index: cellX 2 and cellY 1 on a 4-column page give 1 * 4 + 2 = 6.
            result.cellIndex = item.cellY * ((CellLayout) v.getParent()).getCountX() + item.cellX;
            result.packageName = Workspace.getPackageName(item);
            sWorkspaceLoadResult = result;
        }
        return true;
    }

    /**
     * Install from the market, or, when the app is there by now, show the items of its
     * package anew.
     */
    void showMarketDialog(ItemInfo item) {
        String packageName = Workspace.getPackageName(item);
        // Install passes the package name to DialogItemClickListener, rebind to
        // DialogSourceClickListener, and cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(item.title)
                .setMessage(getString(R.string.home_app_not_installed, item.title))
                .setPositiveButton(R.string.home_install,
                        new DialogItemClickListener(this, null, packageName, null))
                .setNeutralButton(R.string.home_rebind, new DialogSourceClickListener(this, packageName))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Starts the intent for an app slot, e.g. the market page of a missing app. */
    void startAppSlotIntent(ItemHostView view, Intent intent, WidgetInfo item) {
        // The null tag means a failed launch shows the toast, never the market dialog, and no page
        // is remembered.
        startActivitySafely(view, intent, null);
    }

    /** A long press on an item picks it up. */
    @Override
    public boolean onLongClick(View v) {
        // A long press on a page itself rather than on an item goes to the widget picker.
        if (v instanceof CellLayout) {
            return pickWidget((CellLayout) v);
        }
        // In the apps panel, a long press on an app starts a drag into spring-loaded mode.
        if (state == LauncherState.APPS_CUSTOMIZE && v.getTag() instanceof AppItem) {
            return startDragFromApps(v);
        }
        // Climbs from the pressed view to the child of a CellLayout, so a press inside a widget or
        // icon drags the whole item; v is null when no CellLayout is above.
        while (v != null && !(v.getParent() instanceof CellLayout)) {
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        // Refused outside the workspace state, while pages are switching, during another drag, or
        // when the cell's child has no ItemInfo tag; false lets the view handle the press itself.
        if (v == null || state != LauncherState.WORKSPACE || workspace.isSwitching()
                || dragController.isDragging() || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        dragController.startDrag(v, v.getTag());
        extension.onDragStarted(v);
        return true;
    }

    /** Asks before taking the item off the screen; an app's item may change its icon instead. */
    public void showRemoveDialog(View v) {
        // The view's tag must be an ItemInfo; any other tag throws ClassCastException here.
        ItemInfo item = (ItemInfo) v.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.home_remove)
                .setMessage(getString(R.string.home_remove_message, item.title))
                .setPositiveButton(R.string.home_remove, new DialogRemoveClickListener(this, v))
                .setNegativeButton(android.R.string.cancel, null);
        if (item instanceof AppInfo) {
            builder.setNeutralButton(R.string.change_icon,
                    new DialogChangeIconClickListener(this, (AppInfo) item));
        }
        builder.show();
    }

    /** Opens the change-icon screen with the item's title, theme icon path and "package/class". */
    void showChangeIcon(AppInfo item) {
        // Stored before the screen opens, because its answer comes back through onNewIntent with
        // no reference to the item.
        changeIconItem = item;
        // A null iconPath or componentName becomes an empty extra, so the screen always receives
        // strings.
        startActivity(new Intent(this, ChangeIconActive.class)
                .putExtra("iconTitle", String.valueOf(item.title))
                .putExtra("iconRes", item.iconPath == null ? "" : item.iconPath)
                .putExtra("component", item.componentName == null ? "" : item.componentName.flattenToString()));
    }

    /**
     * The change-icon screen's answer: the picked app ("package/class" in CONTENT) gives the item
     * its icon, and TITLE its title; EMPTY, nothing picked, changes nothing.
     */
    void applyChangeIcon(Intent intent) {
        String content = intent.getStringExtra("CONTENT");
        AppInfo item = changeIconItem;
        // Intents without CONTENT, such as the home intent, leave changeIconItem waiting for the
        // real answer.
        if (content == null || item == null) {
            return;
        }
        // Cleared before use, so one answer applies to one item only.
        changeIconItem = null;
        // Each matching app is applied in turn. With duplicates the last one's icon stays; with no
        // match the icon is unchanged.
        for (AppItem app : AppState.allApps) {
            if (content.equals(String.valueOf(app.getContent()))) {
                item.setIcon(app.iconBitmap);
                item.customIcon = true;
                item.iconPath = null;
            }
        }
        // The title is replaced with TITLE whether or not an app matched.
        item.title = intent.getStringExtra("TITLE");
        // Saved to the database before the views are rebuilt.
        LauncherModel.updateItemValues(this, item);
        for (View v : getAllItemViews()) {
            // Compared by identity, so only views tagged with this very object are rebuilt.
            if (v.getTag() == item) {
                workspace.rebindItemView(v);
            }
        }
    }

    /** Takes the item view off its page or out of its folder, and its item out of the database. */
    public void removeItemFromScreen(View v) {
        ItemInfo item = (ItemInfo) v.getTag();
        FolderInfo folder = Folder.getFolderInfo(v);
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // App widgets with a positive id also leave the rotation map, and WidgetDeleteTask frees
        // their id in the background.
        if (v instanceof AppWidgetHostView && ((AppWidgetHostView) v).getAppWidgetId() > 0) {
            widgetInfos.remove(v);
            new WidgetDeleteTask(this, ((AppWidgetHostView) v).getAppWidgetId()).execute();
        }
        if (item instanceof FolderInfo) {
            LauncherModel.deleteFolder(this, (FolderInfo) item);
        } else {
            LauncherModel.deleteItem(this, item);
        }
        if (folder != null) {
            // An item in a folder also leaves the folder's model; the cast expects folder items to
            // be AppInfo.
            folder.remove((AppInfo) item, workspace);
        }
    }

    // ---- accessors

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    // ---- workspace and all apps

    void openAppsView(View v) {
        // APPLICATION_LIST_MODE true opens the A-Z list, rebuilt first from the visible apps;
        // false opens the paged grid.
        if (prefs.getBoolean("APPLICATION_LIST_MODE", false)) {
            switchToAZMode();
            refreshAZList();
        } else {
            switchToNormalMode();
        }
        extension.onClickAllAppsButton(v);
        showAppsCustomize(true);
    }

    void closeAppsView(View v) {
        showWorkspace(true, null);
    }

    /**
     * The A-Z list beside the paged grid: its select button offers normal mode, the grid's menu
     * button A-Z mode. An app dragged out of the grid leaves spring-loaded mode when dropped.
     */
    void setupAppsList() {
        appsListView = findViewById(R.id.apps_list_view);
        menuAnchor = findViewById(R.id.apps_menu_button);
        menuAnchor.setOnClickListener(new AZModeMenuShower(this));
        ((SortAppsCustomizeView) appsListView).setFlatMode(false);
        ((SortAppsCustomizeView) appsListView).setListener(new PopupMenuShower(this)::show);
        // Added once per onCreate. It is called on every drag end, but exitDragModeDelayed acts
        // only in spring-loaded mode.
        dragController.addDragListener(new AppsDragEndListener(this));
    }

    void switchToAZMode() {
        // Shows the list and hides the grid and its menu button at once, and the list loads its
        // ad.
        setViewVisibility(appsListView, true, false);
        ((SortAppsCustomizeView) appsListView).loadAd();
        setViewVisibility(appsCustomizeContent, false, false);
        setViewVisibility(menuAnchor, false, false);
    }

    void switchToNormalMode() {
        setViewVisibility(appsListView, false, false);
        setViewVisibility(appsCustomizeContent, true, false);
        setViewVisibility(menuAnchor, true, false);
    }

    /** The A-Z list's sections anew, and the apps its search looks in: those the drawer shows. */
    void refreshAZList() {
        AppState.setAllApps(LauncherModel.getVisibleApps(this, AppState.allApps));
        ((SortAppsCustomizeView) appsListView).getAppListAdatper()
                .updateData(AppLetterGrouper.groupByLetter(AppState.allAppsCache));
    }

    /**
     * A long press on an app of the paged grid picks it up: the grid gives way to the pages
     * (spring-loaded), where it lands as a new shortcut.
     */
    boolean startDragFromApps(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // The drag starts first. Then cancelStateAnimations stops an opening that is still
        // running, so its end cannot hide home again.
        dragController.startDrag(v, v.getTag());
        cancelStateAnimations();
        state = LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
        // INVISIBLE, not GONE: the panel keeps its place in the layout, and ExitDragModeRunnable
        // sets it GONE on success.
        appsCustomizeHost.setVisibility(View.INVISIBLE);
        home.setVisibility(View.VISIBLE);
        // the pages the app is aimed at show, faded out as the drawer opened
        home.setAlpha(1f);
        return true;
    }

    void refreshNormalList() {
        appsCustomizeContent.requestLayout();
    }

    /**
     * Workspace to all apps. Animated, the panel grows out of the all-apps button while the
     * home screen fades out (showAppsAnimation); the grid's page backgrounds come back at the end.
     */
    void showAppsCustomize(boolean animated) {
        // Stops any switch in progress, so two sets never animate the same views.
        cancelStateAnimations();
        state = LauncherState.APPS_CUSTOMIZE;
        if (!animated) {
            setViewVisibility(appsCustomizeHost, true, false);
            home.setVisibility(View.INVISIBLE);
            return;
        }
        AnimatorSet set = AnimUtils.createAnimatorSet();
        showAppsAnimation = set;
        View page = appsCustomizeContent.getChildAt(appsCustomizeContent.getCurrentPage());
        // the list of the mode shown fades in; the A-Z list's layer is dropped at the end
        boolean azMode = appsListView.getVisibility() == View.VISIBLE;
        View content = azMode ? appsListView : appsCustomizeContent;
        ArrayList<View> layers = layers(home, page, azMode ? appsListView : null);
        // The pivot is set before the scale animators are built, so the panel grows from the
        // button's centre.
        pivotAtAllAppsButton();
        appsCustomizeContent.setPageBackgroundsVisible(false);
        // The button hides at once, and HideAnimListener on homeOut is also given the button.
        allAppsButton.setVisibility(View.INVISIBLE);
        ObjectAnimator homeOut = AnimUtils.ofProperty(home, "alpha", 0f);
        homeOut.addListener(new HideAnimListener(this, home, false, allAppsButton));
        // All four run together for 300 ms: the panel scales from 0.2 to full size, the list goes
        // opaque and home goes transparent.
        set.playTogether(AnimUtils.ofProperty(appsCustomizeHost, "scaleX", 0.2f, 1f),
                AnimUtils.ofProperty(appsCustomizeHost, "scaleY", 0.2f, 1f),
                AnimUtils.ofProperty(content, "alpha", 1f), homeOut);
        set.setDuration(STATE_ANIMATION_DURATION);
        set.addListener(new AppsCustomizeAnimListener(this, content, true, appsCustomizeHost,
                home, page, appsCustomizeContent));
        if (azMode) {
            set.addListener(new AnimatorEndResetListener(this));
        }
        // Posted, so this method returns before the animation starts; LayerRunnable gets the set
        // and the views holding layers.
        appsCustomizeHost.post(new LayerRunnable(this, set, content, true, appsCustomizeHost,
                content, 0f, layers));
        appsCustomizeHost.post(new RequestFocusRunnable(this));
    }

    /** The views given a hardware layer while a state animation runs; null ones are left out. */
    static ArrayList<View> layers(View... views) {
        // Null views, such as the A-Z list in grid mode, are skipped, so callers may pass views
        // that may be absent.
        ArrayList<View> layers = new ArrayList<View>();
        for (View v : views) {
            if (v != null) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                layers.add(v);
            }
        }
        return layers;
    }

    /** The all-apps panel grows out of, and shrinks into, the all-apps button. */
    void pivotAtAllAppsButton() {
        Rect r = new Rect();
        // The button's bounds in drag-layer coordinates; their centre becomes the pivot.
        dragLayer.getDescendantRectRelativeToSelf(allAppsButton, r);
        appsCustomizeHost.setPivotX(r.centerX());
        appsCustomizeHost.setPivotY(r.centerY());
    }

    /** Stops a running switch between the workspace and all apps, whichever field holds it. */
    void cancelStateAnimations() {
        AnimatorSet open = showAppsAnimation;
        AnimatorSet close = showWorkspaceAnimation;
        // Both fields are cleared before cancelling, so they are already null when any cancel or
        // end listener runs.
        showAppsAnimation = null;
        showWorkspaceAnimation = null;
        if (open != null) {
            open.cancel();
        }
        if (close != null) {
            close.cancel();
        }
    }

    void showWorkspace(boolean animated, Runnable onComplete) {
        showWorkspace(animated, 0, onComplete);
    }

    /**
     * All apps to the workspace, after delay ms. Animated, the panel shrinks into the all-apps
     * button while the home screen fades in (showWorkspaceAnimation); onComplete runs at the end.
     */
    void showWorkspace(boolean animated, int delay, Runnable onComplete) {
        // Read before anything changes; only a panel that is visible is animated away.
        boolean appsShown = appsCustomizeHost.getVisibility() == View.VISIBLE;
        cancelStateAnimations();
        state = LauncherState.WORKSPACE;
        // With the panel already hidden, or without animation, the views switch at once and
        // onComplete runs after delay.
        if (appsShown && animated) {
            AnimatorSet set = AnimUtils.createAnimatorSet();
            showWorkspaceAnimation = set;
            View page = appsCustomizeContent.getChildAt(appsCustomizeContent.getCurrentPage());
            ArrayList<View> layers = layers(appsCustomizeContent, page);
            pivotAtAllAppsButton();
            ObjectAnimator shrink = AnimUtils.ofProperty(appsCustomizeHost, "scaleX", 0.2f);
            shrink.addListener(new FadeAnimListener(this, false, allAppsButton));
            set.playTogether(shrink, AnimUtils.ofProperty(appsCustomizeHost, "scaleY", 0.2f),
                    AnimUtils.ofProperty(appsCustomizeHost, "alpha", 0f), AnimUtils.ofProperty(home, "alpha", 1f));
            set.setDuration(STATE_ANIMATION_DURATION);
            // delay holds back the whole set; in this path onComplete goes to
            // AppsCustomizeAnimationEndListener.
            set.setStartDelay(delay);
            set.addListener(new AppsCustomizeAnimationEndListener(this, appsCustomizeHost, animated, home,
                    onComplete, appsCustomizeContent, page, appsCustomizeContent));
            appsCustomizeHost.post(new StartAnimatorLayerRunnable(this, set, appsCustomizeHost, animated, home,
                    layers));
            return;
        }
        // Sets visibility at once and alpha back to 1, undoing a fade left half done.
        setViewVisibility(appsCustomizeHost, false, animated);
        setViewVisibility(home, true, animated);
        // an opening cancelled before it started had hidden the button
        setViewVisibility(allAppsButton, true, animated);
        if (onComplete != null) {
            // Posted on the workspace, so onComplete runs after this method returns, even with a
            // delay of 0.
            workspace.postDelayed(onComplete, delay);
        }
    }

    void exitSpringLoadedDragMode() {
        // Does nothing outside spring-loaded mode, so a late runnable for a failed drag changes
        // nothing once the state has moved on.
        if (state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            showWorkspace(true, null);
        }
    }

    void exitDragModeDelayed(boolean success, int delay, Runnable onComplete) {
        // The state is checked now, when posting; ExitDragModeRunnable acts after delay ms, and
        // both callers shown pass 300.
        if (state != LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            return;
        }
        mainHandler.postDelayed(new ExitDragModeRunnable(this, success, onComplete), delay);
    }

    void setViewVisibility(View v, boolean visible, boolean animated) {
        if (v != null) {
            // Hidden means GONE, which also takes the view out of layout.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
            v.setAlpha(1f);
        }
    }

    void dispatchTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v != null) {
            // Only makes the view visible, so it can be seen while its transition runs.
            v.setVisibility(View.VISIBLE);
        }
    }

    /** A view's transition is over: it rests at full size and opacity. */
    void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v != null) {
            v.setAlpha(1f);
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
    }

    // ---- folders

    /**
     * Opens the folder's panel. A picture of the icon takes the icon's place on the drag layer
     * (folderIconCopy) and grows and fades while the icon hides.
     */
    void openFolder(FolderIcon icon) {
        // A second tap on an open folder does nothing.
        if (icon.getFolder().isOpen()) {
            return;
        }
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(icon, r);
        // At least 1 by 1, because createBitmap rejects a zero width or height, which an icon not
        // yet laid out has.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, icon.getWidth()), Math.max(1, icon.getHeight()),
                Bitmap.Config.ARGB_8888);
        // The icon's current look is drawn into the bitmap before the icon is hidden.
        icon.draw(new Canvas(picture));
        ImageView copy = new ImageView(this);
        copy.setImageBitmap(picture);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(r.width(), r.height());
        lp.leftMargin = r.left;
        lp.topMargin = r.top;
        // Only one copy is kept: a copy left from an earlier opening is removed first.
        if (folderIconCopy != null) {
            dragLayer.removeView(folderIconCopy);
        }
        folderIconCopy = copy;
        dragLayer.addView(copy, lp);
        icon.setVisibility(View.INVISIBLE);
        // A ViewPropertyAnimator starts on its own on the next frame, so no start call is needed.
        copy.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(STATE_ANIMATION_DURATION);
        icon.getFolder().open();
    }

    /** The folder's panel has closed: the icon's picture shrinks back, then the icon shows. */
    public void closeFolder(FolderIcon icon) {
        // The icon's parent's parent must be a CellLayout for the shrink animation to play.
        ViewParent parent = icon.getParent() == null ? null : icon.getParent().getParent();
        // Without a copy, or when the icon is not on a page, the icon simply shows again.
        if (folderIconCopy == null || !(parent instanceof CellLayout)) {
            icon.setVisibility(View.VISIBLE);
            return;
        }
        // Stops the grow and fade if it is still running; the shrink then animates back to 1 from
        // the current values.
        folderIconCopy.animate().cancel();
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(folderIconCopy,
                PropertyValuesHolder.ofFloat("alpha", 1f), PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        shrink.setDuration(STATE_ANIMATION_DURATION);
        shrink.addListener(new FolderCloseAnimListener(this, (CellLayout) parent, icon));
        shrink.start();
    }

    // ---- widgets

    void completeAddWidget(int appWidgetId, long container, long screen, AppWidgetHostView view,
                           AppWidgetProviderInfo info) {
        // A missing info is looked up, and a missing view is created, from the widget id.
        if (info == null) {
            info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        }
        if (view == null) {
            view = appWidgetHost.createView(this, appWidgetId, info);
        }
        WidgetInfo item = new WidgetInfo();
        item.itemType = 4;
        item.sourceId = appWidgetId;
        // When no provider is found, info is null: both names stay null and the span stays 1 by 1.
        item.componentName = item.providerName = info == null ? null : info.provider;
        CellLayout page = workspace.getScreenWithId(screen);
        // cell receives the vacant cell. span starts at 1 by 1, and rectToCell turns the
        // provider's minimum size into cells.
        int[] cell = new int[2];
        int[] span = {1, 1};
        if (page != null && info != null) {
            page.rectToCell(info.minWidth, info.minHeight, span);
        }
        // With no page or no free area, a toast is shown and the widget is neither saved nor
        // shown.
        if (page == null || !page.findVacantCell(cell, span[0], span[1])) {
            Toast.makeText(this, R.string.home_no_room, Toast.LENGTH_SHORT).show();
            return;
        }
        item.spanX = span[0];
        item.spanY = span[1];
        // Saved before the view is added, with the container and screen the caller gave.
        LauncherModel.addItemToDatabase(this, item, container, screen, cell[0], cell[1], false);
        view.setTag(item);
        addInLayout(view, item);
        // Only widgets with an auto-advance view join the rotation, and scheduling restarts the 20
        // s countdown.
        if (info != null && info.autoAdvanceViewId > 0) {
            widgetInfos.put(view, info);
            scheduleRotation(20000L);
        }
    }

    /**
     * A long press on an empty spot of a page: the system's widget picker, for a widget on that
     * page.
     */
    boolean pickWidget(CellLayout page) {
        if (state != LauncherState.WORKSPACE || workspace.isSwitching()) {
            return false;
        }
        // -100 is stored as the container; getLayoutFor treats anything other than -101 and -103
        // as a page.
        pendingAddInfo.containerId = -100L;
        pendingAddInfo.screen = workspace.getIdForScreen(page);
        // A new id is allocated for each pick and sent with the picker intent.
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetHost.allocateAppWidgetId()), REQUEST_PICK_APPWIDGET);
        return true;
    }

    /**
     * The picked widget: one that asks to be set up first goes to its configure activity; then
     * it is dropped on the page it was picked for, once the launcher shows again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extension sees every result, including those of other request codes.
        extension.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_APPWIDGET && requestCode != REQUEST_CREATE_APPWIDGET) {
            return;
        }
        // -1 when there is no data or no id in it.
        int id = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        CellLayout layout = workspace.getScreenWithId(pendingAddInfo.screen);
        // Without an id, or when the target page no longer exists, WidgetPickEmptyRunnable is
        // posted and nothing is added.
        if (id < 0 || layout == null) {
            mainHandler.post(new WidgetPickEmptyRunnable(this));
            return;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
        // The configure activity starts only after a successful pick of a provider that declares
        // one. Its result comes back as REQUEST_CREATE_APPWIDGET and skips this step.
        if (requestCode == REQUEST_PICK_APPWIDGET && resultCode == RESULT_OK && info != null
                && info.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id),
                    REQUEST_CREATE_APPWIDGET);
            return;
        }
        // The page is marked as waiting for a drop before WidgetDropRunnable is posted with the
        // result code and id.
        layout.setDropPending(true);
        workspace.post(new WidgetDropRunnable(this, resultCode, id, layout));
    }

    /** Adds the widget picked with the result code, or gives a cancelled one's id back. */
    void completeWidgetDrop(int resultCode, int appWidgetId) {
        if (resultCode == RESULT_OK) {
            AppWidgetHostView view = appWidgetHost.createView(this, appWidgetId,
                    AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId));
            // Run at once, not posted, so AddWidgetRunnable reads pendingAddInfo as it is now.
            new AddWidgetRunnable(this, appWidgetId, view, resultCode).run();
            workspace.post(new SnapToScreenRunnable(this, pendingAddInfo.screen));
        } else {
            // A cancelled pick gives its id back through WidgetDeleteTask.
            new WidgetDeleteTask(this, appWidgetId).execute();
            mainHandler.post(new WidgetCancelledRunnable(this, resultCode));
        }
    }

    void scheduleRotation(long delay) {
        // Message 1 is replaced, not stacked, so this method leaves at most one rotation pending.
        rotationHandler.removeMessages(1);
        if (!widgetInfos.isEmpty()) {
            rotationHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    void stopRotation() {
        rotationHandler.removeMessages(1);
    }

    // ---- work outside the screen

    /** First run of a theme: its background becomes the wallpaper; the launcher checks start. */
    void initInBackground() {
        PackThemeItem theme = ImageCache.getInstance().getSource();
        if (theme.getBackground() != null) {
            // run is called directly, so the wallpaper is applied on the caller's thread.
            new WallpaperApplier(theme, this).run();
        }
        new CheckLocalLauncher(this).start();
    }

    /** Loads all items anew. */
    void refresh() {
        model.forceReload();
    }

    /** The auto-rotate setting changed: let the system choose the orientation again. */
    void onSettingsChanged() {
        mainHandler.post(new UnlockOrientationRunnable(this));
    }

    // ---- broadcasts of other screens (LauncherCallbackReceiver)

    /**
     * The private-apps screen closed: items of the apps it hid ("pkg#class" under hideListKey)
     * disappear, those shown again (showAgainListKey) come back, in the drawer too.
     */
    void applyHiddenApps(Map lists) {
        List hide = (List) lists.get("hideListKey");
        List show = (List) lists.get("showAgainListKey");
        for (View v : getAllItemViews()) {
            // Only items with an intent are matched; the rest are left as they are.
            if (!(v.getTag() instanceof ItemInfo) || ((ItemInfo) v.getTag()).getIntent() == null) {
                continue;
            }
            ComponentName cn = ((ItemInfo) v.getTag()).getIntent().getComponent();
            // Key as package#class: package p with class p.Main gives "p#p.Main"; an intent
            // without a component gives null.
            String key = cn == null ? null : cn.getPackageName() + "#" + cn.getClassName();
            // Hiding wins when a key is in both lists.
            if (hide != null && hide.contains(key)) {
                v.setVisibility(View.GONE);
            } else if (show != null && show.contains(key)) {
                v.setVisibility(View.VISIBLE);
            }
        }
        appsCustomizeContent.setApps(AppState.allApps, this);
    }

    /** Back on the home screen with the result shown: the workspace at its current page. */
    void showFavoriteResult() {
        showWorkspace(true, null);
        workspace.update();
    }

    /** The folder holding exactly the apps "current" lists ("pkg#class" keys), or null. */
    FolderInfo findFolder(ArrayList<String> current) {
        for (FolderInfo folder : LauncherModel.sBgFoldersById.values()) {
            boolean match = true;
            // Every app of the folder that has a component must be in current, and current may
            // hold more. A folder with no such app matches anything, so the first one found is
            // returned.
            for (AppInfo app : folder.contents) {
                ComponentName cn = app.getIntent() == null ? null : app.getIntent().getComponent();
                // A null current rejects every folder that holds an app with a component.
                if (cn != null && (current == null
                        || !current.contains(cn.getPackageName() + "#" + cn.getClassName()))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return folder;
            }
        }
        return null;
    }

    /** Adds the apps ("pkg#class") to the folder holding the current ones, and saves them. */
    void addApps(ArrayList<String> apps, ArrayList<String> current) {
        FolderInfo folder = findFolder(current);
        if (folder == null || apps == null || AppState.allApps == null) {
            return;
        }
        for (AppItem app : AppState.allApps) {
            ComponentName cn = app.componentName;
            if (cn != null && apps.contains(cn.getPackageName() + "#" + cn.getClassName())) {
                AppInfo info = app.makeAppInfo();
                // cellX is the folder's size at that moment, and each app is saved before it is
                // added to the folder.
                LauncherModel.addItemToDatabase(this, info, folder.id, folder.screenId,
                        folder.contents.size(), 0, false);
                folder.add(info, false, workspace);
            }
        }
    }

    /** Takes the apps ("pkg#class") out of the folder holding the current ones. */
    void removeApps(ArrayList<String> apps, ArrayList<String> current) {
        FolderInfo folder = findFolder(current);
        if (folder == null || apps == null) {
            return;
        }
        // A copy of the contents is walked, so removals from the folder cannot disturb the loop.
        for (AppInfo app : new ArrayList<AppInfo>(folder.contents)) {
            ComponentName cn = app.getIntent() == null ? null : app.getIntent().getComponent();
            if (cn != null && apps.contains(cn.getPackageName() + "#" + cn.getClassName())) {
                folder.remove(app, workspace);
                LauncherModel.deleteItem(this, app);
            }
        }
    }

    /** The launcher is not the default home: its icon flies up across the screen as a hint. */
    void flyIcon() {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_launcher);
        dragLayer.addView(icon, new DragLayer.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM
                | android.view.Gravity.CENTER_HORIZONTAL));
        // Rises half the drag layer's height while fading out over 1.2 s; RemoveViewRunnable then
        // takes it off the layer.
        icon.animate().translationY(-dragLayer.getHeight() / 2f).alpha(0f).setDuration(1200)
                .withEndAction(new RemoveViewRunnable(dragLayer, icon)).start();
    }

    /** The items of the package take the theme image iconRes as their icon. */
    void changeIcon(String packageName, String iconRes) {
        for (View v : getAllItemViews()) {
            if (v.getTag() instanceof ItemInfo
                    && packageName.equals(Workspace.getPackageName((ItemInfo) v.getTag()))) {
                ItemInfo item = (ItemInfo) v.getTag();
                // The new path is saved before each view is rebuilt.
                item.iconPath = iconRes;
                LauncherModel.updateItemValues(this, item);
                workspace.rebindItemView(v);
            }
        }
    }

    boolean isAdViewShowing() {
        return dragAdContainer != null && dragAdContainer.getVisibility() == View.VISIBLE;
    }

    /** Builds the ad tiles anew, so they show the ads loaded now. */
    void refreshAdView() {
        workspace.findAndChangeAdInItem(getApplicationContext());
    }

    void loadAdView() {
        preloadAd();
    }

    /** Loads an ad for the ad tiles; when it is in they reload. */
    void preloadAd() {
        AdCacheManager.getInstance().requestAd("YOUR_FB_PLACEMENT_ID", 4, 1200000L,
                new ShortcutReloadListener(this));
    }
}
