package cm.theme.wallpaper.hola.launcher.view.azmode;

class LetterSelectListener implements OnLetterChangedListener {
  final SortAppsCustomizeView sortView;

  LetterSelectListener(SortAppsCustomizeView layout) {
    sortView = layout;
  }

  public void onLetterChanged(Character latter) {
    // Letters with no section return -1, and the list stays where it is.
    int pos = sortView.appAdapter.getPositionForLetter(latter);
    if (pos != -1) {
      sortView.listView.setSelection(pos);
    }
  }
}
