/*
 * Decides whether this app may run the charging lock screen, using a shared folder on storage in
 * which an app marks itself with a subfolder named after its package. checkChargeStatus first runs
 * cleanStaleEntries, which deletes loose files and lets the first subfolder it meets decide. That
 * subfolder may be this app's own, or one left by an uninstalled package, which is removed. In
 * either case this app takes ownership and createPackageFolder ensures its own subfolder. A folder
 * left by another installed app makes this app yield. The singleton caches the folder path and the
 * latest result.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ChargeFolderChecker {

    /**
     * Subfolder name appended to the public DCIM directory when external storage is mounted.
     */
    private String chargeFolderName = ".fotoable_charge";
    /**
     * Cached after the first successful lookup. Later lookups re-create the directory if it has
     * been removed.
     */
    private String folderPath = null;
    private boolean ownsFolder = false;
    private static ChargeFolderChecker instance = null;

    /**
     * Created lazily on the first call and shared after that.
     */
    public static ChargeFolderChecker getInstance() {
        if (instance == null) {
            instance = new ChargeFolderChecker();
        }
        return instance;
    }

    public boolean checkChargeStatus(Context context) {
        // Starts true, so an exception thrown before the assignment below is reported as
        // ownership.
        boolean result = true;
        try {

            /* 清除残留文件 */
            boolean otherAppHolds = cleanStaleEntries(context);
            // true means an installed package other than this one holds the folder.
            if (otherAppHolds) {
                ownsFolder = false;
            } else {
                ownsFolder = true;
                createPackageFolder(context);
            }
            result = ownsFolder;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt", "e.getMessage()7=" + e.getMessage());
        }
        return result;
    }

    private String getFolderPath(Context context) {

        try {

            // A cached, non-empty path short-circuits the storage check.
            if ((folderPath != null) && (folderPath.length() > 0)) {
                File file = new File(folderPath);
                if (!file.exists())
                    file.mkdirs();

                return folderPath;
            }

            String path;
            // When external storage is mounted the path is DCIM/<name>/. Otherwise it is the
            // app-private directory that getDir returns for "Download".
            boolean hasSDCard = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            if (hasSDCard) {
                path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).toString()
                        + "/"
                        + chargeFolderName + "/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                path = context.getDir("Download", Context.MODE_WORLD_READABLE)
                        .getAbsolutePath();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            folderPath = path;
            Log.i("ttt1", "KFileFolderPath=" + folderPath);
            return folderPath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt1", "e.getMessage()23=" + e.getMessage());
        }
        // Callers get null after an exception. In cleanStaleEntries, new File(null) then throws
        // NullPointerException, which its catch turns into a true result.
        return null;
    }

    private boolean cleanStaleEntries(Context context) {
        boolean isTrue = true;
        try {

            // list() returns null when the path is not a readable directory.
            String[] entries = new File(getFolderPath(context)).list();
            Log.i("ttt", "arr=" + entries);
            // An empty or unreadable folder returns false, so this app claims ownership.
            if (entries == null || entries.length == 0) {
                return false;
            }
            Log.i("ttt", "arr.length=" + entries.length);
            // Loose files are deleted and the scan goes on, but the first subfolder ends the scan.
            // Example: [a.txt, other.pkg] with other.pkg installed deletes a.txt and returns true.
            for (int i = 0; i < entries.length; i++) {
                String apkName = entries[i];
                File entry = new File(getFolderPath(context),
                        apkName);
                if (entry.exists() && entry.isFile()) {
                    entry.delete();
                } else {
                    Log.i("ttt", "arr.length2=" + entries.length);
                    // Entries that are neither a file nor a directory, such as ones that vanished
                    // meanwhile, are skipped.
                    if (!entry.isDirectory()) {
                        continue;
                    }
                    Log.i("ttt", "apkName=" + apkName);
                    Log.i("ttt",
                            "context.getPackageName()="
                                    + context.getPackageName());
                    // This app's own subfolder means it already owns the folder.
                    if (apkName.equalsIgnoreCase(context.getPackageName())) {
                        return false;
                    }
                    Log.i("ttt",
                            "checkApkExist(context, apkName)="
                                    + isPackageInstalled(context, apkName));
                    if (isPackageInstalled(context, apkName)) {
                        return true;
                    }
                    Log.i("ttt", "else=");
                    // A subfolder whose package is not installed is deleted, then ownership is
                    // taken. File.delete removes a directory only if it is empty.
                    if (entry.exists()) {
                        entry.delete();
                    }
                    Log.i("ttt", "f.delete()");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt", "getMessage=" + e.getMessage());
        }
        // Reached when the loop deletes only files and meets no subfolder, or after an exception;
        // both report true.
        return isTrue;
    }

    private boolean isPackageInstalled(Context context, String apkName) {
        if ((apkName == null) || ("".equals(apkName)))
            return false;
        try {
            // NameNotFoundException means the package is unknown. GET_UNINSTALLED_PACKAGES also
            // matches packages removed with their data kept.
            context.getPackageManager().getApplicationInfo(apkName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Marks ownership for later checks by making a subfolder named after this package inside the
     * shared folder.
     */
    private void createPackageFolder(Context context) {
        try {
            Log.i("ttt",
                    "context.getPackageName()=" + context.getPackageName());
            File file = new File(getFolderPath(context),
                    context.getPackageName());
            Log.i("ttt", "file.exists()=" + file.exists());
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt", "e.getMessage()45=" + e.getMessage());
        }
    }


}
