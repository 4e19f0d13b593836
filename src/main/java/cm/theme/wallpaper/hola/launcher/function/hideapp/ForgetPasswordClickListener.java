/*
 * Opens the forgot-password popup over the number pad. At click time it reads the saved
 * user_email. If one exists, the two input fields are hidden and the saved address is shown;
 * otherwise the user must type it twice. Cancel goes to DismissPopupClickListener and OK to
 * SubmitEmailClickListener, which receives the same saved email and uses it to choose which
 * request path to take.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

/**
 * 忘记密码：弹出窗口，提示用户输入email地址（需再输入一遍进行确认），然后发送到服务器。
 */
class ForgetPasswordClickListener implements View.OnClickListener {

    final SetPasswordFragment passwordFragment;

    ForgetPasswordClickListener(SetPasswordFragment setPasswordFragment) {
        passwordFragment = setPasswordFragment;
    }

    @Override
    public void onClick(final View v) {
        // A new layout and popup are built on every click, so field contents never carry over from
        // one opening to the next.
        View layout = View.inflate(passwordFragment.getActivity(), R.layout.foto_forget_password_layout, null);
        final EditText  emailText = (EditText) layout.findViewById(R.id.foto_input_email);
        final EditText  emailAgainText = (EditText) layout.findViewById(R.id.foto_input_email_again);
        TextView customerEmailText = (TextView) layout.findViewById(R.id.foto_customer_email);
        Button cancelBtn = (Button) layout.findViewById(R.id.foto_forget_password_cancel);
        Button okBtn = (Button) layout.findViewById(R.id.foto_forget_password_ok);

        // Width and height come from dimension resources, and the same width is used below to
        // centre the popup horizontally.
        final PopupWindow popupWindow = new PopupWindow(layout, passwordFragment.getResources()
                .getDimensionPixelOffset(R.dimen.foto_forget_layout_width), passwordFragment.getResources()
                .getDimensionPixelOffset(R.dimen.foto_forget_layout_height), false);

        cancelBtn.setOnClickListener(new DismissPopupClickListener(this,popupWindow));

        // An empty string means no address is stored; SubmitEmailClickListener tests this same
        // value to choose between the saved and the typed address.
        final String email = passwordFragment.prefs.getString("user_email", "");
        if (email.length() > 0) {
            emailText.setVisibility(View.GONE);
            emailAgainText.setVisibility(View.GONE);
            customerEmailText.setVisibility(View.VISIBLE);
            customerEmailText.setText(passwordFragment.getString(R.string.foto_your_email) + email);
        }

        //点确认
        okBtn.setOnClickListener(new SubmitEmailClickListener(this,email,popupWindow,emailText,emailAgainText));

        // The transparent background together with outside-touchable lets a touch outside the
        // popup close it, and focusable lets the email fields take keyboard input.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // x centres the popup: a 1080 px screen and a 900 px popup give (1080 - 900) / 2 = 90. y
        // comes from a fixed dimension.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (DisplayUtils.getScreenWidth(passwordFragment.getActivity())
                - passwordFragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_width))
                / 2, passwordFragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_top));
    }

}
