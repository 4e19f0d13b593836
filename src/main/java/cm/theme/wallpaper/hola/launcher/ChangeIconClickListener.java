/*
 * A click listener that tells its ChangeIconActive owner to fade out whenever the attached view is
 * clicked.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ChangeIconClickListener
    implements android.view.View.OnClickListener
{

    final ChangeIconActive owner;

    ChangeIconClickListener(ChangeIconActive changeIcon) {
        owner = changeIcon;
    }

    @Override
    public void onClick(View view)
    {
        owner.fadeOut();
    }
}
