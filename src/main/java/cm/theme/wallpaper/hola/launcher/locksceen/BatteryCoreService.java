/*
 * A service that decides, on power and boot events, whether to show the charging lock screen.
 * onStartCommand reads the user's on/off preference and the extras that HelperReceiver sets. On a
 * power-connect start, or on a boot start while charging, it registers the screen receiver. If
 * checkChargeLock allows, it also posts restartTask after 400 ms. checkChargeLock keeps a stored
 * flag in step with ChargeFolderChecker's current result and logs each change.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import cm.theme.wallpaper.hola.launcher.model.AppState;

public class BatteryCoreService extends Service {
    private static final String TAG = BatteryCoreService.class.getSimpleName();
    /**
     * The Handler binds to the looper of the thread that builds the service, the main thread, so
     * restartTask runs there.
     */
    Handler handler = new Handler(new ServiceHandlerCallback(this));
    Runnable restartTask = new ServiceMessageTask(this);
    private boolean lockScreenEnabled;
    private LockScreenReceiver screenReceiver;
    private SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.preferences = getApplicationContext().getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE);
    }

    /**
     * Screen-on and screen-off broadcasts reach only receivers registered in code, not ones
     * declared in the manifest, so this is done at run time. The first call creates the receiver,
     * and later calls reuse it.
     */
    public void registerScreenReceiver() {
        Log.d("onReceive1", "onReceive: intLockScreenReceiver()");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.setPriority(999);
        if (this.screenReceiver == null) {
            this.screenReceiver = new LockScreenReceiver();
        }
        registerReceiver(this.screenReceiver, filter);
    }

    private boolean isCharging() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the sticky battery intent without registering anything. A
        // missing status reads as -1 and counts as not charging.
        int status = getBaseContext().registerReceiver(null, filter).getIntExtra("status", -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            return true;
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defaults to true; LockScreenActivity writes false under this key when the user turns the
        // lock screen off.
        this.lockScreenEnabled = this.preferences.getBoolean("is_show_locksceen", true);
        Log.d(TAG, "onStartCommand: mIsShowLocKSceen=" + this.lockScreenEnabled);
        // The system passes a null intent when it restarts the service, so such a start does
        // nothing.
        if (this.lockScreenEnabled && intent != null) {
            boolean isPowerConnected = intent.getBooleanExtra("power_state", false);
            // Runs on every enabled start with an intent, even one with no extras, so the stored
            // flag is refreshed each time.
            boolean isShow = checkChargeLock();
            if (isPowerConnected) {
                registerScreenReceiver();
                if (isShow) {
                    this.handler.postDelayed(this.restartTask, 400);
                }
            }
            if (intent.getBooleanExtra("after_boot_finish", false) && isCharging()) {
                registerScreenReceiver();
                if (isShow) {
                    this.handler.postDelayed(this.restartTask, 400);
                }
            }
        }
        // The base implementation returns a sticky result whatever flags are passed, so the system
        // may restart the service after killing it.
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        // The screen receiver goes with the service.
        if (this.screenReceiver != null) {
            try {
                unregisterReceiver(this.screenReceiver);
            } catch (IllegalArgumentException e) {
                // it unregistered itself already on power disconnect
            }
        }
    }

    final void launchLockScreen(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean checkChargeLock() {
        boolean timed = true;
        boolean isNeedChargeLock = LockSettings.getSettingBoolean(this, "isNeedChargeLock");
        boolean isFirstUploadChargeLock = LockSettings.getSettingBoolean(this, "isFirstUploadChargeLock");
        boolean needBlock = ChargeFolderChecker.getInstance().checkChargeStatus(this);
        // The first call only seeds the stored flag. The change test below is skipped on that
        // call, because !(first || stored == current) means not first and changed.
        if (isFirstUploadChargeLock) {
            LockSettings.setSettingBoolean(this, "isFirstUploadChargeLock", false);
            LockSettings.setSettingBoolean(this, "isNeedChargeLock", needBlock);
            if (!needBlock) {
                FlurryAgent.logEvent("IsOtherAppExist", true);
            }
        }
        // With stored false and current true, the flag becomes true and the event is logged with
        // false.
        if (!(isFirstUploadChargeLock || isNeedChargeLock == needBlock)) {
            LockSettings.setSettingBoolean(this, "isNeedChargeLock", needBlock);
            if (needBlock) {
                timed = false;
            }
            // timed is only the logged flag: true when needBlock turned false.
            FlurryAgent.logEvent("IsOtherAppExist", timed);
        }
        return needBlock;
    }
}
