/*
 * Sorts screen ids to follow the order held in sBgScreenIds, reading that list under sBgLock on
 * every comparison.
 */
package cm.theme.wallpaper.hola.launcher.model;

import java.util.Comparator;

/**
 * Orders screen ids by their rank in LauncherModel.sBgScreenIds; ids not there come after, by id.
 */
class ScreenRankComparator implements Comparator<Long> {
    final LauncherModel model;

    ScreenRankComparator(LauncherModel model) {
        this.model = model;
    }

    @Override
    public int compare(Long a, Long b) {
        int ra, rb;
        synchronized (LauncherModel.sBgLock) {
            ra = LauncherModel.sBgScreenIds.indexOf(a);
            rb = LauncherModel.sBgScreenIds.indexOf(b);
        }
        // Example with sBgScreenIds [5, 2]: compare(2, 9) gives -1, because only 2 is ranked;
        // compare(9, 7) finds neither, so it falls back to 9 against 7 and gives a positive
        // result.
        if (ra < 0 || rb < 0) {
            return ra >= 0 ? -1 : rb >= 0 ? 1 : a.compareTo(b);
        }
        return ra - rb;
    }
}
