/*
 * Draws a circular progress ring with three parts: a thin white full circle, a thicker pink arc
 * that starts at the top and sweeps clockwise in proportion to progress over max, and a dot at the
 * arc's end. onSizeChanged sets the centre, radius and bounds that onDraw needs, and the music
 * player pushes values through onProgress.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

public class DiamondPlayerLoadView extends View implements ProgressCallback {
	private Paint ringPaint;
	private Paint progressPaint;
	private Paint dotPaint;
	private RectF bounds;
	/**
	 * Static, so every instance shares and draws the same progress and maximum.
	 */
	private static float progress;
	private int viewWidth;
	private int viewHeight;
	private Bitmap pointBitmap;
	private static float maxProgress;
	private PointPosition center;
	private int radius;

	public DiamondPlayerLoadView(Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public DiamondPlayerLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public DiamondPlayerLoadView(Context context) {
		super(context);
		initPaints();
	}

	public void initPaints() {
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2);
		ringPaint.setColor(Color.WHITE);
		progressPaint = new Paint();
		progressPaint.setDither(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(5);
		progressPaint.setColor(Color.rgb(255, 96, 148));
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setStrokeWidth(4);
		dotPaint.setColor(Color.rgb(255, 96, 148));
		progress = 0;
		maxProgress = 0;
		pointBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_load_point.png");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With progress 30 of max 120, a quarter, the sweep is 90 degrees and arc is 0. That puts
		// the dot at centre x plus radius, at three o'clock where the sweep ends; y is subtracted
		// because screen y grows downward.
		float progressAngle = (progress / maxProgress) * 360;
		float arc = -(float) ((progress / maxProgress) * Math.PI * 2)
				+ (float) (Math.PI / 2);
		float pointX = center.getX() + (float) (radius * Math.cos(arc));
		float pointY = center.getY() - (float) (radius * Math.sin(arc));
		canvas.drawArc(bounds, 0, 360, false, ringPaint);
		canvas.drawArc(bounds, -90, progressAngle, false, progressPaint);
		canvas.drawCircle(pointX, pointY, 8, dotPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
		center = new PointPosition(this, viewWidth / 2, viewHeight / 2);
		// Half the smaller side minus 8, the dot's radius, keeps the dot inside the view; a 200 by
		// 160 view gives 72.
		radius = (viewHeight > viewWidth ? viewWidth : viewHeight) / 2 - 8;
		bounds = new RectF(center.getX() - radius, center.getY() - radius,
				center.getX() + radius, center.getY() + radius);

	}

	@Override
	public void onProgress(int progress, int max) {
		this.progress = progress;
		maxProgress = max;
		// postInvalidate lets this be called from a thread other than the UI thread, such as a
		// timer task.
		postInvalidate();
	}

}
