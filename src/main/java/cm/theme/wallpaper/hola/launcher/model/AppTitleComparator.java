/*
 * Lets AppNameComparator's compareApps act as a Comparator over AppItem, for sorting app lists.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by title (user, then title, then component), through AppNameComparator.
 */
class AppTitleComparator implements Comparator<AppItem> {
    final AppNameComparator names;

    /**
     * The collator is handed once to AppNameComparator and kept for every comparison.
     */
    AppTitleComparator(Collator collator) {
        names = new AppNameComparator(collator);
    }

    @Override
    public int compare(AppItem a, AppItem b) {
        return names.compareApps(a, b);
    }
}
