/*
 * Runs when OK is tapped in the forgot-password popup. With a saved email it posts that address;
 * without one it first checks that both typed fields are non-empty and equal. Either path sends
 * email, the stored code from private_app_password and a zh or en language tag. The handler
 * depends on the path: ResetPasswordResponseHandler for the saved address, and
 * ResetPasswordWithEmailResponseHandler for a typed one, which stores it on success. When offline,
 * it shows the network toast and closes the popup without sending.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.HttpClientHolder;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

/**
 * 忘记密码的弹出框中的确认按钮的监听事件
 * 1. 请求服务器
 * 2. 保存邮箱
 * 3. 关闭界面
 *
 */
class SubmitEmailClickListener implements View.OnClickListener {
    final ForgetPasswordClickListener owner;
    final EditText                    emailText;
    final EditText emailAgainText;
    final PopupWindow popupWindow;
    /**
     * The saved address, read when the popup opened; empty means none is stored.
     */
    final String email;

    SubmitEmailClickListener(ForgetPasswordClickListener owner, String email, PopupWindow popupWindow, EditText emailText, EditText emailAgainText) {
        this.owner = owner;
        this.email = email;
        this.popupWindow = popupWindow;
        this.emailText = emailText;
        this.emailAgainText = emailAgainText;
    }

    @Override
    public void onClick(View v) {
        if (email.length() > 0) {
            // 请求服务器
            boolean isChinese = DisplayUtils.isChinese(owner.passwordFragment.getActivity());
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("email", email); // 邮箱：已设置的邮箱
            params.put("pwd", owner.passwordFragment.prefs.getString("private_app_password", "")); // 密码
            params.put("lang", isChinese ? "zh" : "en"); // 语言
            // The default endpoint is the Chinese one with every com replaced by net; it is
            // switched back only when the locale check reports Chinese.
            String url = "https://launcher.vendor.com.example/pwd.php".replace("com", "net");
            if (NetworkUtils.isNetworkAvailable(owner.passwordFragment.getActivity())) {
                if (isChinese) {
                    url = "https://launcher.vendor.com.example/pwd.php";
                }
                // The post is asynchronous; the popup stays open until the handler closes it.
                HttpClientHolder.getClient().post(url, params,
                        new ResetPasswordResponseHandler(this));
            } else {
                Toast.makeText(owner.passwordFragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                popupWindow.dismiss();
            }

        } else {
            // 如果尚未设置过邮箱 得到输入的邮箱
            final String enteredEmail = emailText.getText().toString().trim();
            final String repeatedEmail = emailAgainText.getText().toString().trim();
            // Both fields are trimmed, so a value typed with a trailing space still matches. On an
            // empty field or a mismatch, the method returns early with a toast and the popup stays
            // open for correction.
            if (enteredEmail.length() == 0 || repeatedEmail.length() == 0) {
                Toast.makeText(owner.passwordFragment.getActivity(), R.string.foto_input_email_notnull, Toast.LENGTH_LONG).show();
                return;
            }

            if (!enteredEmail.equals(repeatedEmail)) {// 两次输入的邮箱不同时
                Toast.makeText(owner.passwordFragment.getActivity(), R.string.foto_input_email_not_same, Toast.LENGTH_LONG).show();
                return;
            } else {

                boolean isChinese = DisplayUtils.isChinese(owner.passwordFragment.getActivity());
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("email", enteredEmail); // 邮箱：输入的邮箱
                params.put("pwd", owner.passwordFragment.prefs.getString("private_app_password", "")); // 密码
                params.put("lang", isChinese ? "zh" : "en"); // 语言
                String url = "https://launcher.vendor.com.example/pwd.php".replace("com", "net");
                if (NetworkUtils.isNetworkAvailable(owner.passwordFragment.getActivity())) {
                    if (isChinese) {
                        url = "https://launcher.vendor.com.example/pwd.php";
                    }
                    // The typed address is passed to the handler because this.email is empty on
                    // this path.
                    HttpClientHolder.getClient().post(url, params,
                            new ResetPasswordWithEmailResponseHandler(this, enteredEmail));
                } else {
                    Toast.makeText(owner.passwordFragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                    popupWindow.dismiss();
                }
            }

        }
    }


}
