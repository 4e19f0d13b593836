/*
 * Describes one workspace widget on top of the shared ItemInfo fields, adding the component it
 * shows, the provider component and a status value.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

import android.content.ComponentName;

/**
 * A widget on the workspace (itemType 4): an in-launcher view whose class is component, or an
 * app widget the user added, whose provider is component and whose app widget id is sourceId
 * (column appId, -1 for the views). The loader gives providerName and componentName the same
 * value.
 */
public class WidgetInfo extends ItemInfo {
    public ComponentName component;
    public ComponentName providerName;
    public int status;

    public WidgetInfo() {
        // The constructor fixes itemType, so every new instance reports type 4 without the caller
        // setting it.
        itemType = 4;
    }
}
