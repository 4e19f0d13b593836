/*
 * Handles the server reply when the request was sent with the already saved email. A status of 1
 * shows a success toast, closes the popup and writes the email back to user_email; any other
 * status shows an error toast and closes the popup. A reply without a status field throws
 * JSONException, which is only printed, so the popup stays open.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器的handler
 * 已设置邮箱
 *
 */
class ResetPasswordResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final SubmitEmailClickListener owner;

    ResetPasswordResponseHandler(SubmitEmailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            int status = response.getInt("status");
            if (status == 1) {
                Toast.makeText(owner.owner.passwordFragment.getActivity(), R.string.foto_sucess_find_password, Toast.LENGTH_LONG)
                        .show();
                owner.popupWindow.dismiss();
                owner.owner.passwordFragment.prefs.edit().putString("user_email", owner.email).apply();
            } else {
                Toast.makeText(owner.owner.passwordFragment.getActivity(), R.string.foto_error_find_password, Toast.LENGTH_LONG)
                        .show();
                owner.popupWindow.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Network or server failures show the network-settings toast and close the popup; the
        // email is not saved.
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(owner.owner.passwordFragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        owner.popupWindow.dismiss();
    }

    /** No connection (no body), or a failed reply whose body is a JSON object. */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Passing a null body makes both failure kinds end in the same toast and dismissal.
        onFailure(statusCode, headers, (String) null, throwable);
    }
}
