/*
 * Reads and changes device settings for the toolbar: Wi-Fi, Bluetooth, ringer mode with matching
 * vibration settings, and screen brightness. A single lazily created instance keeps the context
 * from the first getInstance call and the system services taken from it. Setters catch exceptions,
 * so a refused change never reaches the caller as an exception.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class SystemSettingsHelper {
    private static SystemSettingsHelper instance = null;

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static SystemSettingsHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SystemSettingsHelper(context);
        }
        return instance;
    }

    private Context context;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    private final AudioManager audioManager;
    private SystemSettingsHelper(Context cont)
    {
        context = cont;
        wifiManager = (WifiManager) context .getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /*
     * 判断WIFI是否打开或WIFI是否能用
     *
     *@return true 打开或能用，false没有
     */
    public  boolean isWifiOn()
    {
        return wifiManager.isWifiEnabled();
    }

    /*
     * wifi打开或关闭
     *
     * @param isOpen true为打开，false为关闭
     */
    public void setWifiOn(boolean isOpen)
    {
        try {
            // Any exception, such as one for a missing permission, is printed and swallowed, so
            // the caller gets no sign of failure.
            wifiManager.setWifiEnabled(isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *判断bluetooth是否打开或bluetooth是有效
     *
     *@return true为打开或者有效，false为关闭或者为无效
     */
    public boolean isBluetoothOn()
    {
        try {
            final BluetoothAdapter blueadp = BluetoothAdapter.getDefaultAdapter();
            // A null default adapter means the device has no Bluetooth and is reported as off, as
            // is any exception.
            if (blueadp != null)
            {
                return blueadp.isEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     *bluetooth打开或关闭
     *
     * @param isOpen true为打开，false为关闭
     *
     * @return true 设置成功，false设置失败
     */
    public boolean setBluetoothOn(boolean isOpen)
    {
        try {
            BluetoothAdapter blueadp = BluetoothAdapter.getDefaultAdapter();
            if (blueadp != null)
            {
                // Returns what enable or disable reports, which says whether the change was
                // started, not that it has finished; no adapter or an exception gives false.
                return isOpen? blueadp.enable() : blueadp.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /*
     * 获取ringer的模式
     */
    public int getRingerMode()
    {
        return ((AudioManager)context . getSystemService(Context.AUDIO_SERVICE)) . getRingerMode();
    }

    /*
     * 设置ringer的模式
     */
    public void setRingerMode(int iMode)
    {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // The ringer mode is set first and the writes below align the vibration settings with
            // it; an exception part way through leaves the earlier writes in place.
            audioManager.setRingerMode(iMode);
            ContentResolver cr = context.getContentResolver();
            // On devices whose brand string contains this value, only vibrate_in_silent is
            // written: 1 for vibrate mode and 0 for every other mode.
            if (Build.BRAND.contains("Xiaomi"))
            {
                if (iMode == AudioManager.RINGER_MODE_VIBRATE) {
                    Settings.System.putInt(cr, "vibrate_in_silent", 1);
                } else {
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                }
            } else {
                // Elsewhere, silent turns ringer and notification vibration off and writes 0 to
                // all three keys, vibrate turns them on and writes 1, and any other mode writes 0
                // without changing the audio manager's vibrate settings.
                if (iMode == AudioManager.RINGER_MODE_SILENT)
                {
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
                    Settings.System.putInt(cr, Settings.System.VIBRATE_WHEN_RINGING, 0);
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                    Settings.System.putInt(cr, "vibrate_in_normal", 0);
                }
                else if (iMode == AudioManager.RINGER_MODE_VIBRATE)
                {
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
                    Settings.System.putInt(cr, Settings.System.VIBRATE_WHEN_RINGING, 1);
                    Settings.System.putInt(cr, "vibrate_in_silent", 1);
                    Settings.System.putInt(cr, "vibrate_in_normal", 1);
                }else {
                    Settings.System.putInt(cr, Settings.System.VIBRATE_WHEN_RINGING, 0);
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                    Settings.System.putInt(cr, "vibrate_in_normal", 0);
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * 设置是否自动调节亮度
     *
     * @param automatic true是自动亮度调节
     */
    @SuppressWarnings("deprecation")
    public void setAutoBrightness(boolean automatic)
    {
        try {
            // Writes only the mode; any exception is dropped without being printed.
            int value = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            if (!automatic)
                value = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE , value);
        } catch (Exception e)
        {
        }
    }

    /**
     * 获取当前屏幕的亮度(0-255)
     * @return 亮度(0-255)，读取失败时为0
     */
    @SuppressWarnings("deprecation")
    public int getScreenBrightness()
    {
        try {
            // getInt without a default throws when the setting is absent, which lands in the catch
            // and yields 0.
            return Settings.System.getInt(context.getContentResolver() , Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置屏幕的亮度等级
     * @param value 屏幕的亮度等级 (0-255)
     */
    @SuppressWarnings("deprecation")
    public void setScreenBrightness(int value)
    {
        try {
            // Switches to manual mode first so that the written level is the one in effect; the
            // value is stored as given, with no clamp to 0-255.
            setAutoBrightness(false);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            // Notifies observers of the brightness URI so that they pick up the new value.
            resolver.notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
