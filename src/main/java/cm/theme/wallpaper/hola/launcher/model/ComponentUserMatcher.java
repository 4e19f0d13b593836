/*
 * Item filter matching a given component, and also the given user unless the item has no user.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

class ComponentUserMatcher implements ItemFilter {
    final LauncherModel model;
    final ComponentName component;
    final UserHandleCompat user;

    ComponentUserMatcher(LauncherModel pModel, ComponentName pComponent,
            UserHandleCompat pUser) {
        model = pModel;
        component = pComponent;
        user = pUser;
    }

    @Override
    public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
        // An item with a null user matches on component alone; the same component with a different
        // user gives false only when info.user is set.
        return info.user == null ? cn.equals(component)
                : ((cn.equals(component)) && (info.user.equals(user)));
    }

}
