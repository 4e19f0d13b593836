/*
 * Holds how one preview item is drawn inside its FolderIcon: its offset, scale, tint alpha and
 * drawable.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.graphics.drawable.Drawable;

class PreviewSlot 
{

	final FolderIcon owner;
	float positionX;
	float positionY;
	float scale;
	int alpha;
	Drawable drawable;
	PreviewSlot(FolderIcon icon, float x, float y, float scale, int alpha) 
	{
		owner = icon;
		this.positionX = x;
		this.positionY = y;
		this.scale = scale;
		this.alpha = alpha;
	}
}
