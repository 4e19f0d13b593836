/*
 * Adapts ItemRankComparator's compareRank to java.util.Comparator, so lists of AppItem can be
 * passed to the standard sort methods; the rank comparator is built once per instance.
 */
package cm.theme.wallpaper.hola.launcher.model;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.Comparator;

/**
 * Orders apps by rank, highest first, through ItemRankComparator.
 */
class AppComparator implements Comparator<AppItem> {
    final ItemRankComparator ranks = new ItemRankComparator();

    @Override
    public int compare(AppItem a, AppItem b) {
        return ranks.compareRank(a, b);
    }
}
