/*
 * A grid view that measures to the full height of all its cells instead of scrolling, so it can
 * sit inside a list row.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridview extends GridView {
  public NoScrollGridview(final Context context) {
    super(context);
  }

  public NoScrollGridview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // An AT_MOST spec with a very large bound lets the grid take its whole content height.
    // Shifting right by two keeps the value within MeasureSpec's size bits.
    final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
