/*
 * When a preview helper's animation ends, this detaches the helper from its cell layout and shows
 * the folder icon's preview background again. Each step is skipped if its reference is null.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderAnimatorEndListener extends AnimatorListenerAdapter 
{

	final FolderPreviewHelper controller;
	FolderAnimatorEndListener(FolderPreviewHelper preview) 
	{
		this.controller = preview;
	}
	
	@Override
	public void onAnimationEnd(Animator animation)
	{
        if (controller.cellLayout != null)
        {
            controller.cellLayout.removePreviewHelper(controller);
        }
        if (controller.folderIcon != null)
        {
        	controller.folderIcon.mPreviewBackground.setVisibility(View.VISIBLE);
        }
	}

}
