/*
 * Turns a theme's JSON configuration into a PackThemeItem tree wrapped in a DecodeResult. The
 * no-argument decode first makes sure the built-in theme is unpacked from its asset archive, then
 * hands its theme.json to the stream variant. The stream variant reads the root fields, each
 * screen and the hotseat group. readItems and readItem recurse through nested items, and fill sets
 * the fields every item shares. Parse failures come back as null rather than as an exception, and
 * the stream is closed in every case.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.model2.CustomViewThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.FolderThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.GroupThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.ScreenThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.ShortcutThemeItem;
import cm.theme.wallpaper.hola.launcher.model2.ThemeItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a theme's configuration, {@code <mode>/theme.json}, into a PackThemeItem. The root holds
 * version, description, density, grid ("cols,rows"), hasHotseat, hotseatHeight, hotseatCount,
 * background (the wallpaper image), type, and the ad switches disabled, adEntry (default true),
 * adMode and canDeleteItems (default true), then "screens" (each with screenId, background,
 * appId and "items") and "hotseat" (a group whose "items" form the dock). An item carries
 * itemType (1 group, 2 folder, 3 shortcut, 4 custom view) and the column names of its row:
 * title, icon, titleColor, type, appId, cellX, cellY, spanX, spanY, className, background,
 * intent, component, isSystemApp, downloadUrl, grid, resourceDir, enabled; groups and folders
 * list their children under "items". A shortcut with a system-app code as appId and no
 * component gets the component ActivityResolver finds on the device.
 */
public class ThemeDecoder {

    static final String TAG = "ThemeDecoder";

    /** Mode of the theme built into the assets. */
    public static final String DEFAULT_THEME = "1009";

    /** Decodes the built-in theme, unpacking its archive from the assets on first use. */
    public DecodeResult decode() throws IOException {
        // Copying and unpacking happen only when theme.json is missing, so a folder that already
        // holds it is reused as is.
        if (!new File(BitmapLoader.getUnzippedThemePath(DEFAULT_THEME)).exists()) {
            String name = "themepack_" + DEFAULT_THEME + ".zip";
            BitmapLoader.copyAsset(name);
            File zip = new File(BitmapLoader.getThemeDir(), name);
            // Unpacks into the theme dir, so the archive must contain <mode>/theme.json at its top
            // for the decode below to find the file.
            BitmapLoader.unzipFile(zip, zip.getParentFile());
            // The archive is deleted whether or not unzip succeeded. Unzip errors are only logged,
            // so a failed unpack surfaces as a FileNotFoundException from the FileInputStream
            // below.
            zip.delete();
        }
        return decode(DEFAULT_THEME, new FileInputStream(BitmapLoader.resolvePath(DEFAULT_THEME)));
    }

