/*
 * A bitmap-backed view added straight into the drag layer: show attaches, sizes and places it,
 * move shifts it, and remove detaches it. Position lives only in the translation, so moving the
 * view never needs a new layout pass.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The picture of a dragged item that floats over the drag layer and follows the finger. The
 * registration point is where the finger holds the picture.
 */
public class DragView extends View {
    final Bitmap bitmap;
    final int registrationX;
    final int registrationY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the bitmap's size, whatever the parent asks for.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    /** Adds the picture to the layer with the registration point at (touchX, touchY). */
    public void show(ViewGroup layer, int touchX, int touchY) {
        layer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        // Measure and layout are forced so the view has its size and a top-left at 0,0 at once;
        // the translation then places it.
        measure(0, 0);
        layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        move(touchX, touchY);
    }

    public void move(int touchX, int touchY) {
        // Translation puts the registration point under the touch: with registration (50, 30), a
        // touch at (300, 400) gives a translation of (250, 370).
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        // Does nothing for a view that is already detached, so a second call has no effect.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
