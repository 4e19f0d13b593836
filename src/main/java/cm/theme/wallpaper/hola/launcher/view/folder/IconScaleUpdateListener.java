/*
 * Sets a FolderPreviewHelper's highlight sizes from an animated value. At 0 the outer size is 1.3
 * and the inner 1.15 times scaleBase; at 1 both equal scaleBase. The cell layout, if set, redraws
 * on every frame.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.ValueAnimator;

class IconScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener 
{

	final FolderPreviewHelper controller;
	final int scaleBase;
	IconScaleUpdateListener(FolderPreviewHelper preview, int scaleBase) 
	{
		this.controller = preview;
		this.scaleBase = scaleBase;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
        float value = (Float) animator.getAnimatedValue();
        controller.outerSize = (1.0f + (0.3f * (1.0f - value))) * ((float) this.scaleBase);
        controller.innerSize = (1.0f + (0.15f * (1.0f - value))) * ((float) this.scaleBase);
        if (controller.cellLayout != null)
        {
            controller.cellLayout.invalidate();
        }  
	}

}
