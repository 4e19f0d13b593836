/*
 * After each scroll step, tells the side bar which index characters have rows on screen so it can
 * highlight them.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

class VisibleLettersScrollListener implements AbsListView.OnScrollListener {
  final SortAppsCustomizeView sortView;

  VisibleLettersScrollListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

    if (sortView.appAdapter == null || sortView.appAdapter.getCount() == 0) {
      return;
    }

    List<Character> listChar = new ArrayList<Character>();

    // Each visible row is mapped to its key through getLetterAt, and repeated keys are added only
    // once. Example: first 2 and count 3 checks rows 2, 3 and 4.
    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {

      Character c = sortView.appAdapter.getLetterAt(i);

      if (!listChar.contains(c)) {

        listChar.add(c);
      }
    }

    if (sortView.sideBar != null) {
      sortView.sideBar.setVisibleChar(listChar);
    }

  }
}
