/*
 * Hosts the private-apps screen: it loads the saved list of hidden apps, shows them in a grid,
 * lets the user pick more, and overlays a pattern or number lock when the stored state is locked.
 * onCreate must run its steps in order: prefs first, then lock mode and state, then the hidden
 * list matched against AppState.allApps, then the views, then the grid. Several lists and flags
 * are static so other classes in this package share them. onDestroy hands the final lists to
 * AdState, broadcasts a callback intent and clears the statics for the next visit.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 私密应用的界面：显示、添加私密应用，设置私密应用的锁模式(无密码、图案锁、数字密码锁)
 */
public class PrivateAppActivity extends Activity  implements PasswordListener, Callback {

    @SuppressWarnings("unused")
    private static final String TAG = PrivateAppActivity.class.getSimpleName();

    LayoutInflater                inflater;


    private Bitmap                background;           // 背景的位图
    private FrameLayout           backgroundView;       // 添加背景的地方

    LinearLayout                  privateAppLayout;     // 私密应用的布局
    LinearLayout                  selectAppLayout;      // 选择应用的布局
    private LinearLayout          addAppLayout;         // 添加应用的外框布局
    LinearLayout                  setPasswordLayout;    // 设置私密应用密码的布局
    LinearLayout                  patternLayout;        // 设置私密应用图案锁的布局
    private PatternLockView       patternLockView;      // 图案锁布局 = patternLayout.getChildAt(0);
    LinearLayout                  noPasswordRow;        // 模式选择框中无密码的一行
    LinearLayout                  patternRow;           // 模式选择框中图案锁的一行
    LinearLayout                  numberRow;            // 模式选择框中数字密码的一行

    private GridView              privateAppGrid;       // 私密应用栅格：处于privateAppLayout布局
    private GridView              selectAppGrid;        // 选择应用栅格：处于selectApplayout布局

    private SetPasswordFragment passwordFragment;       // 发起的fragment所处位置setPasswordLayout布局

    ImageView                    noPasswordIcon;
    ImageView                    numberIcon;
    ImageView                    patternIcon;


    private ImageView            addAppIcon;            // 添加应用的图标
    private ImageView            numLockSwitch;         // 模式选择按钮

    /**
     * Static state shared across the package; restoreHiddenApps resets both editing flags to false
     * on every creation.
     */
    static boolean               isEditing;
    static boolean               isConfirming;
    /**
     * 0 means no password, 1 pattern lock and 2 number lock, as mapped from the stored mode string
     * by initLockMode.
     */
    static int                   lockMode;
    /**
     * Set to true by initLockState when the stored state is locked; otherwise it keeps whatever
     * value the static already holds.
     */
    static boolean               lockEnabled;
    Button                       cancelButton;         // 模式选择框的取消按钮


    List<Object> appViews = new ArrayList<Object>();                // 列出的私密应用图标
    List<Object> pendingSelection = new ArrayList<Object>();
    /**
     * Static, so it outlives one activity instance; restoreHiddenApps only appends to it, which is
     * why onDestroy clears it before the next visit fills it again.
     */
    public static List<AppItem> appItems = new ArrayList<AppItem>();// 记录私密应用列表
    private List<AppItem> allApps = new ArrayList<AppItem>();       // 所有应用
    List<AppItem> newApps = new ArrayList<AppItem>();               // 新选择的应用

    /**
     * Entries are keys of the form package#class, for example pkg#MainActivity; this is the list
     * written to the APPTITLE_LIST file.
     */
    static List<String> hideList = new ArrayList<String>();         // 隐藏应用的 包名#类名 列表
    /**
     * Published through getShowAgainList and cleared in onDestroy only after a copy has been
     * handed to AdState.
     */
    static List<String> showAgainList = new ArrayList<String>();    // 再显示的应用列表

    SharedPreferences    prefs;
    SelectModeDialog      modeDialog;
    private CallbackReceiver      receiver;

