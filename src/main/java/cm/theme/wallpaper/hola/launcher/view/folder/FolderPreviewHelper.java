/*
 * Keeps the cell and CellLayout of a folder icon acting as a drop target, together with the ring
 * sizes the layout reads. animateToAcceptState hides the icon's own preview background and runs a
 * 100 ms animation from 0 to 1, which AcceptUpdateListener receives. animateToNaturalState runs
 * the same span through IconScaleUpdateListener, and FolderAnimatorEndListener handles its end.
 * Both animations start from the preview background's layout height.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.ValueAnimator;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.utils.AnimUtils;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;

/**
 * The drop-target highlight that a CellLayout draws at a folder icon's cell while an item hovers
 * over the icon: two rings that grow on accept and shrink back when the item leaves.
 */
public class FolderPreviewHelper {
    /** Inner padding, in px, of the preview area inside the preview background. */
    static float previewOffset;

    final FolderIcon folderIcon;
    CellLayout cellLayout;
    public int cellX;
    public int cellY;
    public float outerSize;
    public float innerSize;

    FolderPreviewHelper(Launcher launcher, FolderIcon icon) {
        folderIcon = icon;
        // Static, so every helper shares the value written by the most recent constructor.
        previewOffset = launcher.getResources().getDimension(R.dimen.folder_preview_offset);
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setCellLayout(CellLayout layout) {
        cellLayout = layout;
    }

    private int baseSize() {
        // The preview background's layout height in px; both animations scale from it.
        return folderIcon.mPreviewBackground.getLayoutParams().height;
    }

    void animateToAcceptState() {
        // The icon's own preview background is hidden for the accept state; nothing in this method
        // shows it again.
        folderIcon.mPreviewBackground.setVisibility(View.INVISIBLE);
        // Read once before starting, so every frame scales from the same size.
        final int base = baseSize();
        ValueAnimator animator = AnimUtils.ofFloat(folderIcon, 0f, 1f);
        animator.addUpdateListener(new AcceptUpdateListener(this, base));
        animator.setDuration(100);
        animator.start();
    }

    void animateToNaturalState() {
        ValueAnimator animator = AnimUtils.ofFloat(folderIcon, 0f, 1f);
        animator.addUpdateListener(new IconScaleUpdateListener(this, baseSize()));
        animator.addListener(new FolderAnimatorEndListener(this));
        animator.setDuration(100);
        animator.start();
    }
}
