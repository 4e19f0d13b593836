/*
 * Holds the launcher's data model: static collections of workspace items, folders, groups and
 * screens, plus a background loader thread that runs database writes and loader tasks. Helpers
 * such as addItemToDatabase, moveItemToCell and deleteItems update the item and fill ContentValues
 * on the caller's thread, then hand the provider write to the loader thread through
 * postToLoaderThread. startLoaderTask stops and drops any running LoaderTask, clears queued work
 * and either binds one page at once or posts a fresh LoaderTask to that same thread. Package and
 * broadcast events arrive through PackageChangeListener and onReceive and become posted
 * PackageUpdateTasks or a forced reload. Theme-driven ad and gift icons are built from the current
 * ImageCache source, written to the favorites table and bound through the loader task. Callers
 * must set callbacks before starting the loader, because startLoaderTask does nothing while no
 * live callbacks object is held.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherApplication;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.compat.HiddenAppsStore;
import cm.theme.wallpaper.hola.launcher.compat.PackageChangeListener;
import cm.theme.wallpaper.hola.launcher.compat.ProfileHelper;
import cm.theme.wallpaper.hola.launcher.compat.AppWidgetManagerCompat;
import cm.theme.wallpaper.hola.launcher.compat.WorkspaceItem;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.GroupInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.settings.Favorites;
import cm.theme.wallpaper.hola.launcher.settings.WorkspaceScreens;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.utils.LauncherDbReadHelper;
import cm.theme.wallpaper.hola.launcher.utils.TaskQueue;
import cm.theme.wallpaper.hola.launcher.utils.Utilities;
import cm.theme.wallpaper.hola.launcher.utils.ValueBroadcaster;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registered as a BroadcastReceiver for locale, configuration and search changes, and as the
 * listener for package add, change, remove and availability events.
 */
