/*
 * Closes the forgot-password popup when its cancel button is tapped. The popup is handed in at
 * construction by ForgetPasswordClickListener, which builds a new one on every click.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 忘记密码的弹出框中的取消按钮的监听事件
 *
 */
class DismissPopupClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener owner;
    final PopupWindow popupWindow;

    DismissPopupClickListener(ForgetPasswordClickListener owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
