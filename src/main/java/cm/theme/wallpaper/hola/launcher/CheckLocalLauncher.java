/*
 * Holds the checks a launcher runs in the background. It tests whether a remote version record is
 * newer than the installed version, and whether the number of installed home-screen apps differs
 * from the count saved in preferences. It also tests whether this app is the top task while
 * another package is the default launcher, and broadcasts a callback when it is. Localized alert
 * texts are built here, and notifications are passed on to NotificationMaker. start() launches a
 * WeeklyCheckThread once per instance and creates a fresh LauncherCheckThread on every call; both
 * receive this object.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cm.theme.wallpaper.hola.launcher.function.notification.NotificationMaker;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

public class CheckLocalLauncher {
    /**
     * All preference reads and writes here go to this one file name taken from AppState, opened in
     * private mode.
     */
    private final String prefsName = AppState.getPrefsName();
    SharedPreferences prefs;
    Timer launcherTimer;
    Timer notifyTimer;
    Timer checkTimer;
    Thread checkThread;
    boolean checkStarted = false;
    String updateUrl = "http://cdn.example/colo_launcher/update_new_version/PIPLauncher.json";
    /**
     * Stays -1 until isNewerVersion parses a remote code, then holds the dot-stripped value, e.g.
     * "2.1.0" gives 210.
     */
    int remoteVersionCode = -1;
    private Context context;
    private NotificationMaker notificationMaker;
    /**
     * Guards start so a second call does not launch another weekly thread.
     */
    private boolean initialized;

    public CheckLocalLauncher(Context context) {
        this.context = context;
        initialized = false;
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        launcherTimer = new Timer();
        notifyTimer = new Timer();
        checkTimer = new Timer();
        notificationMaker = new NotificationMaker(this.context);
    }

    private Thread updateThread;

    public void start() {
        if (!initialized) {
            updateThread = new WeeklyCheckThread(this);
            updateThread.start();
            initialized = true;
        }
        // Replaced on each call, unlike the weekly thread.
        checkThread = new LauncherCheckThread(this);
    }

    /**
     * Versions are compared part by part, so "2.1.0" is newer than "2.0.10"; the codes kept are
     * the versions with the dots stripped, so "1.2.3" becomes 123. If the installed version lookup
     * failed it yields -1, and the comparison is skipped. A missing or unparsable remote
     * versionCode makes this return false. remoteVersionCode keeps the parsed remote value even
     * when it is not newer.
     */
    public boolean isNewerVersion(JSONObject json) {
        boolean result = false;
        int currentVersionCode = Integer.valueOf(getCurrentVersionName());
        if (currentVersionCode != -1) {
            try {
                int newVersionCode = Integer.valueOf(json.getString("versionCode").replace(".", ""));
                remoteVersionCode = newVersionCode;
                // The dotted names are compared here rather than the stripped codes, which would
                // rank "1.9.9" (199) above "1.10" (110); isLater finds 10 > 9 and calls 1.10
                // later.
                if (isLater(json.getString("versionCode"), context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName)) {
                    // The installed code is saved only when no value is stored yet, so later
                    // checks keep the first recorded version.
                    if (prefs.getString("launcher_current_version", "") == "") {
                        prefs.edit().putString("launcher_current_version", currentVersionCode + "").apply();
                    }
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /** True when the dotted version is later than the other; a missing part counts as 0. */
    static boolean isLater(String version, String other) {
        String[] parts = version.split("\\."), others = other.split("\\.");
        // Loops to the longer length, padding the shorter version with zeros: "1.2" against
        // "1.2.0" is equal and returns false. A non-numeric part such as "1.0b" throws
        // NumberFormatException to the caller.
        for (int i = 0; i < Math.max(parts.length, others.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < others.length ? Integer.parseInt(others[i]) : 0;
            if (part != otherPart) {
                return part > otherPart;
            }
        }
        return false;
    }

    public String getCurrentVersionName() {
        String curVersionName = "-1";
        try {
            curVersionName = context.getPackageManager().getPackageInfo
                    (context.getPackageName(), 0).versionName.replace(".", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return curVersionName;
    }

    public void checkForeground() {
        // Nothing is sent while this app is itself the default launcher.
        if (!DisplayUtils.getDefaultLauncherPackage(context).equals(context.getPackageName())) {
            notifyIfForeground();
        }
    }

    String getTopPackage(Context mContext) {
        String topPackage = "";
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo =
                activityManager.getRunningTasks(1);
        // With no task info the empty string is returned, which never equals a package name, so
        // notifyIfForeground sends nothing.
        if ((null != runningTaskInfo && runningTaskInfo.size() > 0) && runningTaskInfo.get(0) != null) {
            topPackage = runningTaskInfo.get(0).topActivity.getPackageName().toString();
        }
        return topPackage;
    }
    
    public void notifyIfForeground() {
        if (getTopPackage(context).equals(context.getPackageName())) {
            Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
            Bundle bundle = new Bundle();
            bundle.putInt("call_back_type", 1007);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    public boolean isLauncherChanged() {
        // Compares the saved count with a fresh query: a saved 2 and 3 home apps now gives true.
        // Until setLauncherCount has run the saved value is 0, so any device with a home app
        // reports a change; a null prefs gives -1, which never matches.
        return getLauncherCount() != countHomeLaunchers();
    }

    public int countHomeLaunchers() {
        Intent testIntent = new Intent();
        testIntent.setAction("android.intent.action.MAIN");
        testIntent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homeActivities = new ArrayList<ResolveInfo>();
        // Counts every activity that resolves a MAIN intent with the HOME category; the empty list
        // above is replaced by the query result.
        homeActivities = context.getPackageManager().queryIntentActivities(testIntent, 0);
        return homeActivities.size();
    }

    public void setLauncherCount(int count) {
        // The key is spelled the same way in getLauncherCount; both must change together.
        prefs.edit().putInt("currnetlauncher_count", count).apply();
    }

    public int getLauncherCount() {
        int count = 0;
        if (prefs != null) {
            count = prefs.getInt("currnetlauncher_count", 0);
        } else {
            count = -1;
        }
        return count;
    }

    public void showNotification(String title, String text, String callback, String icon) {
        notificationMaker.showNotification(title, text, callback, icon);
    }

    public void showUpdateNotification(String title, String text, String callback, String icon) {
        notificationMaker.showUpdateNotification(title, text, callback, icon);
    }

    public String getModifiedMessage() {
        String message = "";
        String language = Locale.getDefault().toString();
        // Only the first two characters of the locale string choose the text, e.g. "pt_BR" gives
        // "pt". For "zh" the full string decides between the zh_CN text and the other Chinese
        // text, so "zh_TW" gets the second.
        String languageCode = language.substring(0, 2).toLowerCase();
        if (languageCode.equalsIgnoreCase("zh")) {
            if (language.equalsIgnoreCase("zh_CN")) {
                message = message + "默认启动器被修改,赶紧来设置一下吧!";
            } else {
                message = message + "你的默認啟動器被修改了，趕緊來設置一下吧!";
            }
        } else {
            switch (languageCode) {
                case "hi":
                    message = message + "\u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u0938\u0947\u091f\u0905\u092a \u0915\u094b \u0938\u0902\u0936\u094b\u0927\u093f\u0924 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948, \u0930\u093f\u0938\u0947\u091f \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092f\u0939\u093e\u0902 \u091f\u0948\u092a \u0915\u0930\u0947\u0902\u0964";
                    break;
                case "ar":
                    message = message + "لقد تم تعديل الإعداد الافتراضي، انقر هنا لإعادة الضبط.";
                    break;
                case "pt":
                    message = message + "A configuração padrão foi modificada,\u00a0Toque aqui para reconfigurar.";
                    break;
                case "ru":
                    message = message + "Настройки по умолчанию изменены, нажмите здесь для сброса.";
                    break;
                case "fr":
                    message = message + "La configuration par défaut a été modifiée, appuyez ici pour réinitialiser";
                    break;
                case "tr":
                    message = message + "Varsayılan kurulum değiştirildi, sıfırlamak için buraya dokun.";
                    break;
                case "es":
                    message = message + "Se ha modificado la configuración por defecto, pulse aquí para restablecerla";
                    break;
                // Java reports Indonesian with the legacy code "in", which this case matches.
                case "in":
                    message = message + "Pengaturan default telah dimodifikasi, ketuk di sini untuk mengatur ulang.";
                    break;
                case "en":
                    message = message + "Default setup has been modified,tap here to reset";
                    break;
                // Any language without its own case falls back to this English text.
                default:
                    message = message + "Detect your default launcher has been modified，Please come in to set";
                    break;
            }
        }

        return message;
    }

    public String getUpdateMessage() {
        String message = "";
        String language = Locale.getDefault().toString();
        // Chosen the same way as in getModifiedMessage: two-letter code first, full locale only
        // for Chinese.
        String languageCode = language.substring(0, 2).toLowerCase();
        if (languageCode.equalsIgnoreCase("zh")) {
            if (language.equalsIgnoreCase("zh_CN")) {
                message = message + "PIPLauncher 有新的更新了,赶紧更新一下吧!";
            } else {
                message = message + "PIPLauncher 有新的更新了,趕緊更新一下吧!";
            }
        } else {
            switch (languageCode) {
                case "hi":
                    message = message + "नया संस्करण जारी हो गया है! कृपया अपडेट करें और आनंद लें।";
                    break;
                case "ar":
                    message = message + "تم إصدار نسخة جديدة! يرجى التحديث والتمتع بها.";
                    break;
                case "pt":
                    message = message + "Lançada nova versão. Please\u00a0update\u00a0and\u00a0enjoy";
                    break;
                case "ru":
                    message = message + "Выпущена новая версия! Обновите и наслаждайтесь";
                    break;
                case "fr":
                    message = message + "La nouvelle version est sortie ! Veuillez mettre à jour et profitez.";
                    break;
                case "tr":
                    message = message + "Yeni sürüm çıktı! Lütfen güncelle ve tadını çıkar";
                    break;
                case "es":
                    message = message + "¡Se ha lanzado la nueva versión! Por favor, actualícela y disfrútela..";
                    break;
                case "in":
                    message = message + "Versi baru telah dirilis!\u00a0Silakan perbarui dan nikmati";
                    break;
                // English and the default case produce the same text.
                case "en":
                    message = message + "There are new updates in PIPLauncher!";
                    break;
                default:
                    message = message + "There are new updates in PIPLauncher!";
                    break;
            }
        }

        return message;
    }
}
