/*
 * Toggles an app's selection when its BubbleTextView is clicked. The view's private-app icon flag
 * shows the state, and the AppItem in the view tag is added to or removed from the activity's
 * selectedApps.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

class AppItemClickListener implements View.OnClickListener
{

	final AddItemIntoFolderActivity activity;
	AppItemClickListener(AddItemIntoFolderActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		BubbleTextView bubbleTextView = (BubbleTextView) view;
		if (!bubbleTextView.getIsShowedPrivateAppIcon())
		{			
			bubbleTextView.setIsShowedPrivateAppIcon(true);
			// Invalidating redraws the view so the flag change shows at once.
			bubbleTextView.invalidate();
			AppItem ai = (AppItem) view.getTag();
			// The contains check keeps selectedApps free of duplicates.
			if (!activity.selectedApps.contains(ai))
			{
				activity.selectedApps.add(ai);
			}
			
		}
		else
		{			
			bubbleTextView.setIsShowedPrivateAppIcon(false);
			bubbleTextView.invalidate();
			AppItem ai = (AppItem) view.getTag();
			if (activity.selectedApps.contains(ai))
			{
				activity.selectedApps.remove(ai);
			}
		}
	}

}
