/*
 * Draws an index strip that splits its height into equal slots, one per character, and highlights
 * the characters whose rows are visible in the list. While touched, it reports the character under
 * the finger. The '%' entry is drawn as a bitmap rather than text. Characters come from
 * setDisplayChar, and highlights come from setVisibleChar, which the scroll listener calls.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.List;

public class SideBar extends View {
  /**
   * Null until the scroll listener first sets it; drawing treats null as nothing highlighted.
   */
  public List<Character> visibleLetters;
  private OnLetterChangedListener listener;
  /**
   * Slot order for both drawing and touch mapping; while null, nothing is drawn and touches are
   * not handled.
   */
  public Character[]      letters;

  private Bitmap         normalIcon;
  private Bitmap         selectedIcon;

  public SideBar(Context context) {
    this(context, null);
  }

  public SideBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both icons are decoded once here and reused on every draw.
    normalIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently_normal);
    selectedIcon =
        BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = getHeight();
    int width = getWidth();
    if (letters == null || letters.length <= 0) {
      return;
    }

    // Uses integer division: a 500 px height with 12 characters gives 41 px slots, and the 8 px
    // left over at the bottom stay empty.
    int singleHeight = height / letters.length;

    for (int i = 0; i < letters.length; i++) {
      if (letters[i] == '%') {// recently Icon
        paint.reset();
        paint.setAntiAlias(true);

        if (visibleLetters != null && visibleLetters.contains('%')) {
          paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
          // The icon's top edge sits at the vertical middle of its slot.
          canvas.drawBitmap(selectedIcon, width / 2.0f - selectedIcon.getWidth() / 2.0f, i
              * singleHeight + singleHeight / 2, paint);
        } else {
          paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
          canvas.drawBitmap(normalIcon, width / 2.0f - selectedIcon.getWidth() / 2.0f, i
              * singleHeight + singleHeight / 2, paint);
        }
      } else { // letter
        paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.foto_sidebar_textSize));
        paint.setFakeBoldText(true);

        if (visibleLetters != null && visibleLetters.contains(letters[i])) {
          paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
        }
        float xPos = width / 2 - paint.measureText(String.valueOf(letters[i])) / 2.0f;
        canvas.drawText(String.valueOf(letters[i]), xPos, i * singleHeight + singleHeight, paint);
        // The Paint is shared by every draw, so it is reset after each letter.
        paint.reset();
      }
    }
  }

  private int       touchIndex = -1;
  private Paint     paint      = new Paint();

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    boolean flag = false;
    if (letters == null) return flag;
    // Returns true whenever characters are set, so the view takes the whole gesture.
    flag = true;
    final int action = event.getAction();
    final float y = event.getY();// 点击y坐标
    final OnLetterChangedListener listener = this.listener;
    // Maps the touch y proportionally to a slot: y=250 in a 500 px view with 12 characters gives
    // 6. A y outside the view can give an index outside 0..length-1, which is filtered below.
    final int index = (int) (y / getHeight() * this.letters.length);// 获取index
    final int oldIndex = touchIndex;
    switch (action) {
    case MotionEvent.ACTION_UP:
      // Resetting to -1 on release lets the next touch on the same slot fire again.
      touchIndex = -1;
      invalidate();
      break;
    default:
      // Only a change of slot notifies, so moving within one slot does not repeat the callback.
      if (oldIndex != index) {
        if (0 <= index && index < this.letters.length) {
          if (listener != null) {
            listener.onLetterChanged(letters[index]);
          }
        }
        this.touchIndex = index;
        invalidate();
      }
      break;
    }
    return flag;
  }

  public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
    this.listener = listener;
  }

  /**
   * Does not invalidate; the new characters appear on the next redraw.
   */
  public void setDisplayChar(Character[] letters) {
    this.letters = letters;
  }

  /**
   * Null is ignored, which keeps the previous highlights.
   */
  public void setVisibleChar(List<Character> showChars) {
    if (showChars != null) {
      this.visibleLetters = showChars;
      this.invalidate();
    }
  }

}
