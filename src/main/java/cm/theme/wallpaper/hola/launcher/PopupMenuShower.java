/*
 * Implements the mode-menu callback by showing a one-item dropdown that offers normal mode. The
 * dropdown is anchored under the foto_apps_list_select view inside appsListView. Each show()
 * builds a new PopupWindow. NormalModeClickListener and PopupBackKeyListener both receive that
 * window, so either the item tap or the back key can close it.
 */
package cm.theme.wallpaper.hola.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.view.azmode.ModeMenuCallback;

class PopupMenuShower implements ModeMenuCallback {

    final Launcher launcher;

    PopupMenuShower(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void show() {
        View popupView = View.inflate(launcher, R.layout.foto_popupwindow_layout, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);// 使popupWindow可以获取点击事件
        popupWindow.setOutsideTouchable(true);// 使popupWindow外部可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 需要设置一下此参数，不然点击外部无法dismiss

        // The content view must take focus in touch mode, or PopupBackKeyListener never receives
        // the back key.
        popupView.setFocusableInTouchMode(true);

        final TextView text = (TextView) popupView.findViewById(R.id.foto_popup_item);
        text.setText(launcher.getString(R.string.foto_normal_mode));
        text.setOnClickListener(new NormalModeClickListener(this, popupWindow));

        popupView.setOnKeyListener(new PopupBackKeyListener(this, popupWindow));
        // appsListView must be non-null when show() runs, because the anchor is looked up inside
        // it.
        popupWindow.showAsDropDown(launcher.appsListView.findViewById(R.id.foto_apps_list_select));
    }

}