public class LauncherModel extends BroadcastReceiver
        implements PackageChangeListener {

    static int               sLoaderRunCount    = 0;
    /**
     * Every write and every LoaderTask is posted to this single thread, so they run one at a time
     * in posting order.
     */
    static final HandlerThread sLoaderThread    = new HandlerThread("launcher-loader");
    /**
     * Paused and cleared in onDestroy so queued static work is dropped with the model.
     */
    private static final TaskQueue sTaskQueue                    = new TaskQueue();

    // Runs tasks on the background thread.
    static final Handler    sLoaderHandler;

    /**
     * Cleared whenever a new loader starts or items are unbound; runPendingTasks drains it into
     * mWorker with type 1, which is the type that unbindLauncherItemInfos cancels.
     */
    public static final ArrayList<Runnable> sPendingTasks = new ArrayList<Runnable>();

    /**
     * Guards the sBg collections below; unbindFolders and addItemToModel take it before reading or
     * changing them.
     */
    public static final Object sBgLock = new Object();
    public static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();
    public static final ArrayList<ItemInfo> sBgItems = new ArrayList<ItemInfo>();
    public static final ArrayList<WidgetInfo> sBgAppWidgets = new ArrayList<WidgetInfo>();
    public static final HashMap<Long, FolderInfo> sBgFoldersById = new HashMap<Long, FolderInfo>();
    public static final HashMap<Long, GroupInfo> sBgGroupsById = new HashMap<Long, GroupInfo>();
    /**
     * Holds occupied cells as "screen,cellX,cellY" strings; listFreeAdSlots skips any cell whose
     * exact string is listed here.
     */
    public static final ArrayList<String> sBgOccupiedCells = new ArrayList<>();
    public static final HashMap<Object, byte[]> sBgIconBlobs = new HashMap<Object, byte[]>();
    public static final ArrayList<Long> sBgScreenIds = new ArrayList<>();
    public static final HashMap<UserHandleCompat, HashSet<String>> sBgPackagesByUser =
            new HashMap<UserHandleCompat, HashSet<String>>();

    /**
     * Both flags are read only by getOrCreateGroup, which uses them to build the special group for
     * id 3000.
     */
    static boolean sIsLargeLayout = false;
    static boolean sHasGiftItem = false;

    /**
     * Records every runnable posted from a thread other than the loader, so startLoaderTask can
     * remove them from sLoaderHandler before it posts a new loader.
     */
    private static ArrayList<Runnable> sMainThreadTasks = new ArrayList<Runnable>();

    public static final Comparator<AppItem> APP_COMPARATOR = new AppComparator();

    static {
        // The thread must be started before getLooper, since HandlerThread.getLooper returns null
        // for a thread that has not started and otherwise waits until its looper exists.
        sLoaderThread.start();
        sLoaderHandler = new Handler(sLoaderThread.getLooper());
    }

    /**
     * Theme grid values of 16 or more are turned into a cell index as value / 4 - 1; a grid value
     * of 20 gives 4, and a value below 16 leaves the default of 1.
     */
    final private int mCellDivisor = 4;
    final private int mMinSpanThreshold = 16;

    private final String mGifSuffix = "_gif";

    /**
     * Set by waitForLoader on the calling thread; volatile so the write is visible to the other
     * threads that read it.
     */
    volatile boolean mFlushing;
    Handler mHandler;
    boolean mAllAppsLoaded;
    boolean mWorkspaceLoaded;
    /**
     * A weak reference, so the model does not keep the callbacks object reachable on its own;
     * getCallbacks returns null once it is gone.
     */
    WeakReference<Callbacks> mCallbacks;
    /**
     * Receives the number of theme screen ids after loadAdEntries appends the ad screens.
     */
    ValueBroadcaster<Integer> mScreenCountBroadcaster = new ValueBroadcaster<Integer>();
    /**
     * Replaced on each startLoaderTask; the old task is cancelled and its bindings cleared first.
     */
    LoaderTask mLoaderTask;
    boolean mIsLoading;

    // A lock that must be acquired before accessing any shared state.
    final Object mLock = new Object();
    /**
     * Queue for binding and package work; startLoaderTask pauses it to pull out stale tasks and
     * then resumes it.
     */
    TaskQueue mWorker = new TaskQueue();
    List<String> mPendingPackages = new ArrayList<>();

    public final String mAdConfigFile = "adviewTitle.json";
    private final String mAdGroupDefault = "1";
    private final String mAdGroupB = "1002";
    private final String mAdGroupC = "1003";

    /**
     * Tasks that enqueueTask posted to mWorker from the loader thread; startLoaderTask removes
     * each of them from mWorker before a new loader runs.
     */
    private ArrayList<Runnable> mPendingMainTasks = new ArrayList<Runnable>();
    /**
     * Read once at construction; decides whether newly available packages trigger a reload and
     * whether icons are queued for checking.
     */
    private final boolean mExternalStorageRemovable;
    /**
     * True only when both the settings provider and the provider named by the
     * old_launcher_provider_uri resource resolve on this device.
     */
    private final boolean mHasOldProvider;
    final AppState mAppState;
    public ModelCache mModelCache;
    IconCache mIconCache;
    /**
     * Last seen mobile country code, compared in onReceive to tell whether a configuration change
     * needs a reload.
     */
    protected int mMcc;
    protected final HiddenAppsStore mHiddenAppsStore;
    protected final ProfileHelper mProfileHelper;

    public LauncherModel(AppState app,
                  IconCache iconCache, ModelCacheConfig cfg) {

        Context context = app.getContext();
        mExternalStorageRemovable = Environment.isExternalStorageRemovable();

        // The authority is parsed out of the URI string from resources so it can be passed to
        // resolveContentProvider.
        String oldLauncherProvider = context.getString(R.string.old_launcher_provider_uri);
        String oldLaucherAuthority = Uri.parse(oldLauncherProvider).getAuthority();
        int flags = 0;
        ProviderInfo settingsProvider = context.getPackageManager()
                .resolveContentProvider("cm.theme.wallpaper.hola.launcher.settings", flags);
        ProviderInfo oldLauncherPrivider = context.getPackageManager()
                .resolveContentProvider(oldLaucherAuthority, flags);
        Log.d("Launcher.Model", "Old launcher provider: " + oldLauncherProvider);
        // A null ProviderInfo from resolveContentProvider means no such provider is installed, so
        // either one missing makes this false.
        mHasOldProvider = (settingsProvider != null && oldLauncherPrivider != null);

        if (mHasOldProvider) {
            Log.d("Launcher.Model", "Old launcher provider exists.");
        } else {
            Log.d("Launcher.Model", "Old launcher provider does not exist.");
        }

        mAppState = app;
        mModelCache = new ModelCache(iconCache, cfg);
        mIconCache = iconCache;

        // Recorded at construction as the baseline for the mcc comparison in onReceive.
        mMcc = context.getResources().getConfiguration().mcc;
        mHiddenAppsStore = HiddenAppsStore.getInstance(context);
        mProfileHelper = ProfileHelper.getInstance(context);
    }

    /**
     * Shortcut with a zero delay.
     */
    private void enqueueTask(Runnable task) {
        enqueueTask(task, 0);
    }

    /**
     * On the loader thread the task is tracked in mPendingMainTasks and posted to mWorker, so a
     * later startLoaderTask can remove it; on any other thread it runs at once, inline.
     */
    private void enqueueTask(Runnable task, int delay) {
        if (sLoaderThread.getThreadId() == Process.myTid()) {
            mPendingMainTasks.add(task);
            mWorker.post(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs inline when already on the loader thread, which keeps ordering with the loader's own
     * work; from another thread the runnable is also recorded in sMainThreadTasks so
     * startLoaderTask can cancel it.
     */
    static void postToLoaderThread(Runnable r) {
        if (sLoaderThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sMainThreadTasks.add(r);
            sLoaderHandler.post(r);
        }
    }

    /**
     * Checks whether the given screen still has a free 1x1 cell.
     *
     * @param sItems   items placed on the workspace
     * @param newItem  receives the vacant cell
     * @param wsScreen workspace screen id
     */
    static boolean hasVacantSpot(ArrayList<ItemInfo> sItems, int[] newItem, long wsScreen) {
        // Grid size comes from the current device profile, so the occupancy grid matches the
        // screen's column and row counts.
        DeviceProfile grid = AppState.getInstance().getDeviceProfile().getDeviceProfile();
        int countX = (int) grid.numColumns;
        int countY = (int) grid.numRows;

        // Indexed as occupied[column][row]; every cell starts free.
        boolean[][] occupied = new boolean[countX][countY];

        for (int i = 0; i < sItems.size(); i++) {
            ItemInfo item = sItems.get(i);
            // Only items whose container is -100 and whose screen matches are counted; items in
            // other containers or on other screens never block a cell.
            if (item.container == -100L
                    && item.screenId == wsScreen) {
                int cellX = item.cellX;
                int cellY = item.cellY;
                int spanX = item.spanX;
                int spanY = item.spanY;

                // The loops stop at the grid edge and on a negative start: an item at cellX 3 with
                // spanX 2 on a 4-column grid marks only column 3, and an item with cellX -1 marks
                // nothing.
                for (int x = cellX; 0 <= x && x < cellX + spanX && x < countX; x++) {
                    for (int y = cellY; 0 <= y && y < cellY + spanY && y < countY; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        // Searches for a 1x1 hole; when one is found its coordinates are written into newItem,
        // which findFreeSlot then returns.
        return CellLayout.findVacantCell(newItem, 1, 1, countX, countY, occupied);
    }

    /**
     * Finds a free slot on the ordered screens, starting at the preferred screen.
     */
    static Pair<Long, int[]> findFreeSlot(Context context, String packageName, Intent targetIntent,
                                          int preferedScreen, ArrayList<Long> orderedScreens) {
        // Synchronizing on the AppState instance keeps two callers from picking the same free cell
        // at once.
        AppState app = AppState.getInstance();
        LauncherModel model = app.getModel();
        synchronized (app) {
            // waitForLoader posts a task and blocks on it; on the loader thread postToLoaderThread
            // would run that task inline, so the wait is skipped there.
            if (sLoaderThread.getThreadId() != Process.myTid()) {
                model.waitForLoader();
            }
            // Items are read fresh from the provider rather than from the in-memory lists, after
            // the loader's pending writes have been flushed.
            ArrayList<ItemInfo> items = loadAllItems(context);
            // preferedScreen counts from 1: with preferredScreen 2 and five screens the search
            // starts at index 1; a preferred screen beyond the list makes the start equal the
            // size, so no screen is tried and null is returned.
            int start = Math.min(preferedScreen - 1, orderedScreens.size());
            int nsize = orderedScreens.size();
            Pair<Long, int[]> retval = null;
            // The first screen from the start onward with a free cell wins; earlier screens are
            // never revisited.
            for (int screen = start; screen < nsize; screen++) {
                int[] result = new int[2];
                if (hasVacantSpot(items, result, orderedScreens.get(screen))) {
                    retval = new Pair<Long, int[]>(orderedScreens.get(screen), result);
                    break;
                }
            }
            return retval;
        }
    }

    /**
     * Posted to mWorker, so binding runs after any work already queued there.
     */
    public void bindAppsAdded(ArrayList<WorkspaceItem> infos) {
        BindItemsTask task = new BindItemsTask(this, infos);
        mWorker.post(task);
    }

    public void bindPackage(String packageName) {
        PackageChangedTask task = new PackageChangedTask(this, packageName);
        mWorker.post(task);
    }

    /**
     * A null list is an error, while an empty list is accepted and simply binds nothing.
     */
    public void bindAllApps(Context context, ArrayList<AppItem> apps) {
        Callbacks cb = getCallbacks();
        if (apps == null) {
            throw new RuntimeException("allAppsApps must not be null");
        }
        if (!apps.isEmpty()) {
            // The callbacks are read before posting so the task binds to the activity that was
            // attached when the call was made.
            postToLoaderThread(new BindCallbacksTask(this, cb, apps));
        }
    }

    /**
     * Sorts the caller's list in place. The rank starts from the theme's screenCount (1 when no
     * theme source) and grows by one per screen up to and including the match. With screenCount 3
     * and sorted screens [10, 11, 12], screen 11 gets rank 5; an id not in the list gets base plus
     * list size, 6 here.
     */
    private long rankForScreen(long screenId, ArrayList<Long> orderedScreens) {
        long minimalRank = ((ImageCache.getInstance() != null)
                && (ImageCache.getInstance().getSource() != null))
                ? ImageCache.getInstance().getSource().screenCount
                : 1L;

        Collections.sort(orderedScreens, new ScreenRankComparator(this));
        for (long targetId : orderedScreens) {
            minimalRank++;
            if (screenId == targetId) {
                break;
            }
        }
        return minimalRank;
    }

    /**
     * Places a single gift shortcut on the screen after the theme's last one, only when the theme
     * source exists, is enabled and has an ad entry.
     */
    final void addGiftIcon(Context context) {
        final Callbacks callbacks = mCallbacks.get();
        final ArrayList<ItemInfo> addedShortcutsFinal = new ArrayList<>();
        final HashMap<Long, FolderInfo> folders = new HashMap<>();
        final HashMap<Long, GroupInfo> groupById = new HashMap<>();
        ArrayList<ItemInfo> addGiftItems = new ArrayList<>();
        PackThemeItem themeInfo = ImageCache.getInstance().getSource();

        if (themeInfo != null && !themeInfo.isDisabled() && themeInfo.hasAdEntry()) {
            int minimalGridX = 1;
            int minimalGridY = 1;
            // The grid string is "columns,rows"; with "20,16" the first value gives minimalGridX
            // 20/4-1 = 4 and the second gives minimalGridY 16/4-1 = 3.
            String[] grids = themeInfo.getGrid().split(",");
            if (Integer.parseInt(grids[0]) >= mMinSpanThreshold) {
                minimalGridX = Integer.parseInt(grids[0]) / mCellDivisor - 1;
            }
            if (Integer.parseInt(grids[1]) >= mMinSpanThreshold) {
                minimalGridY = Integer.parseInt(grids[1]) / mCellDivisor - 1;
            }

            // The gift goes on screen screenCount + 1, the same new screen addAdIcons uses.
            long tempScreenId = themeInfo.screenCount + 1;

            AppInfo giftInfo = new AppInfo();
            giftInfo.screenId = tempScreenId;
            giftInfo.sourceId = 1311;
            giftInfo.componentName = new ComponentName("cm.theme.wallpaper.hola.launcher",
                        "cm.theme.wallpaper.hola.launcher.GiftActivity");

            // With grid "20,16", minimalGridY is 3 so cellX is 0, and cellY is minimalGridX - 1 =
            // 3; a minimalGridY above 4 moves it to column 4.
            giftInfo.cellX = (minimalGridY <= 4) ? 0 : 4;
            giftInfo.cellY = minimalGridX - 1;

            giftInfo.spanX = 1;
            giftInfo.spanY = 1;

            giftInfo.type = 1008;
            giftInfo.container = 1L;
            giftInfo.itemType = 3;

            // The value written to the database and bound is -100, the container that
            // hasVacantSpot counts as placed on a screen.
            giftInfo.container = -100L;
            giftInfo.title = getLuckyText();
            giftInfo.titleColor = "#ffffff";
            giftInfo.iconPath = "icon/gift_icon.png";
            try {
                // A MAIN/LAUNCHER intent with no target; the component set next is what makes a
                // tap open the gift activity.
                giftInfo.intent = Intent.parseUri(
                        "#Intent;action=android.intent.action.MAIN;"
                                + "category=android.intent.category.LAUNCHER;end", 0);
                // a tap starts the intent: it names the gift screen
                giftInfo.intent.setComponent(giftInfo.componentName);
            } catch (URISyntaxException err) {
                err.printStackTrace();
            }

            // The item is queued for insertion first and then bound, so the view shows it with the
            // id just assigned by addItemToDatabase.
            addGiftItems.add(giftInfo);
            addItemToDatabase(context, giftInfo, giftInfo.container, giftInfo.screenId,
                    giftInfo.cellX, giftInfo.cellY, false);
            mLoaderTask.bindAddedItems(callbacks, addGiftItems,
                    addedShortcutsFinal, folders, groupById, null);
        }
    }

    /**
     * Picks the gift title for the current locale key from a fixed table.
     */
    private String getLuckyText() {
        String ret = null;
        HashMap<String, String> luckMap = new HashMap<String, String>();

        luckMap.put("zh_cn", "试试手气");
        luckMap.put("ru", "Я счастливчик");
        luckMap.put("pt", "Estou com sorte");
        luckMap.put("es", "Soy suertudo");
        luckMap.put("in", "Saya beruntung\u2028");
        luckMap.put("tr", "Şanslıyım");
        luckMap.put("hi",
                "\u092e\u0948\u0902 \u092d\u093e\u0917\u094d\u092f\u0936\u093e\u0932\u0940 \u0939\u0942\u0901\u2028");
        luckMap.put("ar", "\u0627\u0646\u0627 \u0645\u062d\u0638\u0648\u0638\u2028\u2028\u2028");
        luckMap.put("fr", "J'ai de la chance\u2028");
        luckMap.put("ja", "\u79c1\u306f\u30e9\u30c3\u30ad\u30fc\u3067\u3059\u2028");
        luckMap.put("ko", "나는 운이 좋은거야");
        luckMap.put("vi", "Tôi may mắn");
        luckMap.put("th", "ฉันโชคดี");
        luckMap.put("ro", "Am avut noroc");

        // Any locale key not in the table, including a null key, falls back to the English text.
        ret = luckMap.get(BitmapLoader.getLocaleKey());
        if (ret == null) {
            ret = "I\u2018m Lucky";
        }
        return ret;
    }

    /** Adds four ad icons on a new screen after the last theme screen. */
    final void addAdIcons(Context context) {
        // Callbacks may already be gone; the value is passed on to the loader task's bind methods
        // as it is.
        final Callbacks callbacks = mCallbacks.get();

        final ArrayList<ItemInfo> addedShortcutsFinal = new ArrayList<>();
        final HashMap<Long, FolderInfo> folders = new HashMap<>();
        final HashMap<Long, GroupInfo> groupById = new HashMap<>();
        ArrayList<Long> tempOrderScreenIds = new ArrayList<>();
        ArrayList<ItemInfo> workspaceItemsTmp = new ArrayList<>();

        PackThemeItem themeInfo = ImageCache.getInstance().getSource();

        // Same theme checks as addGiftIcon: nothing is added without an enabled theme that has an
        // ad entry.
        if (themeInfo != null && !themeInfo.isDisabled() && themeInfo.hasAdEntry()) {
            int minimalGridX = 1;
            String[] grids = themeInfo.getGrid().split(",");
            // Only the column count is used here; with grid "24,10" the ads go on row 24/4-1 = 5,
            // and a grid value below 16 leaves row 1.
            if (Integer.parseInt(grids[0]) >= mMinSpanThreshold) {
                minimalGridX = Integer.parseInt(grids[0]) / mCellDivisor - 1;
            }

            long tempScreenId = themeInfo.screenCount + 1;

            // The new screen is bound before its items so the view has a page to place them on.
            tempOrderScreenIds.add(tempScreenId);
            mLoaderTask.bindScreens(callbacks, tempOrderScreenIds);

            int unCleanAdFolderTitle = 0;
            // Four 1x1 placeholders fill cells 0 to 3 of the same row, titled ads_0 to ads_3.
            for (int i = 0; i < 4; i++) {
                AppInfo appInfo = new AppInfo();
                appInfo.screenId = tempScreenId;
                appInfo.cellX = i;
                appInfo.cellY = minimalGridX;

                appInfo.spanX = 1;
                appInfo.spanY = 1;

                appInfo.type = 1101;
                appInfo.container = 1L;
                appInfo.itemType = 3;

                appInfo.container = -100L;
                appInfo.title = "ads_" + Integer.toString(unCleanAdFolderTitle++);
                appInfo.titleColor = "#ffffff";

                try {
                    appInfo.intent = Intent.parseUri(
                            "#Intent;action=android.intent.action.MAIN;"
                                    + "category=android.intent.category.LAUNCHER;end", 0);
                } catch (URISyntaxException err) {
                    err.printStackTrace();
                }

                workspaceItemsTmp.add(appInfo);
            }

            // Each placeholder is queued for insertion with its own coordinates; addItemToDatabase
            // gives it a new id.
            for (ItemInfo item : workspaceItemsTmp) {
                addItemToDatabase(context, item,
                        item.container,
                        item.screenId,
                        item.cellX,
                        item.cellY, false);
            }

            ArrayList<Long> newScreens = new ArrayList<Long>();
            // The screen order is rewritten as 1 to the new screen: with screenCount 4 it becomes
            // [1, 2, 3, 4, 5].
            for (long i = 1; i <= tempScreenId; i++) {
                newScreens.add(i);
            }

            // Negative ids would be dropped by updateWorkspaceScreenOrder, but every id here is at
            // least 1.
            updateWorkspaceScreenOrder(context, newScreens);

            // The items are bound after their inserts were posted, so they carry the ids from
            // addItemToDatabase.
            mLoaderTask.bindAddedItems(callbacks, workspaceItemsTmp,
                    addedShortcutsFinal, folders, groupById, null);
        }
    }

    /**
     * Turns the theme's ad groups into workspace entries and returns the workspace items that did
     * not become ads. Group -1 becomes folders; every other group is matched by component against
     * the workspace items, and each matched app becomes a shortcut either inside the folder it
     * names or on its own. Database writes happen only when none of the ad screens is stored yet;
     * up to four placeholder ads are then added to free cells and everything is bound.
     */
    private ArrayList<ItemInfo> loadAdEntries(Context context, ArrayList<ItemInfo> allWorkspaceItems) {
        ArrayList<ItemInfo> ret = new ArrayList<>();

        ArrayList<ItemInfo> workspaceItemsTmp = new ArrayList<>();

        LauncherDbReadHelper helper = new LauncherDbReadHelper(context);

        // Both reads come from the database helper; if either is null, no ads are built and a copy
        // of the input list is returned.
        HashMap<Integer, List<ItemInfo>> adgroupItemsMap = helper.getAdGroupItems();
        ArrayList<Long> orderedScreenIds = helper.getOrderedScreenIds();

        if ((adgroupItemsMap == null) || (orderedScreenIds == null)) {
            ret.addAll(allWorkspaceItems);
            return ret;
        }

        // findMatchingItem removes each match from this copy, so the caller's list is left as it
        // was and the returned list lacks the matched apps.
        workspaceItemsTmp.addAll(allWorkspaceItems);
        ArrayList<ItemInfo> addFolders4All = new ArrayList<>();

        Callbacks callbacks = mCallbacks.get();
        final ArrayList<ItemInfo> addedShortcutsFinal = new ArrayList<>();
        final ArrayList<ItemInfo> adItems = new ArrayList<>();
        final HashMap<Long, FolderInfo> folders = new HashMap<>();
        final HashMap<Long, GroupInfo> groupById = new HashMap<>();
        final ArrayList<Long> addedScreenIds = new ArrayList<>();

        if (workspaceItemsTmp != null) {
            Integer groupId = 0;

            // First pass: only group -1 is handled, turning each of its entries into an ad folder
            // so the second pass can put shortcuts into it.
            for (Map.Entry<Integer, List<ItemInfo>> entry : adgroupItemsMap.entrySet()) {
                int groupKey = entry.getKey();
                ArrayList<ItemInfo> entityLists = (ArrayList<ItemInfo>) entry.getValue();

                if (-1 == groupKey) {
                    if (entityLists != null && entityLists.size() > 0) {
                        for (ItemInfo item : entityLists) {
                            if (item != null) {
                                FolderInfo adFolder = new FolderInfo();
                                adFolder.initFrom(item);
                                // The stored screen id is replaced by a rank from rankForScreen,
                                // so ad screens come after the theme's own screens.
                                adFolder.screenId = rankForScreen(item.screenId, orderedScreenIds);

                                addFolders4All.add(adFolder);

                                // Each screen is recorded once, however many folders it holds.
                                if (!addedScreenIds.contains(adFolder.screenId)) {
                                    addedScreenIds.add(adFolder.screenId);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (workspaceItemsTmp != null) {
            Integer adId = 0;
            Iterator<Map.Entry<Integer, List<ItemInfo>>> groups = adgroupItemsMap.entrySet().iterator();

            AppInfo entryItem = null;
            // The folder map is cleared before binding; the ad folders travel in addFolders4All
            // instead.
            folders.clear();
            while (groups.hasNext()) {
                Map.Entry<Integer, List<ItemInfo>> entry = groups.next();
                int groupKey = entry.getKey();
                ArrayList<ItemInfo> entityLists = (ArrayList<ItemInfo>) entry.getValue();

                // Second pass: every group except -1 holds apps to be turned into ad shortcuts.
                if (-1 != groupKey) {
                    if (entityLists != null && entityLists.size() > 0) {
                        for (ItemInfo item : entityLists) {
                            if (item != null) {
                                // The match is by package and class name; an entry with no
                                // component, or no workspace item with that component, is skipped.
                                ItemInfo findItem = findMatchingItem(item, workspaceItemsTmp);
                                // Only an app of the all-apps list becomes a shortcut; another
                                // match is not changed.
                                if (findItem instanceof AppItem) {
                                    // The matched item takes the ad entry's fields, then its
                                    // screen is remapped to a rank as the folders were.
                                    findItem.copyFrom(item);
                                    findItem.screenId = rankForScreen(item.screenId, orderedScreenIds);

                                    // The shortcut is a new object made from the matched app; the
                                    // type and title color set next mark it the same way as the
                                    // gift icon.
                                    entryItem = ((AppItem) findItem).makeShortcut();

                                    entryItem.type = 1008;
                                    entryItem.titleColor = "#ffffff";

                                    // An entry whose container equals a folder's sourceId goes
                                    // into that folder; the rest are kept as separate ads and
                                    // their screens are recorded.
                                    if (!copyMatchingItem(item.container, entryItem, addFolders4All)) {
                                        adItems.add(entryItem);
                                        if (!addedScreenIds.contains(findItem.screenId)) {
                                            addedScreenIds.add(findItem.screenId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The ad items are written only when none of their screens is stored yet.
            boolean isEmpty = true;
            // If any recorded ad screen already has a row in the screen table, the ads are taken
            // to be stored and isEmpty becomes false.
            if (addedScreenIds.size() > 0) {
                // Map values are screen ids, so the check compares screen ids, not ranks.
                TreeMap<Integer, Long> mapScreens = loadScreenRankMap(context);
                for (int id : mapScreens.keySet()) {
                    if (addedScreenIds.contains(mapScreens.get(id))) {
                        isEmpty = false;
                        break;
                    }
                }
            }

            // Folders are queued first so each folder has its new id before its contents name it
            // as their parent.
            if (isEmpty) {
                for (ItemInfo folderInfo : addFolders4All) {
                    addItemToDatabase(context, folderInfo,
                            folderInfo.container,
                            folderInfo.screenId,
                            folderInfo.cellX,
                            folderInfo.cellY, false);

                    if (((FolderInfo) folderInfo).contents != null
                            && ((FolderInfo) folderInfo).contents.size() > 0) {
                        for (AppInfo adcell : ((FolderInfo) folderInfo).contents) {
                            if (adcell != null) {
                                // The parent is the folder id assigned by the addItemToDatabase
                                // call just above.
                                adcell.parent = (int) folderInfo.id;
                                addItemToDatabase(context, adcell,
                                        adcell.container,
                                        adcell.screenId,
                                        adcell.cellX,
                                        adcell.cellY, false);
                            }
                        }
                    }
                }

                // Standalone ad shortcuts are queued after the folders and their contents.
                for (ItemInfo gift : adItems) {
                    addItemToDatabase(context, gift,
                            gift.container,
                            gift.screenId,
                            gift.cellX,
                            gift.cellY, false);
                }
            }

            if (addedScreenIds.size() > 0) {
                // Sorted with the same comparator rankForScreen uses, so screens are bound in rank
                // order.
                Collections.sort(addedScreenIds, new ScreenRankComparator(this));

                // Screen ids are cached and the new screens bound only on the first write,
                // matching the database condition above.
                if (isEmpty) {
                    cacheScreenIds(addedScreenIds, 1);
                    mLoaderTask.bindScreens(callbacks, addedScreenIds);
                }

                if (ImageCache.getInstance() != null && ImageCache.getInstance().getSource() != null) {
                    final PackThemeItem themeInfo = ImageCache.getInstance().getSource();
                    // The ad screens are appended to the theme's screen list even when already
                    // stored, and the new count is broadcast.
                    themeInfo.ids.addAll(addedScreenIds);
                    mScreenCountBroadcaster.setValue(themeInfo.ids.size());
                }
            }
            // Folders join the list before free cells are chosen, so cells they take are not given
            // to placeholders.
            adItems.addAll(addFolders4All);

            // Returns null when there are no ad screens; otherwise up to four placeholders that
            // are queued and bound with the rest.
            ArrayList<ItemInfo> appAdDevShortcut = selectAdsForScreens(addedScreenIds, adItems);
            if (appAdDevShortcut != null) {
                for (ItemInfo entry : appAdDevShortcut) {
                    addItemToDatabase(context, entry,
                            entry.container,
                            entry.screenId,
                            entry.cellX,
                            entry.cellY, false);
                }
                adItems.addAll(appAdDevShortcut);
            }

            // Nothing is bound when no ad, folder or placeholder was built.
            if (adItems.size() != 0) {
                mLoaderTask.bindAddedItems(callbacks, adItems,
                        addedShortcutsFinal, folders, groupById, null);
            }
        }

        // Only the items left after matching are returned to the caller.
        ret.addAll(workspaceItemsTmp);

        return ret;
    }

    /**
     * @param orderedScreenIds screens that may take ad items.
     * @param tempWorkspaceItems items already placed on those screens.
     */
    private ArrayList<ItemInfo> selectAdsForScreens(ArrayList<Long> orderedScreenIds, ArrayList<ItemInfo> tempWorkspaceItems) {
        // With no screen to place on, null is returned and loadAdEntries skips the placeholder
        // step.
        if (orderedScreenIds.size() <= 0) {
            return null;
        }
        // The theme grid is "columns,rows"; both are parsed as ints.
        String strGrids = ImageCache.getInstance().getSource().getGrid();
        String[] strGridsy = strGrids.split(",");
        int cellsY = Integer.parseInt(strGridsy[1]);

        int cellsX = Integer.parseInt(strGridsy[0]);
        HashMap<Long, ArrayList<String>> adsWorkSlots = new HashMap<>();
        // Each screen lists its cells as "screen,cellX,cellY", with cellY counting down from
        // cellsY-1 in the inner loop and cellX from cellsX-1. With grid "2,2" and screen 7 the
        // order is 7,1,1 / 7,1,0 / 7,0,1 / 7,0,0.
        for (long screen : orderedScreenIds) {
            int y = cellsY - 1;
            int x = cellsX - 1;
            ArrayList<String> slots = new ArrayList<>();
            // The loop ends once x falls below zero; after the last row of a column it moves one
            // column left and restarts at the bottom row.
            while (y >= 0 && x >= 0) {
                slots.add(Long.toString(screen) +
                        "," + Integer.toString(x) + "," + Integer.toString(y));
                if (0 == y) {
                    --x;
                    y = cellsY - 1;
                    continue;
                }
                --y;
            }
            adsWorkSlots.put(screen, slots);
        }
        // Every cell already taken by a bound item or folder is removed from its screen's list.
        for (ItemInfo item : tempWorkspaceItems) {
            removeFromPending(item, adsWorkSlots);
        }
        // Up to four candidate cells are chosen and each becomes a placeholder ad.
        ArrayList<String> tmpWorkPendingSlots = collectAdCandidates(orderedScreenIds, adsWorkSlots);
        return createAdItems(tmpWorkPendingSlots);

    }

    /**
     * Remove from pending.
     *
     * @param item      the given item.
     * @param pendingID pending slots as "screenId,x,y"
     */
    private void removeFromPending(ItemInfo item, HashMap<Long, ArrayList<String>> pendingID) {
        // Only the list of the item's own screen is touched; a screen not in the map leaves every
        // list unchanged.
        Iterator<Map.Entry<Long, ArrayList<String>>> it = pendingID.entrySet().iterator();

        // The cell key must match the slot format exactly: an item on screen 7 at cell (1,0)
        // removes "7,1,0".
        String reScreenID = Long.toString(item.screenId) + "," + Integer.toString(item.cellX) + "," + Integer.toString(item.cellY);
        while (it.hasNext()) {
            Map.Entry<Long, ArrayList<String>> e = it.next();
            if (e.getKey() == item.screenId) {
                e.getValue().remove(reScreenID);
                break;
            }
        }

    }

    /** Lists the free cells of the first screen that are not in sBgOccupiedCells. */
    private ArrayList<String> listFreeAdSlots() {
        // The grid is "columns,rows" from the theme source.
        ArrayList<String> AdSlotsFreeInWorkspace = new ArrayList<>();
        String strGrids = ImageCache.getInstance().getSource().getGrid();
        String[] strGridsy = strGrids.split(",");

        int rows = Integer.parseInt(strGridsy[1]);
        int cols = Integer.parseInt(strGridsy[0]);

        if (null != sBgOccupiedCells) {
            // Columns run from the last down to 2, so columns 0 and 1 are never offered; with grid
            // "4,3" the order is 1,3,2 / 1,3,1 / 1,3,0 / 1,2,2 / 1,2,1 / 1,2,0, minus occupied
            // cells.
            for (int c = cols - 1; c > 1; c--) {
                for (int r = rows - 1; r >= 0; r--) {
                    // Always uses screen id 1, whatever screens the ads go to.
                    String strCell = "1" + "," + Integer.toString(c) + "," + Integer.toString(r);
                    if (!sBgOccupiedCells.contains(strCell)) {
                        AdSlotsFreeInWorkspace.add(strCell);
                    }
                }
            }

        }
        return AdSlotsFreeInWorkspace;
    }

    /**
     * Chooses at most four cells: first from the free cells of screen 1, then from the per-screen
     * slot lists in the given screen order. With two free cells on screen 1, those two are kept
     * and two more come from the first screen list that has them.
     */
    private ArrayList<String> collectAdCandidates(ArrayList<Long> orderedScreenIds, HashMap<Long, ArrayList<String>> adsWorkSlots) {
        ArrayList<String> tmpCell = new ArrayList<>();

        ArrayList<String> tmpWorkSlots = listFreeAdSlots();
        if (tmpWorkSlots.size() > 0) {
            for (String s : tmpWorkSlots) {
                if (tmpCell.size() < 4) {
                    tmpCell.add(s);
                } else {
                    break;
                }
            }

            // Four free cells on screen 1 are enough, and the per-screen lists are not read.
            if (tmpCell.size() == 4) {
                return tmpCell;
            }
        }

        // Screens are visited in the order passed in, which loadAdEntries has sorted by rank.
        for (long screen : orderedScreenIds) {
            ArrayList<String> slots = adsWorkSlots.get(screen);
            for (String xy : slots) {
                if (tmpCell.size() < 4) {
                    tmpCell.add(xy);
                } else {
                    break;
                }
            }
            if (tmpCell.size() == 4) {
                break;
            }
        }
        return tmpCell;
    }

    /**
     * Parses each "screen,cellX,cellY" string into a 1x1 placeholder item titled ads_0, ads_1 and
     * so on in list order.
     */
    private ArrayList<ItemInfo> createAdItems(ArrayList<String> adCells) {
        ArrayList<ItemInfo> adItems = new ArrayList<>();
        int unCleanAdFolderTitle = 0;
        for (String xy : adCells) {
            String[] aParts = xy.split(",");

            AppInfo appInfo = new AppInfo();
            appInfo.screenId = Long.parseLong(aParts[0]);
            appInfo.cellX = Integer.parseInt(aParts[1]);
            appInfo.cellY = Integer.parseInt(aParts[2]);
            appInfo.spanX = 1;
            appInfo.spanY = 1;

            appInfo.type = 1101;
            appInfo.container = 1L;
            appInfo.itemType = 3;

            // The value that stays is -100, the same container the other ad placeholders use.
            appInfo.container = -100L;
            appInfo.title = "ads_" + Integer.toString(unCleanAdFolderTitle++);
            appInfo.titleColor = "#ffffff";

            try {
                appInfo.intent = Intent.parseUri(
                        "#Intent;action=android.intent.action.MAIN;"
                                + "category=android.intent.category.LAUNCHER;end", 0);
            } catch (URISyntaxException err) {
                err.printStackTrace();
            }

            adItems.add(appInfo);

        }

        return adItems;
    }

    /**
     * Finds the first item whose intent targets the same package and class, joined as
     * "package#class", and removes it from the list it was found in.
     */
    private ItemInfo findMatchingItem(ItemInfo itemInfo, ArrayList<ItemInfo> allApps) {
        if (itemInfo == null) {
            return null;
        }

        if (itemInfo.componentName == null) {
            return null;
        }

        String itemComponentName =
                itemInfo.componentName.getPackageName() + "#" + itemInfo.componentName.getClassName();
        for (ItemInfo appInfo : allApps) {
            if (appInfo == null) {
                continue;
            }
            // Items with no intent or no component can't match and are skipped.
            if (appInfo.getIntent() == null) {
                continue;
            }
            if (appInfo.getIntent().getComponent() == null) {
                continue;
            }
            ComponentName cn = appInfo.getIntent().getComponent();
            String componentName = cn.getPackageName() + "#" + cn.getClassName();
            if (itemComponentName.equals(componentName)) {
                // The method returns right after the removal, so the for-each iterator is never
                // advanced over the changed list.
                allApps.remove(appInfo);
                return appInfo;
            }
        }
        return null;
    }

    /**
     * add advert item to folder
     * @param itemId
     *      match item id
     * @param execItem
     *      advert item
     * @param adFolder
     *      match folder
     */
    private boolean copyMatchingItem(Long itemId, ItemInfo execItem, ArrayList<ItemInfo> adFolder) {
        // Puts the ad shortcut into the first folder whose sourceId equals itemId and returns
        // true; when no folder matches, the shortcut is left as it was and false is returned.
        for (ItemInfo item : adFolder) {
            if (item == null) {
                continue;
            }

            if ((execItem != null) && (itemId == item.sourceId)) {
                // Container -102 with parent set to the folder id is the same encoding
                // moveItemToCell uses for items inside a folder.
                execItem.container = -102L;
                execItem.parent = (int) item.id;
                execItem.screenId = item.screenId;

                ((FolderInfo) item).add((AppInfo) execItem, false, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Ad mode 1 builds ads from the database groups and returns the remaining workspace items; any
     * other mode adds four fixed icons and returns an empty list. Without a theme source the
     * result is empty too.
     */
    final ArrayList<ItemInfo> loadAdvertisements(Context context, ArrayList<ItemInfo> allWorkspaceItems) {
        ArrayList<ItemInfo> ret = new ArrayList<>();
        if (ImageCache.getInstance() != null && ImageCache.getInstance().getSource() != null) {
            int adMode = ImageCache.getInstance().getSource().getAdMode();
            switch (adMode) {
                case 1: {
                    ret.addAll(loadAdEntries(context, allWorkspaceItems));
                    break;
                }
                default:
                    addAdIcons(context);
                    break;
            }
        }
        return ret;
    }

    /**
     * Returns the template mode of the current theme, or null when there is no theme or the mode
     * is "1009".
     */
    final String getCurrentAdThemeId() {
        PackThemeItem themeInfo = ImageCache.getInstance().getSource();
        if (themeInfo != null) {
            String themeId = themeInfo.getTemplateMode();
            if (!themeId.equals("1009")) {
                return themeId;
            }
        }
        return null;
    }

    public void addAdAndGiftIcons(Context context) {
        // Runs on the loader thread, inline if already there, so the inserts it queues stay in
        // order with other writes.
        postToLoaderThread(new AddAdAndGiftIconsTask(this, context));
    }

    /**
     * A null list throws; an empty list does nothing.
     */
    public void addAndBindWorkspaceItems(Context context, ArrayList<ItemInfo> workspaceApps) {
        Callbacks cb = getCallbacks();
        if (workspaceApps == null) {
            throw new RuntimeException("workspaceApps and allAppsApps must not be null");
        }
        if (!workspaceApps.isEmpty()) {
            // The current time is taken here on the caller's thread and passed to the task.
            long currentTimeMillis = System.currentTimeMillis();
            postToLoaderThread(new AddWorkspaceItemsTask(this, context, workspaceApps, currentTimeMillis, cb));
        }
    }

    public void unbindLauncherItemInfos() {
        // Must not run on the loader thread; the message names the main thread as the expected
        // caller.
        if (sLoaderThread.getThreadId() == Process.myTid()) {
            throw new RuntimeException(
                    "Expected unbindLauncherItemInfos() to be called from the main thread");
        }
        synchronized (sPendingTasks) {
            sPendingTasks.clear();
        }
        // Cancels the type-1 tasks that runPendingTasks posted to mWorker.
        mWorker.cancelAllOfType(1);
        unbindFolders();
    }

    /**
     * Drops the folders' listeners, on a snapshot of the workspace items.
     */
    public void unbindFolders() {
        // Snapshots are copied under sBgLock so the posted task reads stable lists without holding
        // the lock.
        ArrayList<ItemInfo> bgWorkSpaceItems = new ArrayList<ItemInfo>();
        ArrayList<WidgetInfo> bgAppWidgets = new ArrayList<WidgetInfo>();
        synchronized (LauncherModel.sBgLock) {
            bgWorkSpaceItems.addAll(LauncherModel.sBgItems);
            bgAppWidgets.addAll(LauncherModel.sBgAppWidgets);
        }
        // Through enqueueTask: from the loader thread it is queued on mWorker, from any other
        // thread it runs at once.
        enqueueTask(new UnbindFoldersTask(this, bgWorkSpaceItems, bgAppWidgets));
    }

    /**
     * Adds the item to the database if it is new, otherwise moves it.
     */
    public static void addOrMoveItem(Context context,
                                         ItemInfo item,
                                         long desContainer,
                                         long screen,
                                         int cellX,
                                         int cellY) {
        // A container of -1 marks an item not yet in the database, so it is inserted; any other
        // container means it is moved.
        if (item.container == -1L) {
            addItemToDatabase(context,
                    item,
                    desContainer,
                    screen,
                    cellX,
                    cellY,
                    false);
        } else {
            moveItemToCell(context,
                    item,
                    desContainer,
                    screen,
                    cellX,
                    cellY);
        }
    }

    /**
     * Throws when the item passed in is not the object stored under the same id in sBgItemsIdMap.
     * Two AppInfo objects are accepted when title, intent, id, container, position, spans and drop
     * position all match. An AppItem passed in against a stored AppInfo returns without any check.
     */
    public static void checkItemInfo(long itemId, ItemInfo item, StackTraceElement[] stackTrace) {
        ItemInfo modelItem = sBgItemsIdMap.get(itemId);
        // Nothing is checked when no item is stored under the id or the same object is passed.
        if (modelItem != null && item != modelItem) {
            if (!(modelItem instanceof AppInfo) || !(item instanceof AppInfo)) {
                // Any mismatch other than AppInfo against AppInfo is an error, except the case of
                // an AppItem standing for a stored AppInfo.
                if ((modelItem instanceof AppInfo) && (item instanceof AppItem)) {
                    return;
                }

                final String msg = "item: " + ((item != null) ? item.toString() : "null") +
                        "modelItem: " +
                        ((modelItem != null) ? modelItem.toString() : "null") +
                        "currentThemeId:" + ImageCache.getInstance().getSourceName() +
                        "Error: ItemInfo passed to checkItemInfo doesn't match original" +
                        "maxItemId:" +
                        AppState.getProvider().getMaxItemId() +
                        "sBgItemsIdMap" + sBgItemsIdMap.toString();
                // The stack trace captured where the write was requested replaces this one, so the
                // error points at the caller and not at the loader thread.
                RuntimeException e = new RuntimeException(msg);
                if (stackTrace != null) {
                    e.setStackTrace(stackTrace);
                }
                throw e;
            }
            AppInfo a = (AppInfo) modelItem;
            AppInfo b = (AppInfo) item;
            final String aTitle = a.title != null ? a.title.toString() : "";
            final String bTitle = b.title != null ? b.title.toString() : "";
            // dropPos is equal when both are null, or both are set with the same first two values.
            if (!(aTitle.equals(bTitle) &&
                    a.intent.filterEquals(b.intent) &&
                    a.id == b.id &&
                    a.itemType == b.itemType &&
                    a.container == b.container &&
                    a.screenId == b.screenId &&
                    a.cellX == b.cellX &&
                    a.cellY == b.cellY &&
                    a.spanX == b.spanX &&
                    a.spanY == b.spanY &&
                    ((a.dropPos == null && b.dropPos == null) ||
                            (a.dropPos != null && b.dropPos != null &&
                                    a.dropPos[0] == b.dropPos[0] &&
                                    a.dropPos[1] == b.dropPos[1])))) {
                final String msg = "item: " + ((item != null) ? item.toString() : "null") +
                        "modelItem: " +
                        ((modelItem != null) ? modelItem.toString() : "null") +
                        "currentThemeId:" + ImageCache.getInstance().getSourceName() +
                        "Error: ItemInfo passed to checkItemInfo doesn't match original" +
                        "maxItemId:" +
                        AppState.getProvider().getMaxItemId() +
                        "sBgItemsIdMap" + sBgItemsIdMap.toString();
                RuntimeException e = new RuntimeException(msg);
                if (stackTrace != null) {
                    e.setStackTrace(stackTrace);
                }
                throw e;
            }
        }
    }

    public static void postItemUpdate(final ItemInfo item) {
        // Captured on the caller's thread so a failed check on the loader thread reports where the
        // update came from.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        final long itemId = item.id;
        postToLoaderThread(new CheckItemTask(itemId, item, stackTrace));
    }

    public static void writeItemValues(final Context context,
                                       final ContentValues values,
                                       final ItemInfo item,
                                       final String callingFunctionName) {
        final long itemId = item.id;
        // The URI addresses the single favorites row with this item's id.
        final Uri uri = Favorites.getContentUri(context, itemId, false);
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        // The write runs on the loader thread, inline if already there.
        postToLoaderThread(new UpdateItemTask(cr, uri, values, item, itemId, stackTrace));
    }

    /**
     * The batch counterpart of writeItemValues: the values list lines up by index with the items
     * list.
     */
    static void writeItemsValues(final Context context,
                                 final ArrayList<ContentValues> values,
                                 final ArrayList<ItemInfo> arrayItem,
                                 final String callingFunctionName) {
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        postToLoaderThread(
                new WriteItemsTask(arrayItem, context, values, stackTrace, cr));
    }

    /**
     * Runs under sBgLock, first checking the item against the stored one, which throws on a
     * mismatch.
     */
    static void addItemToModel(ItemInfo item, long itemId, StackTraceElement[] stackTrace) {
        synchronized (LauncherModel.sBgLock) {
            checkItemInfo(itemId,
                    item,
                    stackTrace);
            // Items outside containers -100, -101 and -103 are expected inside a known folder; one
            // that is not is logged, not rejected.
            if ((item.container != -100L)
                    && (item.container != -101L)
                    && (item.container != -103L)
                    && !sBgFoldersById.containsKey((long) item.parent)) {
                Log.e("Launcher.Model",
                        "item: " + item + " parent being set to: "
                                + item.parent + ", not in the list of folders");
            }
            ItemInfo modelItem = LauncherModel.sBgItemsIdMap.get(itemId);
            // A stored item outside containers -100 and -101 is taken out of sBgItems; one inside
            // them is added if its type is 2, 3 or 5 and it is not listed yet.
            if ((modelItem == null)
                    || ((modelItem.container != -100L) && (modelItem.container != -101L))) {
                LauncherModel.sBgItems.remove(modelItem);
            } else {
                switch (modelItem.itemType) {
                    case 2:
                    case 3:
                    case 5:
                        if (!LauncherModel.sBgItems.contains(modelItem)) {
                            LauncherModel.sBgItems.add(modelItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onDestroy() {
        mAppState.setLauncher(null);
        // Pausing and resuming at once leaves mWorker running for later work.
        mWorker.pause();
        mWorker.resume();

        if (mLoaderTask != null) {
            // The task is cancelled and its bindings cleared so it stops calling into the
            // departing activity.
            mLoaderTask.cancel();
            mLoaderTask.clearBindings();
        }

        // mHandler must already be set through setHandler, or this throws.
        mHandler.removeCallbacksAndMessages(null);
        // The static queue stays paused after being cleared.
        sTaskQueue.pause();
        sTaskQueue.clear();

        if (sPendingTasks != null) {
            sPendingTasks.clear();
        }

        // Flushes the icon cache as the final teardown step.
        mIconCache.flush();
    }

    /**
     * Blocks until the loader thread has run all tasks posted so far.
     */
    public void waitForLoader() {
        // Raised before posting so the flag is set while the flush task waits its turn on the
        // loader thread.
        mFlushing = true;

        Runnable flush = new ResetFlagTask(this);
        // The flush object's monitor is held before posting, so a notify on it can't arrive before
        // wait has begun.
        synchronized (flush) {
            postToLoaderThread(flush);
            // The running loader task is notified on its own monitor in case it is waiting on it.
            if (mLoaderTask != null) {
                synchronized (mLoaderTask) {
                    mLoaderTask.notify();
                }
            }

            boolean success = false;
            // Interrupts are ignored and the wait repeats, so the method returns only after a
            // normal wake-up.
            while (!success) {
                try {
                    flush.wait();
                    success = true;
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Updates the item in memory at once and posts the database write; the values hold container,
     * cell, screen and parent.
     */
    public static void moveItemToCell(
            Context context,
            ItemInfo item,
            long container,
            long screen,
            int cellX,
            int cellY) {
        item.container = container;
        // A positive container is a folder id: moving into folder 57 stores container -102 with
        // parent 57, while a move to -100 resets the parent to -1.
        if (container > 0) {
            item.container = -102L;
            item.parent = (int) container;
        } else if (container == -100L) {
            item.parent = -1;
        }
        item.cellX = cellX;
        item.cellY = cellY;

        // Only a Launcher context can resolve hotseat order, so with any other context the
        // negative screen is stored as given.
        if (context instanceof Launcher && screen < 0
                && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX,
                    cellY);
        } else {
            item.screenId = screen;
        }

        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screenId);
        values.put("parent", item.parent);

        writeItemValues(context, values, item, "moveItemInDatabase");
    }

    /**
     * Moves many items at once, keeping each item's own cell; each item gets the container and
     * screen rules of moveItemToCell and one batch write is posted.
     */
    public static void moveItemsToContainer(
            Context context,
            ArrayList<ItemInfo> arrayItem,
            long desContainer,
            int screen) {
        ArrayList<ContentValues> arrayContent = new ArrayList<>();
        // The values list is built in the same order as the items so writeItemsValues can pair
        // them by index.
        int containerCounts = arrayItem.size();
        for (int x = 0; x < containerCounts; x++) {
            ItemInfo item = arrayItem.get(x);
            item.container = desContainer;
            if (desContainer > 0) {
                item.container = -102L;
                item.parent = (int) desContainer;
            } else if (desContainer == -100L) {
                item.parent = -1;
            }

            if (context instanceof Launcher && screen < 0
                    && desContainer == -101L) {
                item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(item.cellX,
                        item.cellY);
            } else {
                item.screenId = screen;
            }
            ContentValues values = new ContentValues();
            values.put("container", item.container);
            values.put("cellX", item.cellX);
            values.put("cellY", item.cellY);
            values.put("screen", item.screenId);
            values.put("parent", item.parent);
            arrayContent.add(values);
        }
        writeItemsValues(context, arrayContent, arrayItem, "moveItemInDatabase");
    }

    /**
     * Like moveItemToCell, but also stores the spans and, when present, the title.
     */
    public static void modifyItemInDatabase(
            Context context,
            ItemInfo item,
            long container,
            long screen,
            int cellX,
            int cellY,
            int spanX,
            int spanY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        if (container > 0) {
            item.container = -102L;
            item.parent = (int) container;
        } else if (container == -100L) {
            item.parent = -1;
        }

        if (context instanceof Launcher && screen < 0
                && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX,
                    cellY);
        } else {
            item.screenId = screen;
        }

        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screenId);
        values.put("parent", item.parent);
        if (item.title != null) {
            values.put("title", item.title.toString());
        }

        writeItemValues(context, values, item, "modifyItemInDatabase");
    }

    /**
     * Rewrites every column the item reports through onAddToDatabase, with its current cell
     * coordinates.
     */
    public static void updateItemValues(Context context,
                                 ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(context, values);
        item.updateValuesWithCoordinates(values,
                item.cellX,
                item.cellY);
        writeItemValues(context, values, item, "updateItemInDatabase");
    }

    /**
     * Returns true if a shortcut with the given intent or component already exists for the user.
     */
    public static boolean shortcutExists(Context context, String title, Intent intent, UserHandleCompat user) {
        // Finds a row with the same intent, with or without its package, or with the same
        // component, for the given user's profile.
        final ContentResolver cr = context.getContentResolver();
        ComponentName component;
        Intent intentWithPkg;
        // For an intent with a component both forms are searched: one with a package, one without.
        // Whichever form the caller passed, the other is made from it, with the component's
        // package filling in a missing one.
        if (intent.getComponent() != null) {
            component = intent.getComponent();
            if (intent.getPackage() != null) {
                Intent intentWithoutPkg = new Intent(intent).setPackage(null);
                intentWithPkg = intent;
                intent = intentWithoutPkg;
            } else {
                intentWithPkg = new Intent(intent).setPackage(intent.getComponent().getPackageName());
            }
        } else {
            component = null;
            intentWithPkg = intent;
        }
        // Rows are matched on the user's profile serial number, so a shortcut of another profile
        // does not count.
        String profileId = Long.toString(ProfileHelper.getInstance(context).getSerialNumberForUser(user));
        Cursor c = cr.query(Favorites.getContentUri(context),
                new String[]{"intent", "profileId"}, "(intent=? or intent=?) and profileId=?",
                new String[]{intentWithPkg.toUri(0), intent.toUri(0), profileId}, null);
        boolean intentFound;
        try {
            // Any row means a match; the cursor is closed even if moveToFirst throws.
            intentFound = c.moveToFirst();
        } finally {
            c.close();
        }
        boolean componentFound;
        // The component query runs only when the intent names a component.
        if (component != null) {
            Cursor componentCursor = cr.query(Favorites.getContentUri(context),
                    new String[]{"component", "profileId"}, "component=? and profileId=?",
                    new String[]{component.flattenToString(), profileId}, null);
            try {
                componentFound = componentCursor.moveToFirst();
            } finally {
                componentCursor.close();
            }
        } else {
            componentFound = false;
        }
        return intentFound || componentFound;
    }

    /**
     * Loads all of the items from the provider.
     */
    static ArrayList<ItemInfo> loadAllItems(Context context) {
        // Reads only placement columns into plain ItemInfo objects, enough for hasVacantSpot to
        // build its grid.
        ArrayList<ItemInfo> allItems = new ArrayList<ItemInfo>();

        final ContentResolver resolver = context.getContentResolver();
        final Cursor c = resolver.query(
                Favorites.getContentUri(context), new String[]{
                        "itemType",
                        "container",
                        "screen",
                        "cellX",
                        "cellY",
                        "spanX",
                        "spanY",
                        "profileId"
                },
                null,
                null,
                null);

        final int typeIndex = c.getColumnIndexOrThrow("itemType");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int spanXIndex = c.getColumnIndexOrThrow("spanX");
        final int spanYIndex = c.getColumnIndexOrThrow("spanY");
        final int profileIdIndex = c.getColumnIndexOrThrow("profileId");

        ProfileHelper profileHelper = ProfileHelper.getInstance(context);

        try {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                // Stored spans below 1 are raised to 1, so every row takes at least one cell.
                item.spanX = Math.max(1, c.getInt(spanXIndex));
                item.spanY = Math.max(1, c.getInt(spanYIndex));
                item.container = c.getInt(containerIndex);
                item.itemType = c.getInt(typeIndex);
                item.screenId = c.getInt(screenIndex);

                // Rows whose profile serial does not map to a user are left out.
                item.user = profileHelper.getUserForSerialNumber(c.getInt(profileIdIndex));
                if (item.user != null) {
                    allItems.add(item);
                }
            }
        } catch (Exception e) {
            allItems.clear();
        } finally {
            c.close();
        }

        return allItems;
    }

    /**
     * Return the folder info for the folderId.
     */
    public FolderInfo loadFolderItem(Context context,
                                      HashMap<Long, FolderInfo> folders,
                                      long folderId) {
        // Reads one favorites row by id and fills or creates its FolderInfo in the given map; the
        // first row returned is the one used.
        FolderInfo folderInfo = null;
        final Cursor c = context.getContentResolver().query(
                Favorites.getContentUri(context),
                null,
                "_id=? and (itemType=? or itemType=?)",
                new String[] {
                        String.valueOf(folderId),
                        String.valueOf(2)
                },
                null);

        try {
            // No matching row returns null.
            if (!c.moveToFirst()) {
                return folderInfo;
            }

            final int typeIndex = c.getColumnIndexOrThrow("itemType");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");

            switch (c.getInt(typeIndex)) {
                case 2:
                    // getOrCreateFolder reuses the folder already in the map for this id, so
                    // folder contents loaded earlier are kept.
                    folderInfo = getOrCreateFolder(folders, folderId);
                    break;
                default:
                    break;
            }

            folderInfo.title = c.getString(titleIndex);
            folderInfo.id = folderId;
            folderInfo.container = c.getInt(containerIndex);
            folderInfo.screenId = c.getInt(screenIndex);
            folderInfo.cellX = c.getInt(cellXIndex);
            folderInfo.cellY = c.getInt(cellYIndex);

        } finally {
            c.close();
        }

        return folderInfo;
    }

    /**
     * Add an item to the database in a specified container.
     */
    public static void addItemToDatabase(Context context,
                                         ItemInfo itemInfo,
                                         long container,
                                         long screen,
                                         int cellX,
                                         int cellY,
                                         boolean insert) {
        // The item's container, cell and screen are set here on the caller's thread before the
        // insert is queued.
        itemInfo.container = container;
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;

        // Same hotseat rule as moveItemToCell: a Launcher context with a negative screen in
        // container -101 takes the hotseat order.
        if (context instanceof Launcher && screen < 0
                && container == -101L) {
            itemInfo.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX,
                    cellY);
        } else {
            itemInfo.screenId = screen;
        }

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();

        // The id is generated before the values are posted, so the item carries its final id at
        // once and callers can use it as a parent right away.
        itemInfo.onAddToDatabase(context, values);
        itemInfo.id = AppState.getProvider().generateNewItemId();
        values.put("_id", itemInfo.id);
        itemInfo.updateValuesWithCoordinates(values, itemInfo.cellX, itemInfo.cellY);
        // type and titleColor are put separately, after the item's own fields and coordinates.
        values.put("type", itemInfo.type);
        values.put("titleColor", itemInfo.titleColor);

        // The caller's stack trace travels with the task for the item check on the loader thread.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        postToLoaderThread(new AddItemTask(cr, insert, context, values, itemInfo, stackTrace));

    }

    /**
     * find all items associate with given package.
     */
    private static ArrayList<ItemInfo> findPackageItems(String packageName, UserHandleCompat user) {
        // Searches every item in sBgItemsIdMap, including apps inside folders, for the package and
        // user.
        PackageUserMatcher matcher = new PackageUserMatcher(packageName, user);
        return filterItems(sBgItemsIdMap.values(), matcher);
    }

    public static void deletePackageItems(Context context, String pkg, UserHandleCompat user) {
        deleteItems(context, findPackageItems(pkg, user));
    }

    public static void deleteItem(Context context, ItemInfo item) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(item);
        deleteItems(context, items);
    }

    public static void deleteItems(Context context, ArrayList<? extends ItemInfo> items) {
        final ContentResolver cr = context.getContentResolver();
        // Deletion runs on the loader thread after any writes already posted there.
        postToLoaderThread(new RemoveItemsTask(items, context, context, cr));
    }

    /**
     * Update the order of the workspace screens in the database, dropping negative screen ids.
     */
    public void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {

        Launcher.addDumpLog("Launcher.Model", "11683562 - updateWorkspaceScreenOrder()", true);
        Launcher.addDumpLog("Launcher.Model", "11683562 -   screens: " + TextUtils.join(", ", screens), true);
        // The caller's list is copied, so dropping negative ids does not change it.
        final ArrayList<Long> screensCopy = new ArrayList<Long>(screens);
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = WorkspaceScreens.getContentUri(context);
        Iterator<Long> it = screensCopy.iterator();
        // Negative ids are removed and the rest keep their order: [-201, 3, 1] becomes [3, 1].
        while (it.hasNext()) {
            if (it.next() < 0L) {
                it.remove();
            }
        }

        // The copy is written on the loader thread, in order with other queued writes.
        postToLoaderThread(new SaveScreenRanksTask(this, cr, uri, screensCopy));
    }

    public static void deleteFolder(Context context, FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();
        // Queued on the loader thread after earlier writes.
        postToLoaderThread(new DeleteFolderTask(cr, context, info));
    }

    /**
     * Set this as the callbacks for Launcher activity.
     */
    public void setCallbacks(Callbacks cb) {
        // Replaced under mLock, the same lock startLoaderTask and resetFlags hold.
        synchronized (mLock) {
            mCallbacks = new WeakReference<Callbacks>(cb);
        }
    }

    public void setHandler(Handler h) {
        mHandler = h;
    }

    @Override
    public void onPackageChanged(String pkgName, UserHandleCompat user) {
        // Code 2 is posted for a changed package, 3 for removed, 1 for added and 4 for
        // unavailable.
        postTask(new PackageUpdateTask(this, 2,
                new String[]{pkgName}, user));
    }

    @Override
    public void onPackageRemoved(String pkgName, UserHandleCompat user) {
        postTask(new PackageUpdateTask(this, 3,
                new String[]{pkgName}, user));
    }

    @Override
    public void onPackageAdded(String pkgName, UserHandleCompat user) {
        postTask(new PackageUpdateTask(this, 1,
                new String[]{pkgName}, user));
    }

    @Override
    public void onPackagesAvailable(String[] packages, UserHandleCompat user, boolean replacing) {
        // Packages that appear without replacing are treated as added, as onPackageAdded does;
        // replaced ones as changed.
        if (!replacing) {
            postTask(new PackageUpdateTask(this, 1,
                    packages, user));
            // When external storage is removable, newly available packages also restart the
            // loader, if callbacks allow.
            if (mExternalStorageRemovable) {
                startLoaderFromBackground();
            }
        } else {
            postTask(new PackageUpdateTask(this, 2,
                    packages, user));
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packages, UserHandleCompat user, boolean replacing) {
        // Replaced packages are expected to come back, so only a non-replacing loss is posted.
        if (!replacing) {
            postTask(new PackageUpdateTask(this, 4,
                    packages, user));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A locale change clears both load flags and restarts the loader.
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            forceReload();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // An mcc change may affect app resources, so the model is reloaded.
            Configuration currentConfig = context.getResources().getConfiguration();
            if (mMcc != currentConfig.mcc) {
                Log.d("Launcher.Model", "Reload apps on config change. curr_mcc:"
                        + currentConfig.mcc + " prevmcc:" + mMcc);
                forceReload();
            }

            // The mcc is saved after the check, so the next change is compared with this one.
            mMcc = currentConfig.mcc;
        } else if (SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED.equals(action)
                || SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED.equals(action)) {
            // Searchables changes are forwarded only when an activity is attached.
            Callbacks callbacks = getCallbacks();
            if (callbacks != null) {
                callbacks.bindSearchablesChanged();
            }
        }
    }

    public void forceReload() {
        // Both flags are cleared so the next loader run reloads workspace and all apps.
        resetFlags(true, true);
        startLoaderFromBackground();
    }

    /**
     * Resets the flag for workspace and all apps load state.
     * @param workspaceFlag Workspace load state
     * @param allAppsFlag All apps load state
     */
    public void resetFlags(boolean workspaceFlag, boolean allAppsFlag) {
        // Stops the running task under mLock before the flags drop, so the stopped task can't mark
        // a load as complete afterwards.
        synchronized (mLock) {
            stopLoaderTask();
            if (workspaceFlag) {
                mWorkspaceLoaded = false;
            }
            if (allAppsFlag) {
                mAllAppsLoaded = false;
            }
        }
    }

    /**
     * Starts the loader unless the callbacks defer loading.
     */
    public void startLoaderFromBackground() {
        // No callbacks, or callbacks that defer loading, mean nothing starts; -1001 requests no
        // synchronous page.
        Callbacks cb = getCallbacks();
        if (cb != null && !cb.isLoadDeferred()) {
            startLoaderWithFlag(false, -1001);
        }
    }

    /**
     * Reports whether the task it stops was loading the workspace; startLoaderTask uses this to
     * decide whether the new task binds directly.
     */
    private boolean stopLoaderTask() {
        boolean isLoadingWorkspace = false;
        LoaderTask oldTask = mLoaderTask;
        if (oldTask != null) {
            if (oldTask.isLoadingWorkspace()) {
                isLoadingWorkspace = true;
            }
            oldTask.stopLocked();
        }
        return isLoadingWorkspace;
    }

    /** check whether the activity has registered callbacks. */
    public boolean isCallbacksAttached(Callbacks callbacks) {
        // False when no callbacks were ever set or the registered ones have been collected.
        return mCallbacks != null && mCallbacks.get() == callbacks;
    }

    public void startLoaderWithFlag(boolean isLaunching, int onlyBindPage) {
        startLoaderTask(isLaunching,
                onlyBindPage,
                0);
    }

    /**
     * Starts a new loader task, binding the given page synchronously when
     * workspace and all apps are already loaded.
     *
     * @param onlyBindPage page to bind synchronously, -1001 for none.
     */
    public void startLoaderTask(boolean isLaunching,
                                int onlyBindPage,
                                int businessFlag) {
        // mLock serializes loader restarts; sPendingTasks is locked on its own because
        // runPendingTasks uses that lock alone.
        synchronized (mLock) {
            synchronized (sPendingTasks) {
                sPendingTasks.clear();
            }
            // Without a live callbacks object nothing is stopped or started.
            if (mCallbacks != null && mCallbacks.get() != null) {
                // A launch, or an interrupted workspace load, makes the new task bind directly.
                boolean bindDirectly = isLaunching || stopLoaderTask();

                // mWorker is paused while the tasks from enqueueTask are removed, so none starts
                // in between.
                mWorker.pause();
                for (Runnable mTask : mPendingMainTasks) {
                    mWorker.remove(mTask);
                }

                mPendingMainTasks.clear();
                mWorker.resume();

                if (mLoaderTask != null) {
                    mLoaderTask.cancel();
                    mLoaderTask.clearBindings();
                }
                if (sPendingTasks != null) {
                    sPendingTasks.clear();
                }

                // The app list cache is cleared so the new task starts from empty.
                mModelCache.clear();

                // Every runnable posted from another thread is removed from the loader handler,
                // along with the old loader task.
                for (Runnable r : sMainThreadTasks) {
                    sLoaderHandler.removeCallbacks(r);
                }
                sMainThreadTasks.clear();
                sLoaderHandler.removeCallbacks(mLoaderTask);
                System.gc();
                mLoaderTask = new LoaderTask(
                        this,
                        mAppState.getContext(),
                        bindDirectly,
                        businessFlag);

                // A synchronous page bind is used only when a page is named and both workspace and
                // all apps are already loaded; otherwise the task goes to the loader thread.
                if (onlyBindPage != -1001
                        && mWorkspaceLoaded
                        && mAllAppsLoaded) {
                    mLoaderTask.runBindSynchronousPage(onlyBindPage);
                } else {
                    sLoaderThread.setPriority(Thread.NORM_PRIORITY);
                    sLoaderHandler.post(mLoaderTask);
                }
            }
        }
    }

    /**
     * The task snapshot is taken under the lock and posted outside it, so tasks added meanwhile
     * wait for the next call.
     */
    public void runPendingTasks() {
        if (!sPendingTasks.isEmpty()) {
            final Runnable[] tasks;
            synchronized (sPendingTasks) {
                tasks = sPendingTasks.toArray(new Runnable[sPendingTasks.size()]);
                sPendingTasks.clear();
            }

            for (Runnable r : tasks) {
                // Type 1 lets unbindLauncherItemInfos cancel these tasks later.
                mWorker.post(r, 1);
            }
        }
    }

    /**
     * Stops the current task without replacing it or changing the load flags.
     */
    public void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                mLoaderTask.stopLocked();
            }
        }
    }

    /** Loads the workspace screens db into a map of Rank->ScreenId. */
    public static TreeMap<Integer, Long> loadScreenRankMap(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        final Cursor sc = contentResolver.query(
                WorkspaceScreens.getContentUri(context), null, null, null, null);

        // Keyed by rank, so iteration is in rank order; a later row with the same rank replaces
        // the earlier one.
        TreeMap<Integer, Long> orderedScreens = new TreeMap<>();
        try {
            final int idIndex = sc.getColumnIndexOrThrow("_id");
            final int rankIndex = sc.getColumnIndexOrThrow("screenRank");
            while (sc.moveToNext()) {
                try {
                    long screenId = sc.getLong(idIndex);
                    orderedScreens.put(sc.getInt(rankIndex), screenId);
                } catch (Exception e) {
                    Launcher.addDumpLog("Launcher.Model",
                            "Desktop items loading interrupted - invalid screens: " + e, true);
                }
            }
        } finally {
            sc.close();
        }
        Launcher.addDumpLog("Launcher.Model", "11683562 - loadWorkspaceScreensDb()", true);
        ArrayList<String> StrScreens = new ArrayList<String>();
        for (int key : orderedScreens.keySet()) {
            StrScreens.add("{ " + key + ": " + orderedScreens.get(key) + " }");
        }
        Launcher.addDumpLog("Launcher.Model", "11683562 -   screens: " + TextUtils.join(", ", StrScreens), true);
        return orderedScreens;
    }

    public boolean isLoaderRunning() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                return mLoaderTask.isRunning();
            }
            return false;
        }
    }

    /** Stores the screen ids once per key when theme "1009" is active. */
    private void cacheScreenIds(final ArrayList<Long> orderedScreenIds, final int forAdItemUse) {
        // Only with theme "1009" are ids stored, and each key is stored once: a shared-preferences
        // flag marks it done.
        Context tempContext = LauncherApplication.getInstance().getApplicationContext();
        String currentTheme = ImageCache.getInstance().getSourceName();
        if (currentTheme.equals("1009")) {
            SharedPreferences mAdEntryCache = tempContext.getSharedPreferences("2screenBug", Context.MODE_PRIVATE);
            boolean cached = mAdEntryCache.getBoolean("" + forAdItemUse, false);
            if (!cached) {
                // A copy is stored so later changes to the caller's list do not reach AdState.
                ArrayList<Long> tmpArr = new ArrayList<>();
                tmpArr.addAll(orderedScreenIds);
                AdState.sAdScreenIds.put(forAdItemUse, tmpArr);
                mAdEntryCache.edit().putBoolean("" + forAdItemUse, true).apply();
            }
        }
    }

    void postTask(PackageUpdateTask task) {
        // Posted straight to the loader handler, not through postToLoaderThread, so it is not
        // recorded in sMainThreadTasks and restarts don't remove it.
        sLoaderHandler.post(task);
    }

    /**
     * Loads the widgets and shortcut activities.
     *
     * @return a sorted list of all of them.
     */
    public static ArrayList<Object> getAppsAndShortcuts(Context context) {
        // Widget providers come first in the list, then activities handling
        // ACTION_CREATE_SHORTCUT, before the whole list is sorted with ShortcutComparator.
        PackageManager packageManager = context.getPackageManager();
        ArrayList<Object> items = new ArrayList<Object>();

        items.addAll(AppWidgetManagerCompat.getInstance(context).getAllProviders());
        items.addAll(packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
        Collections.sort(items, new ShortcutComparator(context));
        return items;
    }

    /**
     * @see #isHiddenApp(Context, String, UserHandleCompat)
     *
     * @return {@code true} if the app is not in hide list.
     */
    static boolean isNotHiddenApp(Context context,
                                            String pkgName,
                                            UserHandleCompat user) {
        return !HiddenAppsStore.getInstance(context).isHidden(pkgName, user);
    }

    /**
     * @return {@code true} if the app is in hide list.
     */
    public static boolean isHiddenApp(Context context, String pkgName, UserHandleCompat user) {
        // A null package is never treated as hidden.
        if (pkgName == null) {
            return false;
        }
        return HiddenAppsStore.getInstance(context).isHidden(pkgName, user);
    }

    /** The apps that the drawers show: all but those hidden in the private apps. */
    public static ArrayList<AppItem> getVisibleApps(Context context, List<AppItem> apps) {
        // Works on a copy, so the caller's list keeps the hidden apps.
        ArrayList<AppItem> visible = new ArrayList<AppItem>(apps);
        visible.removeIf(app -> isHiddenApp(context, app.componentName.getPackageName(), app.user));
        return visible;
    }

    public static Intent createMarketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW).setData(
                new Uri.Builder()
                        .scheme("market")
                        .authority("details")
                        .appendQueryParameter("id", packageName)
                        .build());
    }

    /**
     * Return an ArrayList of filtered items by using {@link ItemFilter}.
     */
    public static ArrayList<ItemInfo> filterItems(Collection<ItemInfo> items,
                                                     ItemFilter filter) {
        // A set drops duplicates, so an item reached twice is returned once; the result order is
        // not kept.
        HashSet<ItemInfo> result = new HashSet<ItemInfo>();
        for (ItemInfo i : items) {
            if (i instanceof AppInfo) {
                AppInfo item = (AppInfo) i;
                ComponentName cn = item.getTargetComponent();
                if (cn != null && filter.filterItem(null, item, cn)) {
                    result.add(item);
                }
            } else if (i instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) i;
                for (AppInfo item : folder.contents) {
                    ComponentName cn = item.getTargetComponent();
                    if (cn != null && filter.filterItem(folder, item, cn)) {
                        result.add(item);
                    }
                }
            } else if (i instanceof WidgetInfo) {
                WidgetInfo widget = (WidgetInfo) i;
                ComponentName cn = widget.providerName;
                if (cn != null && filter.filterItem(null, widget, cn)) {
                    result.add(widget);
                }
            }
        }
        return new ArrayList<ItemInfo>(result);
    }

    /**
     * Searches all stored items, including apps inside folders, for the component and user.
     */
    private ArrayList<ItemInfo> findComponentItems(ComponentName cn, UserHandleCompat user) {
        ComponentUserMatcher matcher = new ComponentUserMatcher(this, cn, user);
        return filterItems(sBgItemsIdMap.values(), matcher);
    }

    /**
     * Makes a shortcut from a favorites row, loading its icon from a resource or the stored blob.
     */
    AppInfo getShortcutInfo(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex,
                                    int iconResourceIndex, int iconIndex, int titleIndex) {
        // Always a shortcut for the current user; the icon comes from the named resource for icon
        // type 0, from the stored blob for type 1, and from the default icon otherwise.
        AppInfo info = new AppInfo();
        info.user = UserHandleCompat.myUserHandle();
        info.itemType = 3;
        info.title = c.getString(titleIndex);
        Bitmap icon;
        switch (c.getInt(iconTypeIndex)) {
            case 0: {
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                info.customIcon = false;
                icon = Utilities.createIconBitmapFromResource(packageName, resourceName, mIconCache, context);
                // A resource that can't be loaded falls back to the stored blob, then to the
                // default icon.
                if (icon == null) {
                    icon = getIconFromCursor(c, iconIndex, context);
                }
                if (icon == null) {
                    icon = mIconCache.getDefaultIcon(info.user);
                    info.usingFallbackIcon = true;
                }
                break;
            }
            // Only a blob that decodes counts as a custom icon; a failed one gets the default
            // icon.
            case 1:
                icon = getIconFromCursor(c, iconIndex, context);
                if (icon == null) {
                    icon = mIconCache.getDefaultIcon(info.user);
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                    break;
                }
                info.customIcon = true;
                break;
            default:
                icon = mIconCache.getDefaultIcon(info.user);
                info.usingFallbackIcon = true;
                info.customIcon = false;
                break;
        }
        info.setIcon(icon);
        return info;
    }

    /**
     * Decodes the stored icon blob; any failure returns null.
     */
    Bitmap getIconFromCursor(Cursor c, int iconIndex, Context context) {
        Bitmap bitmap = null;
        try {
            byte[] data = c.getBlob(iconIndex);
            bitmap = Utilities.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length),
                    context);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                byte[] data = c.getBlob(iconIndex);
                bitmap = Utilities.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length),
                        context);
            } catch (OutOfMemoryError | Exception e2) {
            }
        }
        return bitmap;
    }

    /**
     * Scans the installed providers and returns the first with this component, or null.
     */
    public static AppWidgetProviderInfo findAppWidgetProviderInfoWithComponent(Context context, ComponentName component) {
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (info.provider.equals(component)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Creates a shortcut from an install-shortcut intent.
     */
    public AppInfo createShortcutInfo(Context context, Intent target) {
        // Returns null when the extras hold no target intent.
        AppInfo info = null;
        Intent intent = target.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = target.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Parcelable bmp = target.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (intent == null) {
            Log.e("Launcher.Model", "Can't construct ShorcutInfo with null intent");
        } else {
            Bitmap icon;
            boolean customIcon;
            Intent.ShortcutIconResource iconResource;
            // A bitmap extra wins over an icon resource; with neither, the default icon is used
            // and marked as a fallback.
            if (bmp instanceof Bitmap) {
                icon = Utilities.createIconBitmap((Bitmap) bmp, context);
                iconResource = null;
                customIcon = true;
            } else {
                Parcelable extra = target
                        .getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (extra instanceof Intent.ShortcutIconResource) {
                    iconResource = (Intent.ShortcutIconResource) extra;
                    icon = Utilities.createIconBitmapFromResource(
                            iconResource.packageName,
                            iconResource.resourceName,
                            mIconCache,
                            context);
                    customIcon = false;
                } else {
                    iconResource = null;
                    icon = null;
                    customIcon = false;
                }
            }
            info = new AppInfo();
            info.user = UserHandleCompat.myUserHandle();

            if (icon == null) {
                icon = mIconCache.getDefaultIcon(info.user);
                info.usingFallbackIcon = true;
            }
            info.setIcon(icon);
            info.title = name;
            // The content description is the title badged for the user, as the profile helper
            // provides it.
            info.contentDescription = mProfileHelper.getBadgedLabelForUser(
                    info.title, info.user);
            info.intent = intent;
            info.customIcon = customIcon;
            info.iconResource = iconResource;
        }
        return info;
    }

    /**
     * Queues the stored blob only when external storage is removable and the icon is neither
     * custom nor a fallback; the cache is keyed by the item.
     */
    boolean queueIconToBeChecked(HashMap<Object, byte[]> cache, AppInfo info, Cursor c, int iconIndex) {
        boolean queued = false;
        if (mExternalStorageRemovable && !info.customIcon && !info.usingFallbackIcon) {
            cache.put(info, c.getBlob(iconIndex));
            queued = true;
        }
        return queued;
    }

    /**
     * The blob is kept unless missing, undecodable or different from the current icon; in those
     * cases the item row is rewritten.
     */
    void updateSavedIcon(Context context, AppInfo info, byte[] data) {
        boolean needSave = true;
        if (data != null) {
            try {
                if (BitmapFactory.decodeByteArray(data, 0, data.length).sameAs(info.getIcon(mIconCache))) {
                    needSave = false;
                }
            } catch (Exception | OutOfMemoryError e) {
            }
        }
        if (needSave) {
            Log.d("Launcher.Model", "going to save icon bitmap for info=" + info);
            updateItemValues(context, info);
        }
    }

    static FolderInfo getOrCreateFolder(HashMap<Long, FolderInfo> map,
                                                     long itemId) {
        // Ids above 1000 are first mapped through the provider, so the map is keyed by the
        // resolved id.
        if (itemId > 1000L) {
            itemId = AppState.getProvider().resolveItemId(itemId);
        }

        // The first call for an id creates an empty folder; later calls return that same object.
        FolderInfo info = map.get(itemId);
        if (info == null) {
            info = new FolderInfo();
            map.put(itemId, info);
        }
        return info;
    }

    /**
     * Same lookup as getOrCreateFolder, but for groups.
     */
    static GroupInfo getOrCreateGroup(HashMap<Long, GroupInfo> map,
                                                        long itemId) {
        if (itemId > 1000L) {
            itemId = AppState.getProvider().resolveItemId(itemId);
        }

        GroupInfo info = map.get(itemId);

        if (info == null) {
            info = new GroupInfo();

            // With the gift item on, group 3000 is created as a hotseat group with minimum span
            // 5x1 on large layouts, 3x1 otherwise.
            if (sHasGiftItem && itemId == 3000L) {
                info.container = -101L;
                if (sIsLargeLayout) {
                    info.minSpanX = 5;
                    info.minSpanY = 1;
                } else {
                    info.minSpanX = 3;
                    info.minSpanY = 1;
                }

                info.sourceId = 3000;
                info.screenId = 0L;
                info.id = 24L;
                info.cellX = 0;
                info.cellY = 0;
                info.spanX = 0;
                info.spanY = 0;
                info.label = "";
                info.extra = null;

                // This group is also registered in sBgItemsIdMap under its sourceId, 3000,
                // alongside the map passed in.
                sBgItemsIdMap.put((long) info.sourceId, info);
            }

            map.put(itemId, info);
        }

        return info;
    }

    /**
     * Creates a new Collator for the default locale on every call.
     */
    public static final Comparator<AppItem> getAppNameComparator() {
        Collator collator = Collator.getInstance();
        return new AppTitleComparator(collator);
    }

    /**
     * Logs the callbacks reference, the four app lists of the cache and the loader task's state.
     */
    public void dumpModel() {
        Log.d("Launcher.Model", "mCallbacks=" + mCallbacks);
        AppItem.dumpItemList("Launcher.Model", "mAllAppsList.data",
                mModelCache.data);
        AppItem.dumpItemList("Launcher.Model", "mAllAppsList.added",
                mModelCache.added);
        AppItem.dumpItemList("Launcher.Model", "mAllAppsList.removed",
                mModelCache.removed);
        AppItem.dumpItemList("Launcher.Model", "mAllAppsList.modified",
                mModelCache.modified);
        if (mLoaderTask != null) {
            mLoaderTask.dumpState();
        } else {
            Log.d("Launcher.Model", "mLoaderTask=null");
        }
    }

    /**
     * Null when no callbacks were set or the referenced object has been collected.
     */
    public Callbacks getCallbacks() {
        if (mCallbacks != null) {
            return mCallbacks.get();
        } else {
            return null;
        }
    }
}
