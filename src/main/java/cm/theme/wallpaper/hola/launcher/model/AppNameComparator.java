/*
 * Comparator ordering AppItems by user, then by collated title, falling back to component name.
 */
package cm.theme.wallpaper.hola.launcher.model;

import com.crashlytics.android.Crashlytics;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

final class AppNameComparator implements Comparator {
	final Collator collator;

	AppNameComparator(Collator pCollator) {
		collator = pCollator;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareApps((AppItem) a, (AppItem) b);
	}

	/**
	 * Different users sort by their string forms. For the same user, two titles compare by
	 * collator after trimming. A null title on a alone gives -1, and two null titles compare
	 * component names. A null title on b alone keeps the default 1. A NullPointerException is sent
	 * to crash and analytics reporting and also yields 1.
	 */
	public final int compareApps(AppItem a, AppItem b) {
		int result = 1;
		try {
			if (a.user.equals(b.user)) {
				if (a.title != null && b.title != null) {
					result = collator.compare(a.title.toString().trim(),
							b.title.toString().trim());
				} else if ((a.title == null) || (b.title != null)) {
					if (a.title == null && b.title != null) {
						return -1;
					}
					result = a.componentName.compareTo(b.componentName);
				}
			} else {
				result = a.user.toString().compareTo(b.user.toString());
			}
		} catch (NullPointerException e) {
			Crashlytics.logException(e);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("AppInfoA", a == null?"":a.toString());
			params.put("AppInfoB", b == null?"":b.toString());
			com.flurry.android.FlurryAgent.logEvent("AppNameComparatorException", params);
		}
		return result;
	}
}
