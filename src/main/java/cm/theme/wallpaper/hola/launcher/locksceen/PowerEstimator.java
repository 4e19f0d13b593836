/*
 * A singleton that reads per-component average power values and the battery capacity from the
 * platform's internal PowerProfile when it is built. estimateHours reads only the capacity. It
 * divides the charge still missing by a fixed rate of 800 when isFast is true and 1600 otherwise.
 * The weight and ratio constants are declared here but are not read by estimateHours.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;

import cm.theme.wallpaper.hola.launcher.view.adviewdrag.SystemSettingsHelper;

import com.android.internal.os.PowerProfile;

public class PowerEstimator {
    private static PowerEstimator instance;
    private static Context appContext;
    private SystemSettingsHelper config;
    private int batteryCapacity;
    private double cpuActivePower;
    private double cpuAwakePower;
    private double cpuIdlePower;
    private double screenOnPower;
    private double screenFullPower;
    private PowerProfile powerProfile;
    private double radioOnPower;
    private double radioActivePower;
    private double gpsOnPower;
    private double wifiOnPower;
    private double wifiActivePower;
    private double bluetoothOnPower;
    private double bluetoothActivePower;
    private double dspAudioPower;
    private double dspVideoPower;
    final double dischargeRatio = 0.25d;
    final double cpuWeight = 0.75d;
    final double screenWeight = 0.65d;
    final double radioWeight = 0.65d;
    final double gpsWeight = 0.48d;
    final double wifiWeight = 0.41d;
    final double chargeThreshold = 0.75d;
    private final int fastChargeDivisor = 800;
    private final int slowChargeDivisor = 1600;

    /**
     * Every call overwrites the stored context, but the instance is built once, with the first
     * context passed.
     */
    public static PowerEstimator getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new PowerEstimator(appContext);
        }
        return instance;
    }

    private PowerEstimator(Context context) {
        config = SystemSettingsHelper.getInstance(context);
        powerProfile = new PowerProfile(context);

        // Battery capacity from the device power profile, truncated to an int.
        batteryCapacity = (int) powerProfile.getBatteryCapacity();
        wifiActivePower = powerProfile.getAveragePower("wifi.active");
        wifiOnPower = powerProfile.getAveragePower("wifi.on");

        cpuActivePower = powerProfile.getAveragePower("cpu.active");
        cpuAwakePower = powerProfile.getAveragePower("cpu.awake");
        cpuIdlePower = powerProfile.getAveragePower("cpu.idle");

        screenOnPower = powerProfile.getAveragePower("screen.on");
        screenFullPower = powerProfile.getAveragePower("screen.full");

        radioOnPower = powerProfile.getAveragePower("radio.on");
        radioActivePower = powerProfile.getAveragePower("radio.active");

        gpsOnPower = powerProfile.getAveragePower("gps.on");

        bluetoothOnPower = powerProfile.getAveragePower("bluetooth.on");
        bluetoothActivePower = powerProfile.getAveragePower("bluetooth.active");

        dspAudioPower = powerProfile.getAveragePower("dsp.audio");
        dspVideoPower = powerProfile.getAveragePower("dsp.video");
    }

    public double estimateHours(int batteryLevel, boolean isFast) {
        // The integer product is divided as float, then widened to double. Example: capacity 3000
        // at level 40 gives 3000*60/100 = 1800.
        double missingCapacity = batteryCapacity * (100 - batteryLevel) / 100.0f;
       // Continuing the example, isFast gives 1800/800 = 2.25 h and otherwise 1800/1600 = 1.125 h.
       // Levels above 100 give negative hours.
       return missingCapacity / (isFast ? fastChargeDivisor : slowChargeDivisor);
    }

}
