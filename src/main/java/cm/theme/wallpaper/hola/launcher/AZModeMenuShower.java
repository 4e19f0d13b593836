/*
 * Builds a new one-item dropdown popup on every click and shows it below launcher.menuAnchor,
 * offering A–Z mode. AZModeClickListener handles a tap on the item and AZModeBackKeyListener
 * handles the back key. Both receive the same PopupWindow, so either one can dismiss it.
 */
package cm.theme.wallpaper.hola.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

class AZModeMenuShower implements View.OnClickListener {

    final Launcher launcher;

    AZModeMenuShower(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        View popupView = View.inflate(launcher, R.layout.foto_popupwindow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The content view must take focus in touch mode, or its key listener never receives the
        // back key.
        popupView.setFocusableInTouchMode(true);

        final TextView text = (TextView) popupView.findViewById(R.id.foto_popup_item);
        text.setText(launcher.getString(R.string.foto_a_z_mode));
        text.setOnClickListener(new AZModeClickListener(this, popupWindow));

        popupView.setOnKeyListener(new AZModeBackKeyListener(this, popupWindow));
        popupWindow.showAsDropDown(launcher.menuAnchor);
    }

}
