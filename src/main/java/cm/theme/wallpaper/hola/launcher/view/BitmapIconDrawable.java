/*
 * Draws an app icon bitmap scaled into its bounds, with an optional corner badge for the removable
 * or selected state. The color filter depends on two inputs, a grayscale flag and a tint level. A
 * change to either runs updateColorFilter, which picks a gray matrix, a gray-plus-brightness
 * matrix, a cached white SRC_ATOP filter, or no filter. The tint level is also exposed as the
 * iconAlpha property so an ObjectAnimator can drive it, and setBrightened runs that animation with
 * PulseInterpolator. The gray matrix and the filter cache are static and shared by all instances.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import cm.theme.wallpaper.hola.launcher.R;

public class BitmapIconDrawable extends Drawable {

	public static final TimeInterpolator INTERPOLATOR = new PulseInterpolator();
    /**
     * Built on the first grayscale update and then reused by every instance.
     */
    private static ColorMatrix grayMatrix;
    /**
     * Static scratch matrix. It seeds grayMatrix once, and the gray-with-tint case overwrites it
     * on each update.
     */
    private static final ColorMatrix tempMatrix = new ColorMatrix();
    /**
     * White SRC_ATOP filters keyed by tint level, so each level is created only once across all
     * instances.
     */
    private static final SparseArray<ColorFilter> filterCache = new SparseArray<ColorFilter>();
    private ObjectAnimator brightnessAnimator;
    private final Bitmap bitmap;
    private final Paint paint;
    private int alpha;
    private int tint;
    private boolean grayscale;
    private boolean brightened;
    private boolean removable;
    /**
     * Taken from getBounds() right after the bounds are set to the bitmap size. draw reads only
     * its right and bottom edges.
     */
    private Rect drawBounds;
    private PaintFlagsDrawFilter drawFilter;

    private boolean selected;
    private Context context;

    public BitmapIconDrawable(Bitmap bitmap, Context context) {
        this.paint = new Paint();
        this.tint = 0;
        this.grayscale = false;
        this.brightened = false;
        this.removable = false;
        this.drawBounds = null;
        this.drawFilter = null;
        this.selected = false;

        this.context = context;
        this.alpha = 255;
        this.bitmap = bitmap;
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.drawBounds = getBounds();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        // Used in the plain case. It clears no flags and turns on bitmap filtering for the canvas.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void draw(Canvas canvas) {
        // The removable badge takes priority over the selected badge when both flags are set.
        if (removable) {
            // Badge box in the top-left corner, partly outside the icon. For a 100x100 icon it
            // runs from (-20,-20) to (25,25). Its bottom edge is also derived from right, so the
            // box stays square.
            Rect r = new Rect(-this.drawBounds.right / 5, -this.drawBounds.bottom / 5, this.drawBounds.right / 4, this.drawBounds.right / 4);
            Rect r1 = new Rect(0, 0, this.drawBounds.right, this.drawBounds.bottom);

            Bitmap removableBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.app_remove);

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(this.bitmap, null, r1, this.paint);
            canvas.drawBitmap(removableBitmap, null, r, this.paint);
        } else if (selected) {
            // Badge box at the top-right. For right=100 it runs from (80,-12) to (116,25), because
            // integer division truncates -12.5 to -12.
            Rect r = new Rect(this.drawBounds.right * 4 / 5, -this.drawBounds.right / 8, this.drawBounds.right * 7 / 6, this.drawBounds.right / 4);
            Rect r1 = new Rect(0, 0, this.drawBounds.right, this.drawBounds.bottom);

            Bitmap selectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_privateapp_select);

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(this.bitmap, null, r1, this.paint);
            canvas.drawBitmap(selectedBitmap, null, r, this.paint);
        } else {
            Rect r = new Rect(0, 0, this.drawBounds.right, this.drawBounds.bottom);

            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(this.bitmap, null, r, this.paint);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The paint applies this alpha to every bitmap drawn, including the badges.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
    }

    public void setFilterBitmap(boolean filter) {
        this.paint.setFilterBitmap(filter);
        this.paint.setAntiAlias(filter);
    }

    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    /**
     * The minimum size follows the current bounds, not the bitmap size.
     */
    public int getMinimumWidth() {
        return getBounds().width();
    }

    public int getMinimumHeight() {
        return getBounds().height();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setGrayscale(boolean grayscale) {
        // The filter is rebuilt only when the flag actually changes.
        if (this.grayscale != grayscale) {
            this.grayscale = grayscale;
            updateColorFilter();
        }
    }

    public void setBrightened(boolean brightened) {
        // The animator pulses the white tint (property "iconAlpha") to 100 and back over 2
        // seconds. Turning it off cancels the animator and clears the tint.
        if (this.brightened != brightened) {
            this.brightened = brightened;
            if (this.brightened) {
                // With a single target value, the animator takes its start value from
                // getIconAlpha. Because the pulse curve ends at 0, the tint returns to where it
                // started.
                brightnessAnimator = ObjectAnimator.ofInt(this, "iconAlpha", 100).setDuration(2000L);
                brightnessAnimator.setInterpolator(INTERPOLATOR);
                brightnessAnimator.start();
            } else if (brightnessAnimator != null) {
                brightnessAnimator.cancel();
                setTintLevel(0);
            }
        }
        // Redraws even when the flag did not change.
        invalidateSelf();
    }

    public int getTint() {
        return tint;
    }

    /**
     * A level of 0 means no tint. Repeated equal levels skip both the rebuild and the redraw.
     */
    public void setTintLevel(int tint) {
        if (this.tint != tint) {
            this.tint = tint;
            updateColorFilter();
            invalidateSelf();
        }
    }

    /**
     * The white tint of a folder preview's back slots (FolderIcon), 0..80, and of the
     * setBrightened pulse, up to 100.
     */
    public int getIconAlpha() {
        return getTint();
    }

    public void setIconAlpha(int alpha) {
        setTintLevel(alpha);
    }

    private void updateColorFilter() {
        if (grayscale) {
            // preConcat places tempMatrix first, so the scale-and-offset step runs before
            // saturation is set to 0.
            if (grayMatrix == null) {
                grayMatrix = new ColorMatrix();
                grayMatrix.setSaturation(0.0F);
                tempMatrix.set(new float[]{
                    0.490196078F, 0.0F, 0.0F, 0.0F, 130F,
                    0.0F, 0.490196078F, 0.0F, 0.0F, 130F,
                    0.0F, 0.0F, 0.490196078F, 0.0F, 130F,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
                });
                grayMatrix.preConcat(tempMatrix);
            }
            if (tint == 0) {
                paint.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
            } else {
                // Brightness is applied first, then postConcat makes grayMatrix act on the
                // brightened color. This reuses tempMatrix because the gray matrix is already
                // built.
                applyBrightness(tempMatrix, tint);
                tempMatrix.postConcat(grayMatrix);
                paint.setColorFilter(new ColorMatrixColorFilter(tempMatrix));
            }
        } else if (tint != 0) {
            ColorFilter colorfilter = filterCache.get(tint);
            if (colorfilter == null) {
                // The tint becomes the alpha of a white overlay drawn only where the icon has
                // pixels. For example, tint 100 lays white at alpha 100 of 255.
                colorfilter = new PorterDuffColorFilter(Color.argb(tint, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                filterCache.put(tint, colorfilter);
            }
            paint.setColorFilter(colorfilter);
        } else {
            // When grayscale is off and the level is 0, any filter is cleared.
            paint.setColorFilter(null);
        }
    }

    /**
     * Scales RGB by 1 - level/255 and adds level. For example, level=51 gives 0.8c+51, so 0 maps
     * to 51 and 255 stays 255.
     */
    private static void applyBrightness(ColorMatrix matrix, int level) {
        // Dividing by 255F keeps float division. At level 255 the scale is 0, so every channel
        // becomes 255.
        float scale = 1.0F - level / 255F;
        matrix.setScale(scale, scale, scale, 1.0F);
        float[] array = matrix.getArray();
        // Indexes 4, 9 and 14 are the offset column of the red, green and blue rows in the 4x5
        // array.
        array[4] = level;
        array[9] = level;
        array[14] = level;
    }
}
