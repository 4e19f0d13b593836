package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's wallpaper catalogue, for both catalogue hosts (global and CN), from the
 * folder stubs/data/cdn.dl.wallhost-global.example/locker/wallpaper: each sub-folder named by a
 * number is a category, its title.txt holding the title and the Chinese title on two lines, its
 * PNG files the wallpapers and thumbs/ their thumbnails of the same names. Answers
 * cates/wallpapercates.json (the categories), wallpaperlist<id>.json (a category's wallpapers)
 * and the images, in the reply shapes the app's parsers read.
 */
final class WallpaperCatalogue {

    static final String PREFIX = "/locker/wallpaper/";
    static final File ROOT = new File(StubServer.DATA, "cdn.dl.wallhost-global.example/locker/wallpaper");

    private WallpaperCatalogue() {
    }

    /** The reply's body, null for 404 (another host, or no such file). */
    static byte[] reply(String host, String path) throws Exception {
        if (!host.matches("cdn\\.dl\\.wallhost-(global|cn)\\.example")) {
            return null;
        }
        String name = path.substring(PREFIX.length());
        if (name.equals("cates/wallpapercates.json")) {
            return json(new JSONObject().put("data", categories()));
        }
        if (name.matches("wallpaperlist\\d+\\.json")) {
            return wallpapers("http://" + host + PREFIX, name.replaceAll("\\D", ""));
        }
        File file = new File(ROOT, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    static JSONArray categories() throws Exception {
        JSONArray list = new JSONArray();
        File[] folders = ROOT.listFiles(f -> f.getName().matches("\\d+") && f.isDirectory());
        Arrays.sort(folders, (a, b) -> Integer.parseInt(a.getName()) - Integer.parseInt(b.getName()));
        for (File folder : folders) {
            List<String> titles = Files.readAllLines(new File(folder, "title.txt").toPath(), StandardCharsets.UTF_8);
            list.put(new JSONObject().put("id", Integer.parseInt(folder.getName()))
                    .put("title", titles.get(0)).put("chinese_title", titles.size() > 1 ? titles.get(1) : ""));
        }
        return list;
    }

    /** The category's wallpapers by name; an unknown or empty category has an empty list. */
    static byte[] wallpapers(String base, String id) throws Exception {
        File folder = new File(ROOT, id);
        String[] names = folder.list((dir, n) -> n.endsWith(".png"));
        JSONArray list = new JSONArray();
        if (names != null) {
            Arrays.sort(names);
            for (String file : names) {
                String title = file.substring(0, file.length() - 4);
                list.put(new JSONObject().put("isChina", false).put("title", title).put("desc", title)
                        .put("thumb_url", base + id + "/thumbs/" + file).put("pic_url", base + id + "/" + file));
            }
        }
        return json(new JSONObject().put("data", list).put("meta", new JSONObject().put("mixid", list.length())));
    }

    private static byte[] json(JSONObject reply) {
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
