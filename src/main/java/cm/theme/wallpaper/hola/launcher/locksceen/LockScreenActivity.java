/*
 * A full-screen activity shown over the keyguard, with a ticking clock, a blinking unlock hint,
 * charge progress bars, an ad card and an options popup. onCreate sets the window flags, loads the
 * layout, wires the views and registers a receiver for battery changes and power loss. onResume
 * and onStop start and stop the clock ticks and the blink, while onStart and onStop open and close
 * the analytics session. The popup's extend-battery item writes the preference that
 * BatteryCoreService reads.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

public class LockScreenActivity extends Activity implements View.OnClickListener {
    static final String TAG = LockScreenActivity.class.getSimpleName();
    private final int mode = 1;
    PowerEstimator powerEstimator;
    private RelativeLayout rootLayout;
    private CustomClock clock;
    private ImageView unlockIcon;
    private ImageView optionIcon;
    private BatteryReceiver batteryReceiver;
    private MyScrollview scrollView;
    TextView levelText;
    LinearLayout progressLayout;
    LinearLayout noticeLayout;
    ProgressBar chargeSpeedBar;
    ProgressBar chargeContinuousBar;
    ProgressBar chargeTrickleBar;
    ProgressBar progressSpeedBar;
    ProgressBar progressContinuousBar;
    ProgressBar progressTrickleBar;

    int chargingHeight;

    boolean isChargingVisible = true;
    boolean isProgressVisible = true;
    boolean isAdEnabled = true;

    ScaleAnimation shrinkAnimation;
    ScaleAnimation growAnimation;

    RelativeLayout chargingContainer;

    private PopupWindow popupWindow;

    int stepsLeft = 10;

    LinearLayout adContainerBg;
    boolean countdownStarted = false;
    private AlphaAnimation blinkAnimation;
    /**
     * Its pending messages are cleared in onDestroy, so none reach the finished activity.
     */
    Handler handler = new CountdownHandler(this);
    private CardView adCardContainer;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same preferences file and mode as BatteryCoreService, so the flag written in
        // onClick is the one the service reads.
        preferences = getApplicationContext().getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE);
        // Window flags are set before the content view is set and before the window is shown.
        configureWindow();
        // Gets the application context, which outlives this activity; the field itself is nulled
        // in onDestroy.
        powerEstimator = PowerEstimator.getInstance(getApplicationContext());
        setContentView(R.layout.activity_lock_sceen);
        initViews();
        registerBatteryReceiver();
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state as soon as
     * it registers. It is unregistered in onDestroy.
     */
    private void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryReceiver = new BatteryReceiver(this);
        registerReceiver(batteryReceiver, intentFilter);
    }

    private void initViews() {
        clock = (CustomClock) findViewById(R.id.custom_clock);
        scrollView = (MyScrollview) findViewById(R.id.ad_scrollview);
        chargingContainer = (RelativeLayout) findViewById(R.id.charing_view_container);
        rootLayout = (RelativeLayout) findViewById(R.id.lockscreen_root_layout);
        rootLayout.setBackgroundResource(R.drawable.newlocksceen_bg);
        chargingHeight = chargingContainer.getMeasuredHeight();
        adContainerBg = (LinearLayout) findViewById(R.id.adview_contaner_bg);
        levelText = (TextView) findViewById(R.id.tv_level);
        unlockIcon = (ImageView) findViewById(R.id.iv_unlock);
        optionIcon = (ImageView) findViewById(R.id.iv_option);
        // The options icon and the popup's extend-battery item share this activity as their click
        // listener, and onClick tells them apart by id.
        optionIcon.setOnClickListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        chargeSpeedBar = (ProgressBar) findViewById(R.id.pb_charge_speed);
        chargeContinuousBar = (ProgressBar) findViewById(R.id.pb_charge_continuous);
        chargeTrickleBar = (ProgressBar) findViewById(R.id.pb_charge_trickle);
        progressSpeedBar = (ProgressBar) findViewById(R.id.pb_progress_speed);
        progressContinuousBar = (ProgressBar) findViewById(R.id.pb_progress_continuous);
        progressTrickleBar = (ProgressBar) findViewById(R.id.pb_progress_trickle);

        // shrinkAnimation shrinks from full size to nothing and growAnimation grows from nothing,
        // both around the view's centre.
        shrinkAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scrollView.setOnTouchListener(new ScrollVisibilityListener(this));
        // Alpha runs from 0.8 to 0.2 in 1500 ms and back, forever, so a full fade and return takes
        // 3000 ms. It starts in onResume and is cleared in onStop.
        blinkAnimation = new AlphaAnimation(0.8f, 0.2f);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        adCardContainer = (CardView) findViewById(R.id.adViewContainer);
        AdBaseView adview = new AdBaseView(getApplicationContext(), 116, "YOUR_FACEBOOK_PLACEMENT_ID", 600000, new LockAnimationListener(this));
        adCardContainer.setVisibility(View.VISIBLE);
        adCardContainer.addView(adview);
        // An ad still in the cache is bound at once, without a call to the listener.
        if (adview.getIsLoadSuccessed()) {
            adContainerBg.setVisibility(View.VISIBLE);
        }
    }

    private void showOptionsPopup(View anchor) {
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.popup_window, null);
        view.findViewById(R.id.textview_extend_battery).setOnClickListener(this);
        // Focusable lets the popup take key and touch focus.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_screen_popup_bg));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Both specs are 0, which is UNSPECIFIED, so the unattached view measures to the size it
        // wants. Without this, getMeasuredWidth would be 0 and the popup's left edge would sit at
        // the anchor's centre.
        view.measure(0, 0);
        // The popup's right edge lands at the anchor's centre. An anchor at x=1000 with width 80
        // and a popup 300 wide gives 1000 - 300 + 40 = 740, so the popup spans 740 to 1040.
        int popupX = (location[0] - view.getMeasuredWidth()) + (anchor.getWidth() / 2);
        // Places the popup just below the anchor, 2 dp under its bottom edge.
        int popupY = location[1] + anchor.getHeight() + DisplayUtils.dpToPx(this, 2.0f);
        // With no gravity, x and y are absolute screen coordinates, matching getLocationOnScreen.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_option:
                showOptionsPopup(v);
                break;
            case R.id.textview_extend_battery:
                // The popup is dismissed first. On later service starts lockScreenEnabled is then
                // false, so the service neither registers its screen receiver nor posts its task.
                if (null != popupWindow)
                    popupWindow.dismiss();
                preferences.edit().putBoolean("is_show_locksceen", false).apply();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_locksceen_tip), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.logEvent("The_LockSceen_Is_Show");
        // Paired with stopTicking in onStop, so the clock posts nothing while the activity is
        // stopped.
        clock.startTicking();
        unlockIcon.startAnimation(blinkAnimation);
        Log.i(TAG, "onResume" + this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opened here and closed in onStop, so each visible span is one analytics session.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        clock.stopTicking();
        Log.i(TAG, "onStop" + this);
        unlockIcon.clearAnimation();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != batteryReceiver) {
            unregisterReceiver(batteryReceiver);
        }
        handler.removeCallbacksAndMessages(null);
        if (null != popupWindow) {
            // Dismissing an open popup keeps its window from outliving the activity.
            popupWindow.dismiss();
        }
        adCardContainer.removeAllViews();
        // Swapping in an empty view drops the whole layout tree; the ad views were already removed
        // from their card.
        setContentView(new View(this));
        rootLayout = null;
        powerEstimator = null;
        // System.gc only asks for a collection, and the runtime may ignore it.
        System.gc();
    }

    public void configureWindow() {
        // FLAG_SHOW_WHEN_LOCKED, and setShowWhenLocked from Android 8.1, put this app window above
        // the lock; the keyguard's own window types are refused to apps.
        // FLAG_DISMISS_KEYGUARD dismisses a non-secure keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        // FLAG_FULLSCREEN hides the status bar over this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish, zero resource ids turn off the transition animations, so the
        // lock screen disappears at once.
        overridePendingTransition(0, 0);
    }
}