    View.OnClickListener appClickListener = new AppSelectClickListener(this);
    View.OnLongClickListener longClickListener = new AppLongClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        // The receiver is registered before any view is built and unregistered in onDestroy; it
        // listens on the same action that onDestroy broadcasts.
        receiver = new CallbackReceiver(this);
        IntentFilter filter = new IntentFilter("cm.theme.wallpaper.hola.launcher.action");
        registerReceiver(receiver, filter);

        setContentView(R.layout.private_app);


        /*
         * 私密应用背景显示FOTO WEATHER的背景图
         */

        //	把本地背景作为底部背景
        backgroundView = (FrameLayout)findViewById(R.id.private_bg);
        // Decoding the large background can run out of memory. The error is caught so the screen
        // still opens without a background, which is why every later use of background checks for
        // null.
        try {
            background = BitmapLoader.decodeResource(this, R.drawable.foto_weather_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if(background!=null)
            backgroundView.setBackground(new BitmapDrawable(background));
        // prefs must be assigned before initLockMode and initLockState, which both read it.
        prefs = getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE); //定义存储文件

        initLockMode();
        initLockState();

        // allApps must be filled before restoreHiddenApps, which matches the saved keys against
        // it.
        allApps = AppState.allApps;

        restoreHiddenApps(); // 读取所有隐藏应用
        initViews();
        showPrivateApps();  // 显示私密应用列表

        // This runs after initViews because the lock layouts are only looked up there. Mode 1
        // shows the pattern overlay and mode 2 the number pad; mode 0 shows neither, even when the
        // state says locked.
        if (prefs.getBoolean("private_app_lockstate", false)) {
            //	如果处于锁定状态，就显示解锁界面
            switch(lockMode) {
                case 1:
                    patternLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setPasswordLayout.setVisibility(View.VISIBLE);
                    break;
                default:

                    break;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is cleared and refilled with copies, so the later clear of showAgainList does
        // not empty the entry stored here.
        AdState.appListMap.clear();

        ArrayList<String> hideListTemp = new ArrayList<String>();
        ArrayList<String> showAgainListTemp = new ArrayList<String>();

        hideListTemp.addAll(PrivateAppActivity.getHideList());
        AdState.appListMap.put("hideListKey", hideListTemp);

        showAgainListTemp.addAll(PrivateAppActivity.getShowAgainList());
        AdState.appListMap.put("showAgainListKey", showAgainListTemp);

        // 发送广播
        Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
        // The broadcast is sent after the map is filled, so the lists are in place before any
        // receiver handles type 1001.
        intent.putExtra("call_back_type", 1001);
        sendBroadcast(intent);

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // privateApps receives the final private list before the static appItems is cleared for
        // the next visit.
        AdState.privateApps.clear();
        AdState.privateApps.addAll(appItems);

        appItems.clear();
        showAgainList.clear();

        // 释放背景占用的内存:
        if (background != null && !background.isRecycled()) {
            // The bitmap also backs the drawables of several views, so it is recycled only once
            // the activity is being destroyed.
            background.recycle();
            background = null;
        }
    }


    /*
     * 从文件读取隐藏应用列表，找出对应的应用加入私密应用列表
     */
    public void restoreHiddenApps() {
        // Each saved key is compared with package#class of every app in allApps. A key whose app
        // is absent stays in hideList but adds nothing to appItems. When the file is missing,
        // loadObject returns null and addAll throws; the empty catch then leaves hideList cleared
        // and appItems unchanged.
        isEditing = false;
        isConfirming = false;
        try {
            List<String> hideTitleList = (List<String>) loadObject("APPTITLE_LIST");
            hideList.clear();
            hideList.addAll(hideTitleList);

            for (int i = 0; i < hideTitleList.size(); i++) {
                for (int j = 0; j < allApps.size(); j++) {
                    if ((allApps.get(j).componentName.getPackageName() + "#"
                            + allApps.get(j).componentName.getClassName())
                            .equals(hideTitleList.get(i))) {
                        appItems.add(allApps.get(j));
                    }

                }
            }
        } catch(Exception e) {

        }
    }

    public void initViews() {
        privateAppLayout = (LinearLayout) findViewById(R.id.ll_privateapp);
        selectAppLayout = (LinearLayout) findViewById(R.id.ll_selectapp);
        setPasswordLayout = (LinearLayout) findViewById(R.id.ll_setPassword);
        addAppLayout = (LinearLayout) findViewById(R.id.ll_addapp);
        patternLayout = (LinearLayout) findViewById(R.id.ll_patternview);
        addAppIcon = (ImageView) findViewById(R.id.img_addapp);

        // The pattern view must be the first child of patternLayout, or this cast fails.
        patternLockView = (PatternLockView)patternLayout.getChildAt(0);
        patternLockView.setPatternListener(this);
        if(background!=null){
            setPasswordLayout.setBackground(new BitmapDrawable(background));
            patternLayout.setBackground(new BitmapDrawable(background));
        }

        numLockSwitch = (ImageView) findViewById(R.id.img_numlockswitch);
        privateAppGrid = (GridView) findViewById(R.id.grid_privateapp);

        // The fragment is declared in the layout, so it exists once setContentView has run;
        // registering this activity lets the fragment call back into it.
        passwordFragment = (SetPasswordFragment) getFragmentManager().findFragmentById(R.id.frag_setpwd);
        passwordFragment.setCallback(this);
        selectAppGrid = (GridView) findViewById(R.id.grid_selectapp);


        ((ImageView) findViewById(R.id.img_privateapp_back)).setOnClickListener(new CloseActivityClickListener(this));
        addAppIcon.setOnClickListener(new ResetSelectionClickListener(this));
        numLockSwitch.setOnClickListener(new ShowModeSelectorClickListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; repeats from a held key fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {

            // Leaving edit mode rebuilds the grid and clears both flags. Leaving the selection
            // screen discards pendingSelection. Otherwise the default back handling closes the
            // activity.
            if(isEditing){
                showPrivateApps();
                isEditing = false;
                isConfirming = false;
            } else {
                if(selectAppLayout.getVisibility() == View.VISIBLE){
                    privateAppLayout.setVisibility(View.VISIBLE);
                    selectAppLayout.setVisibility(View.GONE);
                    pendingSelection.clear();
                } else {
                    return super.onKeyDown(keyCode, event);
                }

            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * 把newApps中的应用加入私密应用列表，并保存隐藏应用列表
     */
    public void saveHiddenAppTitles() {
        // newApps is merged into appItems without duplicates, as judged by contains. Then every
        // private app's package#class key is added to hideList if missing. Example: appItems
        // holding A, and newApps holding A and B, gives appItems A, B. hideList only grows here,
        // and the whole list overwrites the APPTITLE_LIST file.
        for (int i = 0; i < newApps.size(); i++) {
            if (!appItems.contains(newApps.get(i))) appItems.add(newApps.get(i));
        }

        for (int j = 0; j < appItems.size(); j++) {
            if (!hideList.contains(appItems.get(j).componentName.getPackageName() + "#" + appItems.get(j).componentName.getClassName())) {
                hideList.add(appItems.get(j).componentName.getPackageName() + "#" + appItems.get(j).componentName.getClassName());
            }
        }

        saveObject("APPTITLE_LIST", hideList);

        // Cleared so the same selection is not merged again on the next call.
        newApps.clear();

    }


    /*
     * 显示私密应用列表
     */
    public void showPrivateApps(){
        // A new adapter is built each time, so the grid always reflects the current static
        // appItems.
        AppListAdapter adapter = new AppListAdapter(this, this, appItems);
        privateAppGrid.setAdapter(adapter);
    }


    /**
     * These callbacks only change what is shown. onUnlocked and onReset hide the number pad
     * overlay, and onReset also swaps the switch icon. onAction hides the pattern overlay, and
     * onLocked closes the activity.
     */
    @Override
    public void onUnlocked() {
        setPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        setPasswordLayout.setVisibility(View.GONE);
        numLockSwitch.setImageResource(R.drawable.icon_hidelock_lock);
    }

    @Override
    public void onAction() {
        patternLayout.setVisibility(View.GONE);
    }
    @Override
    public void onLocked() {
        finish();
    }



    // 查找指定的activity：在包管理中查找
    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent as a default-category handler.
        List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return resolved.size() > 0;
    }



    // 把对象保存到指定的文件
    public void saveObject(String fileName, Object saveObj) {
        // Writes one serialized object into an app-private file, replacing any previous content;
        // write errors are not reported to the caller.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(fileName, MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(saveObj);
        } catch (IOException e) {
            try {
                if (oos != null) oos.close();
            } catch (IOException e1) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e1) {
            }
        } finally {
            // 先关闭ObjectOutputStream，使缓冲的数据写入文件
            try {
                if (oos != null) oos.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }

    // 从文件中读取对象
    private Object loadObject(String fileName) {
        // Returns null when the file is missing or cannot be read or deserialized, so callers must
        // handle null.
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            fis = openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Exception e) {
            try {
                if (fis != null) fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (ois != null) ois.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (ois != null) ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }



    /**
     * Writes to the same file as saveHiddenAppTitles, replacing the whole saved list with the
     * given one.
     */
    public void saveAppTitles(List<String> appItems) {
        saveObject("APPTITLE_LIST", appItems);
    }

    // 隐藏应用列表
    public static List<String> getHideList() {
        return hideList;
    }

    // 再次显示的应用列表
    public static List<String> getShowAgainList() {
        return showAgainList;
    }


    public void initLockMode() {
        // A stored mode string takes precedence. When none exists, the mode is derived from the
        // two boolean keys, with pattern lock taking priority, and the result is written back so
        // later starts take the string branch. Example: patternlock and locked both true give
        // PATTERNLOCK and mode 1; both false give NOPWD and mode 0.
        if (prefs.getString("private_app_lockmodel", "").equals("")) {
            if (prefs.getBoolean("private_app_patternlock", false)|| prefs.getBoolean("private_app_locked", false)) {
                // 如果有密码设置过
                if (prefs.getBoolean("private_app_patternlock", false)) {
                    // 图案密码锁
                    prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
                    lockMode = 1;
                } else {
                    if (prefs.getBoolean("private_app_locked", false)) {
                        // 数字密码锁
                        prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
                        lockMode = 2;
                    }
                }
            } else {
                // 初始模式：无密码
                prefs.edit().putString("private_app_lockmodel", "NOPWD").apply();
                lockMode = 0;
            }



        } else {
            // Any other string, NOPWD included, gives mode 0.
            if (prefs.getString("private_app_lockmodel", "").equals("NUMLOCK")) { // 密码锁
                lockMode = 2;
            } else {
                if (prefs.getString("private_app_lockmodel", "").equals("PATTERNLOCK")) { // 图案锁
                    lockMode = 1;
                } else { // No password
                    lockMode = 0;
                }
            }
        }
    }

    public void initLockState() {
        // With no stored mode, the state is reset to unlocked; with a stored mode, only a locked
        // state changes lockEnabled.
        if(prefs.getString("private_app_lockmodel", "").equals("")) {
            // 如果第一次进入隐藏应用功能的话：默认值是未锁定
            prefs.edit().putBoolean("private_app_lockstate", false).apply();
            lockEnabled = false;
        } else {
            if(prefs.getBoolean("private_app_lockstate", false) == true) {
                // 如果存储的状态是锁定的，就恢复到锁定的状态
                lockEnabled = true;
            }
        }
    }


    /**
     * 加入选择的应用并返回私密应用列表
     * @param appItemList 新选择的app列表
     */
    public void addSelectedApps(List<AppItem> appItemList) {
        // newApps becomes the caller's list itself, and saveHiddenAppTitles clears it at the end;
        // the private grid is then shown and rebuilt after saving.
        newApps = appItemList;
        privateAppLayout.setVisibility(View.VISIBLE);
        selectAppLayout.setVisibility(View.GONE);
        saveHiddenAppTitles();
        showPrivateApps();
    }
}
