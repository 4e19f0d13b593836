/*
 * Plays a short bounce on the search bar's drop icon when clicked and then opens the search
 * screen. Each click builds a fresh AnimatorSet, stores it in the search bar's searchAnimator
 * field and starts it. BounceAnimationEndListener, given this listener, reads the package-visible
 * searchBar field back to get its context.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class SearchBarDiamondBounceListener implements View.OnClickListener {

    /**
     * 上级控件
     */
    final SearchBarDiamond searchBar;

    /**
     * 构造方法
     *
     * @param searchBar 上级控件
     */
    SearchBarDiamondBounceListener(SearchBarDiamond searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        final ObjectAnimator growX = ObjectAnimator
                .ofFloat(this.searchBar.dropIcon, "scaleX", 1f, 1.2f)
                .setDuration(50);
        final ObjectAnimator growY = ObjectAnimator
                .ofFloat(this.searchBar.dropIcon, "scaleY", 1f, 1.2f)
                .setDuration(50);
        final ObjectAnimator shrinkX = ObjectAnimator
                .ofFloat(this.searchBar.dropIcon, "scaleX", 1.2f, 1f)
                .setDuration(50);
        final ObjectAnimator shrinkY = ObjectAnimator
                .ofFloat(this.searchBar.dropIcon, "scaleY", 1.2f, 1f)
                .setDuration(50);
        // The end listener sits on shrinkY, the last shrink step, so the search screen opens
        // only after the whole bounce.
        shrinkY.addListener(new BounceAnimationEndListener(this));
        this.searchBar.searchAnimator = new AnimatorSet();
        // Both axes grow from 1 to 1.2 over 50 ms together, then shrink back over another 50 ms
        // once growY ends. The icon returns to scale 1 about 100 ms after the click.
        this.searchBar.searchAnimator.play(growX).with(growY);
        this.searchBar.searchAnimator.play(shrinkX).with(shrinkY)
                .after(growY);
        this.searchBar.searchAnimator.start();
    }
}
