/*
 * Static readers over org.json objects. They accept a null object as well as missing keys, and
 * return null or the caller's default instead of throwing. They also read a whole asset file as
 * UTF-8 text, for parsing with these readers.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Lenient JSON readers: a missing key or a wrong type gives null or the given default. */
public class JsonUtils {

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        // optJSONArray gives null both when the key is missing and when its value is not an array.
        return obj == null ? null : obj.optJSONArray(key);
    }

    /** Same as getJSONArray. */
    public static JSONArray getJsonArray(JSONObject obj, String key) {
        return getJSONArray(obj, key);
    }

    /** The value as text (numbers as their digits), or null when absent. */
    public static String getString(JSONObject obj, String key) {
        return getString(obj, key, null);
    }

    public static String getString(JSONObject obj, String key, String def) {
        // isNull is true for a missing key and for JSON null. Either way the caller's default
        // comes back, never the text "null".
        return obj == null || obj.isNull(key) ? def : obj.optString(key, def);
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean def) {
        // optBoolean also accepts the strings "true" and "false"; any other value gives def.
        return obj == null ? def : obj.optBoolean(key, def);
    }

    public static long getLong(JSONObject obj, String key, long def) {
        return obj == null ? def : obj.optLong(key, def);
    }

    public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject def) {
        JSONObject o = obj == null ? null : obj.optJSONObject(key);
        return o == null ? def : o;
    }

    /** Text of an asset file (UTF-8), or null when it cannot be read. */
    public static String readJsonFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // A missing asset throws FileNotFoundException, which is an IOException, so it also
            // ends in null. The try-with-resources closes the stream on every path.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w("JsonUtils", "cannot read " + name, e);
            return null;
        }
    }
}
