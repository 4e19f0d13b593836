/*
 * Comparator sorting AppItems by descending rank.
 */
package cm.theme.wallpaper.hola.launcher.model;

import java.util.Comparator;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

final class ItemRankComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		return compareRank((AppItem) a, (AppItem) b);
	}

	// higher rank first
	public final int compareRank(AppItem a, AppItem b) {
		// For example, ranks 5 and 3 give -1, so 5 sorts first; equal ranks give 0.
		return a.rank < b.rank ? 1 : a.rank > b.rank ? -1 : 0;
	}
}
