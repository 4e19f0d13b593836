/*
 * Sorts widget providers and shortcut activities by display label, loading each label from the
 * package manager once per object and keeping it in labels. The map is never cleared, so it grows
 * with every object compared.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders widget providers and shortcut activities together, by label.
 */
class ShortcutComparator implements Comparator<Object> {
    final Context context;
    final PackageManager pm;
    final Collator collator = Collator.getInstance();
    final HashMap<Object, String> labels = new HashMap<Object, String>();

    ShortcutComparator(Context context) {
        this.context = context;
        pm = context.getPackageManager();
    }

    private String label(Object o) {
        String label = labels.get(o);
        if (label == null) {
            // Anything that is not an AppWidgetProviderInfo is cast to ResolveInfo, so any other
            // type throws ClassCastException.
            CharSequence cs = o instanceof AppWidgetProviderInfo
                    ? ((AppWidgetProviderInfo) o).loadLabel(pm) : ((ResolveInfo) o).loadLabel(pm);
            // A null label becomes empty and the rest are trimmed, so unlabelled entries sort
            // ahead of labelled ones and leading spaces do not affect the order.
            label = cs == null ? "" : cs.toString().trim();
            labels.put(o, label);
        }
        return label;
    }

    @Override
    public int compare(Object a, Object b) {
        // The Collator follows the default locale's rules, so the order matches the device
        // language rather than raw character codes.
        return collator.compare(label(a), label(b));
    }
}
