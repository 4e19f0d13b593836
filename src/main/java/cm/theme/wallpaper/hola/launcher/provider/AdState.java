/*
 * Holds process-wide state for the ad views, the ad slots' screen ids and the app lists that the
 * private-apps and app-selector screens pass on. Every member is static, so all screens read and
 * write the same objects directly. The collections marked final keep one identity for the whole
 * process: callers change their contents and never replace them.
 */
package cm.theme.wallpaper.hola.launcher.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

/** Process-wide state of the ad views and of the lists the private-apps screen hands on. */
public class AdState {

    /** 0 while ads may still be loaded. */
    public static int state;
    public static boolean adLoaded;
    public static boolean adFlag;
    /** True while the pull-down ad panel is shown. */
    public static boolean panelShowing;
    /** Index 1-3 of the ad handle's current image. */
    public static int toyIndex;
    /** Name of the theme that was current before the last theme load. */
    public static String currentSource;

    /** Hidden and shown-again app lists ("hideListKey", "showAgainListKey") of the private-apps screen. */
    public static final HashMap<String, ArrayList<String>> appListMap = new HashMap<String, ArrayList<String>>();
    /** The same map as appListMap, as the launcher reads it. */
    public static final HashMap<String, ArrayList<String>> adMap = appListMap;
    /**
     * Final like the maps above, so any reference taken earlier keeps seeing the same list, and
     * updates must add to or clear its contents.
     */
    public static final ArrayList<AppItem> privateApps = new ArrayList<AppItem>();
    /** Apps picked in the app selector. */
    public static List<AppItem> allApps = new ArrayList<AppItem>();
    /** Screen ids per ad slot, saved once per slot for the default theme. */
    public static final HashMap<Integer, ArrayList<Long>> sAdScreenIds = new HashMap<Integer, ArrayList<Long>>();
}
