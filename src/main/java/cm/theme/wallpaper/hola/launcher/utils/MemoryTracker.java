/*
 * Each call takes one snapshot of this process's memory from ActivityManager and writes one debug
 * log line. Nothing is kept or repeated between calls.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.util.Log;

/** Debug aid: logs the memory use of this process under a tag. */
public class MemoryTracker {

    public static void startTracking(Context context, String tag) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The array holds one entry per pid asked for, here only this process.
        Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        if (info != null && info.length > 0 && info[0] != null) {
            // Total PSS is reported in kilobytes.
            Log.d("MemoryTracker", tag + " pid " + Process.myPid() + " pss " + info[0].getTotalPss() + " kB");
        }
    }
}