    /** Null when there is no stream or it holds no valid configuration. */
    public DecodeResult decode(String mode, InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            BitmapLoader.copy(in, text);
            // The whole stream is read into memory and parsed as UTF-8. Malformed JSON raises
            // JSONException, which the catch turns into null.
            JSONObject json = new JSONObject(text.toString("UTF-8"));
            DecodeResult result = new DecodeResult();
            result.name = mode;
            PackThemeItem pack = result.getData();
            pack.setTemplateMode(mode);
            pack.setVersion(json.optString("version"));
            pack.setDescription(json.optString("description"));
            pack.setDensity(json.optString("density"));
            // An absent grid falls back to "4,5", which matches the digits,digits form
            // DeviceProfile accepts.
            pack.setGrid(json.optString("grid", "4,5"));
            pack.setHasHotseat(json.optBoolean("hasHotseat"));
            pack.setHotseatHeight(json.optInt("hotseatHeight"));
            // Keeps the pack's existing hotseatCount when the key is absent; the other ints
            // default to 0.
            pack.hotseatCount = json.optInt("hotseatCount", pack.hotseatCount);
            pack.setBackground(json.optString("background", null));
            pack.setType(json.optInt("type"));
            pack.setDisabled(json.optBoolean("disabled"));
            pack.setHasAdEntry(json.optBoolean("adEntry", true));
            pack.setAdMode(json.optInt("adMode"));
            pack.setCanDeleteItems(json.optBoolean("canDeleteItems", true));
            JSONArray screens = json.optJSONArray("screens");
            // A missing screens array gives a pack with no screens rather than an error.
            for (int i = 0; screens != null && i < screens.length(); i++) {
                JSONObject s = screens.getJSONObject(i);
                ScreenThemeItem screen = new ScreenThemeItem();
                // A screen without screenId takes its array index, so the third entry gets 2.
                screen.setScreenId(s.optInt("screenId", i));
                screen.setBackground(s.optString("background"));
                screen.setAppId(s.optLong("appId", -1));
                readItems(s, screen);
                pack.addScreen(screen);
            }
            JSONObject hotseat = json.optJSONObject("hotseat");
            if (hotseat != null) {
                GroupThemeItem root = new GroupThemeItem();
                // The hotseat root gets the shared fields and then its children, while screens
                // receive their items directly.
                fill(root, hotseat);
                readItems(hotseat, root);
                pack.setRootGroup(root);
            }
            // Runs after every screen has been added above.
            pack.updateScreenCount();
            return result;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "theme " + mode, e);
            return null;
        } finally {
            // Closes the caller's stream on both success and failure; errors from close are
            // ignored.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Hands each entry of json's "items" to the parent. */
    private void readItems(JSONObject json, LoadCallback parent) throws JSONException {
        // A missing items array adds nothing. A JSONException from any nested item aborts the
        // whole decode.
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            ThemeItem item = readItem(items.getJSONObject(i));
            // Unknown item types come back as null and are skipped, so the rest of the list still
            // loads.
            if (item != null) {
                parent.onResult(item);
            }
        }
    }

    private ThemeItem readItem(JSONObject json) throws JSONException {
        switch (json.optInt("itemType")) {
            case 1: {
                GroupThemeItem group = new GroupThemeItem();
                group.setGrid(json.optString("grid", null));
                group.setBackground(json.optString("background", null));
                // Groups may contain groups or folders, so recursion goes as deep as the JSON
                // nests.
                readItems(json, group);
                return fill(group, json);
            }
            case 2: {
                FolderThemeItem folder = new FolderThemeItem();
                folder.setBackground(json.optString("background", null));
                readItems(json, folder);
                return fill(folder, json);
            }
            case 3: {
                ShortcutThemeItem shortcut = new ShortcutThemeItem();
                String component = json.optString("component", null);
                // The appId is resolved only when no component is listed. If that yields null and
                // no intent is listed either, the shortcut ends up with neither.
                if (component == null) {
                    component = ActivityResolver.resolveComponent(json.optInt("appId", -1));
                }
                String intent = json.optString("intent", null);
                // An explicit intent wins. Otherwise a launcher intent for the component is built
                // and stored in its URI string form.
                if (intent == null && component != null) {
                    intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(ComponentName.unflattenFromString(component)).toUri(0);
                }
                shortcut.setComponent(component);
                shortcut.setIntent(intent);
                shortcut.setSystemApp(json.optBoolean("isSystemApp"));
                shortcut.setBackground(json.optString("background", null));
                shortcut.setDownloadUrl(json.optString("downloadUrl", null));
                return fill(shortcut, json);
            }
            case 4: {
                CustomViewThemeItem view = new CustomViewThemeItem();
                view.setComponent(json.optString("component", null));
                view.setResourceDir(json.optString("resourceDir", null));
                // Custom views are enabled unless the key says otherwise.
                view.setEnabled(json.optBoolean("enabled", true));
                return fill(view, json);
            }
            default:
                // Reached for any other itemType, including a missing key, which optInt reads as
                // 0; the item is logged and dropped.
                Log.w(TAG, "unknown item " + json);
                return null;
        }
    }

    /** Sets the columns every item row has. */
    private ThemeItem fill(ThemeItem item, JSONObject json) {
        // Defaults are an empty title, white title colour, appId -1, cell 0,0 and a 1x1 span.
        item.setTitle(json.optString("title", ""));
        item.setIcon(json.optString("icon", null));
        item.setTitleColor(json.optString("titleColor", "#ffffff"));
        item.setType(json.optInt("type"));
        item.setAppId(json.optLong("appId", -1));
        item.setCellX(json.optInt("cellX"));
        item.setCellY(json.optInt("cellY"));
        item.setSpanX(json.optInt("spanX", 1));
        item.setSpanY(json.optInt("spanY", 1));
        item.className = json.optString("className", null);
        return item;
    }
}
