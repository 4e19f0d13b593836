package cm.theme.wallpaper.hola.launcher.compat;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

/** An item handed to the launcher to be bound on the workspace. */
public class WorkspaceItem extends ItemInfo {
}
