/*
 * Sets itemType 1 and adds minimum spans, a label and an untyped extra to the base item.
 */
package cm.theme.wallpaper.hola.launcher.model.item;

/**
 * A group of items shown together (itemType 1), such as the hotseat of a theme.
 */
public class GroupInfo extends ItemInfo {
    public int minSpanX = 1;
    public int minSpanY = 1;
    public String label;
    public Object extra;

    public GroupInfo() {
        itemType = 1;
    }
}
