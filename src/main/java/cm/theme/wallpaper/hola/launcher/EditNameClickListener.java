/*
 * Click listener of the ChangeIconActive screen that switches its name field into edit mode. It
 * reads and writes the owner's newText, appNameEdit and selectedTitle fields directly.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class EditNameClickListener
    implements android.view.View.OnClickListener
{

    final ChangeIconActive owner;

    EditNameClickListener(ChangeIconActive changeIcon) {
        owner = changeIcon;
    }

    @Override
    public void onClick(View view)
    {
        // Swaps the label for the editor and refills it with selectedTitle, replacing any text
        // typed before.
        owner.newText.setVisibility(View.GONE);
        owner.appNameEdit.setVisibility(View.VISIBLE);
        owner.appNameEdit.setText(owner.selectedTitle);
    }
}
