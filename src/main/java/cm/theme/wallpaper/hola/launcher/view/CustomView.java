/*
 * A RelativeLayout whose background follows its enabled state and which keeps asking to be redrawn
 * while a view animation runs.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {
	public boolean selected = false;
	int enabledColor;
	final int disabledColor = Color.parseColor("#E2E2E2");

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// The background is set on every call, even when the enabled state does not change.
		if (enabled) {
			setBackgroundColor(enabledColor);
		}
		else {
			setBackgroundColor(disabledColor);
		}

		this.invalidate();
	}

	boolean animating = false;

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		animating = true;
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		animating = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Invalidating from onDraw while the flag is set schedules another frame, so the view
		// redraws continuously until onAnimationEnd clears it.
		if (animating) {
			this.invalidate();
		}
	}
}
