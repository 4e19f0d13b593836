/*
 * Memory figures come from ActivityManager.MemoryInfo, converted to whole MB. Each update() writes
 * both the instance fields and the shared statics, so the statics always hold whatever the last
 * update of any instance read. The constructor runs update() once, so the fields are valid right
 * away. clean() reads the memory, kills the other packages' background processes, reads again and
 * returns the difference.
 */
package cm.theme.wallpaper.hola.launcher.widget.data;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The device's memory in MB, as ActivityManager reports it: total and available, for the instance
 * and in the statics that the memory widgets' timer tasks read. clean() kills the background
 * processes of the other running apps.
 */
public class MemoryData {
    /**
     * 1024 × 1024 bytes. The integer division below truncates: 4,000,000,000 bytes becomes 3814
     * MB, not 3814.7.
     */
    private static final long MB = 1024 * 1024;

    public static long totalMemory;
    public static long availableMemory;

    public long total;
    public long available;
    private final Context context;

    public MemoryData(Context context) {
        this.context = context;
        update();
    }

    private ActivityManager activityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Reads the memory anew into the instance and the statics. */
    public void update() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(info);
        // The chained assignment stores the same value in the static and in the instance field.
        total = totalMemory = info.totalMem / MB;
        available = availableMemory = info.availMem / MB;
    }

    /**
     * Kills the background processes of every running package but ours, reading the memory before
     * and after; returns the MB this freed.
     */
    public long clean() {
        // Refreshes the memory first, so the baseline is current and not the value from
        // construction time.
        update();
        long before = available;
        ActivityManager manager = activityManager();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The null check in the loop condition turns a null process list into zero iterations, so
        // nothing is killed.
        for (int i = 0; processes != null && i < processes.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            // When a process has no package list, its process name is tried as the package name.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String name : packages) {
                // The app's own package is skipped, so its own process is not killed.
                if (!context.getPackageName().equals(name)) {
                    manager.killBackgroundProcesses(name);
                }
            }
        }
        update();
        // The result is the difference between two readings, for example 1350 − 1200 = 150 MB. It
        // can be zero or negative if other apps used memory between the two reads.
        return available - before;
    }
}
