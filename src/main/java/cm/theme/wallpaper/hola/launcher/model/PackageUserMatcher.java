package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

final class PackageUserMatcher implements ItemFilter {
	final String packageName;
	final UserHandleCompat user;

	PackageUserMatcher(String pPackageName, UserHandleCompat pUser) {
		packageName = pPackageName;
		user = pUser;
	}

	/**
	 * Matches on the component's package and the item's user. info.user must be non-null
	 * here, unlike in ComponentUserMatcher.
	 */
	@Override
	public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
		return (cn.getPackageName().equals(packageName))
				&& (info.user.equals(user));
	}
}
