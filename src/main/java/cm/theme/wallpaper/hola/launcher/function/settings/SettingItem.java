/*
 * Data for one settings row: title, type, left and right icon resources, an optional target
 * activity class and an optional callback. The type picks both the adapter layout and what
 * performAction does on a tap; only the right icon can change after construction.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import android.content.Intent;
import android.view.View;

public class SettingItem {

    private String title;
    private int iconRes;
    private int type;
    private int rightIconRes;
    private Class targetClass;
    /**
     * Null when the six-argument constructor is used.
     */
    private ActionCallback callback;
    final SettingActivity activity;
    public SettingItem(SettingActivity settingActivity,
                       String title, int type, int iconRes, int rightIconRes, Class targetClass) {
        activity = settingActivity;
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
        this.rightIconRes = rightIconRes;
        this.targetClass = targetClass;
    }

    public void setRightIconRes(int rightIconRes) {
        this.rightIconRes = rightIconRes;
    }

    public SettingItem(SettingActivity settingActivity, String title, int type, int iconRes, int rightIconRes, Class targetClass, ActionCallback callback) {
        this(settingActivity, title, type, iconRes, rightIconRes, targetClass);
        this.callback = callback;
    }

    /**
     * These values double as adapter view types and must stay within 0 to 3 for getViewTypeCount.
     */
    public static final int JUST_SHOW = 1;
    public static final int TOACTIVITY = 0;
    public static final int BLACK_LINE = 2;
    public static final int JUST_SHOW_ICON = 3;



    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getRightIconRes() {
        return rightIconRes;
    }

    /**
     * JUST_SHOW and JUST_SHOW_ICON only run the callback if present; TOACTIVITY runs the callback
     * if present, otherwise starts targetClass; BLACK_LINE and unknown types do nothing. The
     * callback always gets null.
     */
    public void performAction(View view) {
        switch (type) {
            case JUST_SHOW:
                if (callback != null) {
                    callback.onAction(null);
                }
                break;
            case TOACTIVITY:
                if (callback != null) {
                    callback.onAction(null);
                } else {
                    Intent intent = new Intent(activity, targetClass);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                break;
            case JUST_SHOW_ICON:
                if (callback != null) {
                    callback.onAction(null);
                }
                break;
        }
    }

}
