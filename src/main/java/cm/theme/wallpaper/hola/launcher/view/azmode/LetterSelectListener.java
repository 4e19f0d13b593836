/*
 * Scrolls the A-Z list to the row of the character the side bar reports, and does nothing when
 * that character has no row.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

class LetterSelectListener implements OnLetterChangedListener {
  final SortAppsCustomizeView sortView;

  LetterSelectListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onLetterChanged(Character letter) {
    int pos = sortView.appAdapter.getPositionForLetter(letter);
    if (pos != -1) {
      sortView.listView.setSelection(pos);
    }
  }
}
