/*
 * Drives the charging display of LockScreenActivity from battery-changed broadcasts. onReceive
 * checks whether the device is charging or full. If so, it shows the charging layouts and calls
 * updateBatteryLevel, which writes the level text and shows one of three bars: the speed bar up to
 * 80%, the continuous bar from 81 to 99, or the trickle bar at full or 100. The last level drawn
 * is cached so repeated broadcasts at the same level below 100 skip the redraw.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;

class BatteryReceiver extends BroadcastReceiver {
    /**
     * Last level drawn. It is 0 before the first draw and is reset to 0 by
     * switchChargeView(false), so a new charge redraws.
     */
    private int batteryLevel;
    final LockScreenActivity activity;

    BatteryReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // A missing status extra defaults to 0, which matches neither charging nor full, so it
            // counts as not charging.
            int status = intent.getIntExtra("status", 0);
            // Any status but charging or full hides the charging views and resets the level.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                switchChargeView(true);
                updateBatteryLevel(intent);
                return;
            }
            switchChargeView(false);
        }
    }

    public void updateBatteryLevel(Intent intent) {
        int currentLevel = intent.getIntExtra("level", 0);
        int status = intent.getIntExtra("status", 0);

        // An unchanged level skips the redraw, but 100 always redraws. Example: 57 then 57 skips
        // the second broadcast; 100 then 100 runs the full or countdown branch on both.
        if (currentLevel >= 100 || this.batteryLevel != currentLevel) {
            this.batteryLevel = currentLevel;
            this.activity.levelText.setText(this.batteryLevel + "");
            int plugType = intent.getIntExtra("plugged", 0);
            this.activity.chargeSpeedBar.setVisibility(View.GONE);
            this.activity.chargeContinuousBar.setVisibility(View.GONE);
            this.activity.chargeTrickleBar.setVisibility(View.GONE);

            if (currentLevel <= 80) {
                this.activity.chargeSpeedBar.setVisibility(View.VISIBLE);
                // Integer scaling of 0..80 onto 0..100. Example: level 40 gives 40*100/80 = 50.
                this.activity.progressSpeedBar.setProgress((currentLevel * 100) / 80);
                // isFast is true when plugged in by USB.
                double hours = this.activity.powerEstimator.estimateHours(currentLevel, BatteryManager.BATTERY_PLUGGED_USB == plugType) + 0.16;
                // A fixed 0.16 h (about 10 minutes) is added to the estimate. minutes keeps only
                // the fractional hour: 1.41 h gives 24.
                int minutes = (int) ((hours - ((double) ((int) hours))) * 60.0d);
            }else if (currentLevel < 100 && status != BatteryManager.BATTERY_STATUS_FULL) {
                this.activity.chargeContinuousBar.setVisibility(View.VISIBLE);
                this.activity.progressSpeedBar.setProgress(100);
                // Levels 81..99 map to 5..95. Example: 90 gives (90-80)*5 = 50.
                this.activity.progressContinuousBar.setProgress((currentLevel - 80) * 5);
                double hours = this.activity.powerEstimator.estimateHours(currentLevel, BatteryManager.BATTERY_PLUGGED_USB == plugType) + 0.16;
                int minutes = (int) ((hours - ((double) ((int) hours))) * 60.0d);
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                // A full status fills all three bars. It also clears every pending message and
                // callback on the activity handler, which stops the countdown from stepping the
                // trickle bar.
                this.activity.chargeTrickleBar.setVisibility(View.VISIBLE);
                this.activity.progressTrickleBar.setProgress(100);
                this.activity.progressSpeedBar.setProgress(100);
                this.activity.progressContinuousBar.setProgress(100);
                this.activity.handler.removeCallbacksAndMessages(null);
            } else {
                // Reached only at level 100 or more while the status is charging rather than full.
                this.activity.chargeTrickleBar.setVisibility(View.VISIBLE);
                this.activity.progressSpeedBar.setProgress(100);
                this.activity.progressContinuousBar.setProgress(100);
                // Level 100 while still charging starts the CountdownHandler once, guarded by
                // countdownStarted.
                if (!this.activity.countdownStarted) {
                    this.activity.countdownStarted = true;
                    this.activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void switchChargeView(boolean isCharging) {
        // INVISIBLE rather than GONE keeps the space these layouts take.
        this.activity.progressLayout.setVisibility(isCharging ?  View.VISIBLE : View.INVISIBLE);
        this.activity.noticeLayout.setVisibility(isCharging ?  View.VISIBLE : View.INVISIBLE);
        if (!isCharging) {
            this.batteryLevel = 0;
        } else {

            Log.i(LockScreenActivity.TAG, "switchChargeView: wave animation start");
        }
    }
}
