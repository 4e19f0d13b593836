/*
 * Every touch goes first to a scale detector, and to a gesture detector for taps and drags only
 * while no pinch is under way. The first pinch switches to matrix scaling, seeded from the matrix
 * the current scale type produced. Each pinch then multiplies zoom within 1 to MAX_ZOOM, while
 * drags move the matrix only when zoomed. After every change apply pins the image to the view's
 * edges. canScrollHorizontally reports the room left, so an enclosing pager can choose between
 * panning and paging.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that zooms with two fingers (up to four times the size it is shown at) and pans while
 * zoomed; a single tap is handed to the ImageTouchListener.
 */
public class TouchImageView extends ImageView {
    static final float MAX_ZOOM = 4f;

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private final Matrix matrix = new Matrix();
    private ImageTouchListener tapListener;
    /**
     * Magnification relative to the seeded matrix. onScale's clamp keeps it in 1..MAX_ZOOM, and
     * any non-matrix scale type resets it to 1.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onImageTap(TouchImageView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // zooming starts from the image as shown
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the step so that zoom times factor stays within 1..MAX_ZOOM. At zoom 3 a
                // detector factor of 2 is cut to 4/3, reaching exactly 4. At zoom 1.2 a factor of
                // 0.5 becomes 1/1.2, landing back on 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /** A new scale type (the loaders set one for each image) shows the image unzoomed. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        if (scaleType != ScaleType.MATRIX) {
            zoom = 1f;
        }
    }

    public void setOnImageTapListener(ImageTouchListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        // While a pinch is in progress the gesture detector gets no events, so a two-finger move
        // is not also read as a drag or a tap.
        if (!scaler.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    /** True while a zoomed image has more of itself beyond that side of the view. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = bounds();
        if (zoom <= 1f || bounds == null) {
            return false;
        }
        // The one-pixel margin absorbs float rounding after apply has pinned an edge exactly at 0
        // or at the width.
        return direction < 0 ? bounds.left < -1 : bounds.right > getWidth() + 1;
    }

    /** Keeps the image over the view: no gap at an edge while it is larger, centred while smaller. */
    private void apply() {
        // The matrix is set first because bounds maps through getImageMatrix, so it measures the
        // image after this change.
        setImageMatrix(matrix);
        RectF bounds = bounds();
        if (bounds == null) {
            return;
        }
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Centres a span no larger than the view. For left 10 and right 90 in a width of 200,
            // the shift is (200-90-10)/2 = 50, moving the span to 60..140.
            return (size - end - start) / 2;
        }
        // For a span larger than the view, closes a gap at the start or at the end. When both
        // edges already lie outside the view, the span is left where it is.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private RectF bounds() {
        if (getDrawable() == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        return bounds;
    }
}
