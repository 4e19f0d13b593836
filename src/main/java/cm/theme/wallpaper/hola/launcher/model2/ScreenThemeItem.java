/*
 * Holds one workspace screen and the items loaded onto it. saveTo writes a screen row, then each
 * item in load order.
 */
package cm.theme.wallpaper.hola.launcher.model2;

import android.content.ContentValues;

import cm.theme.wallpaper.hola.launcher.shortcut.LoadCallback;

import java.util.ArrayList;

public class ScreenThemeItem implements LoadCallback {

    private int screenId;
    private String background = "";
    private long appId = -1L;

    private ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();

    @Override
    public void onResult(ThemeItem item) {
        items.add(item);
    }

    public void setScreenId(int screen_id) {
        this.screenId = screen_id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String bg) {
        this.background = bg;
    }

    public void setAppId(long app_id) {
        this.appId = app_id;
    }

    public void saveTo(ThemeWriter writer, int position) {
        ContentValues cvs = new ContentValues();
        // The row id is screenId plus one, and the same value is the screen each item is placed
        // on; screenId 0 gives _id 1.
        cvs.put("_id", (screenId + 1));
        cvs.put("screenRank", position);
        cvs.put("appId", appId);
        cvs.put("background", background);
        writer.insert(cvs, 3);
        for(int i=0;i<items.size();i++){
            ThemeItem item = items.get(i);
            // Items on a screen get parent -1 and keep their own container value.
            item.saveTo(writer, screenId+1,-1L);
        }
    }
}
