/*
 * Places, finds and reads theme files under the app's private storage. Every path starts from
 * getThemeDir, and resolvePath joins a theme mode with a relative file inside that theme's folder.
 * Archives are copied from the assets or downloaded into the same folder, then unpacked by unzip
 * so that ThemeDecoder can read their theme.json. loadBitmap resolves an image against the current
 * theme and keeps each decoded image in ImageCache's map. copy is the shared buffered stream loop
 * used by unzip, copyAsset, readCacheFile and ThemeDecoder.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.LauncherApplication;
import cm.theme.wallpaper.hola.launcher.model.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Theme files on disk: each theme is the folder {@code <theme dir>/<mode>/} with its
 * configuration {@code theme.json} and the images it names by relative path. Downloads and the
 * built-in archive unpack into the theme dir; images of the current theme load through the
 * ImageCache's bitmap map.
 */
public class BitmapLoader {

    static final String TAG = "BitmapLoader";

    /** Name of the configuration file inside each theme folder. */
    static final String THEME_FILE = "theme.json";

    private static Context context() {
        // Every helper without a Context parameter reaches storage, assets and the package manager
        // through the application object.
        return LauncherApplication.getInstance();
    }

    /** The app's private files folder, where the themes live. */
    public static String getStorageDir() {
        return context().getFilesDir().getAbsolutePath();
    }

    /** Folder holding the unpacked themes and the archives on their way in; made on first use. */
    public static String getThemeDir() {
        File dir = new File(getStorageDir(), "theme");
        // mkdirs runs on every lookup and its result is ignored; when the folder already exists it
        // does nothing.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where theme archives download to: the theme dir, so they unpack next to the others. */
    public static File getDownloadDir() {
        return new File(getThemeDir());
    }

    /** Same folder as getDownloadDir. */
    public static File getCacheDir() {
        return getDownloadDir();
    }

    /** The configuration file of theme {@code mode}; it exists once the theme is installed. */
    public static String resolvePath(String mode) {
        return resolvePath(mode, THEME_FILE);
    }

    /** A file of theme {@code mode}, {@code rel} being relative to its folder. */
    public static String resolvePath(String mode, String rel) {
        // For example, mode "1009" and rel "bg.png" give <files>/theme/1009/bg.png.
        return new File(new File(getThemeDir(), mode), rel).getPath();
    }

    public static String getThemePath(String mode) {
        return resolvePath(mode);
    }

    public static String getUnzippedThemePath(String mode) {
        // Returns the configuration file's path. ThemeDecoder.decode treats the existence of that
        // file as proof that the theme has been unpacked.
        return resolvePath(mode);
    }

    /**
     * An image of the current theme (ImageCache's source, else the stored theme id), cached by
     * path; null when the theme has no such file.
     */
    public static Bitmap loadBitmap(Context context, String rel) {
        String mode = ImageCache.getInstance().getSourceName();
        // When ImageCache reports an empty source name, the stored theme id chooses the folder
        // instead.
        if (mode.length() == 0) {
            mode = AppState.getThemeId(context);
        }
        String path = resolvePath(mode, rel);
        // The cache is keyed by full path, so the same relative name in two themes gives two
        // separate entries.
        Bitmap bitmap = ImageCache.getInstance().getCache().get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                ImageCache.getInstance().getCache().put(path, bitmap);
            } else {
                // Misses are not cached, so a missing file is checked and decoded again on every
                // call.
                Log.w(TAG, "no image " + path);
            }
        }
        return bitmap;
    }

    public static Bitmap load(Context context, String rel) {
        return loadBitmap(context, rel);
    }

    public static Bitmap decodeResource(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** Crops the bitmap's centre to the aspect of width x height, then scales it to that size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The larger ratio makes the source cover the target. For example, 1000x500 to 200x200
        // gives scale 0.4, a 500x500 crop starting at x 250, and then a scale-down to 200x200.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // min keeps the crop inside the bitmap when rounding overshoots by a pixel.
        int w = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    /** Lower-case hex MD5 of the file, null when it cannot be read. */
    public static String computeMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two hex digits, treating negative bytes as unsigned, so
                // the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing file or a missing MD5 algorithm, is logged and
            // turned into null.
            Log.e(TAG, "md5 " + path, e);
            return null;
        }
    }

    public static String getMd5(String path) {
        return computeMd5(path);
    }

    /** Unpacks the archive's folders and files into dir. */
    public static void unzip(File zip, File dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    // Directory entries only create folders. File entries create their parent
                    // folder as well, because an archive may list a file before its folder entry
                    // or without one.
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // Reading stops at the end of the current entry, so the next getNextEntry
                        // starts on a clean boundary.
                        copy(in, os);
                    }
                }
            }
        } catch (IOException e) {
            // A failed unpack is only logged: callers get no signal, and any files already written
            // stay on disk.
            Log.e(TAG, "unzip " + zip, e);
        }
    }

    public static void unzipFile(File zip, File dir) {
        unzip(zip, dir);
    }

    /** Copies assets/{@code name} into the theme dir under the same name. */
    public static void copyAsset(String name) {
        // Writes under the same name in the theme dir, overwriting any earlier copy.
        try (InputStream in = context().getAssets().open(name);
             OutputStream out = new FileOutputStream(new File(getThemeDir(), name))) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "copy asset " + name, e);
        }
    }

    /** Keeps the theme list's text as {@code <name>.json} in the files folder. */
    public static void saveThemeList(String name, String json) {
        // MODE_PRIVATE truncates the file, so each save replaces the whole previous text.
        try (OutputStream out = context().openFileOutput(name + ".json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "save theme list", e);
        }
    }

    /** The text saveThemeList kept under {@code name}, null when there is none. */
    public static String readCacheFile(String name) {
        try (InputStream in = context().openFileInput(name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Any IOException, including a file that does not exist, gives null.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Language of the default locale, lower case; Chinese carries its country, e.g. "zh_cn". */
    public static String getLocaleKey() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        // For example, zh with country TW gives "zh_tw", while en-US gives "en".
        return language.equals("zh") ? "zh_" + locale.getCountry().toLowerCase(Locale.ROOT) : language;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flags of 0 request no extra details; only whether NameNotFoundException is thrown
            // matters.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's download address (a store or web page) in whatever handles it. */
    public static void installApp(Context context, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the address, the failure is logged and the call returns
            // normally.
            Log.e(TAG, "no app for " + url, e);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Neither stream is closed here; callers close them with try-with-resources.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
