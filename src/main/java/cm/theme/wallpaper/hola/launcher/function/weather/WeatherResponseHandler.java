/*
 * Relays a JSON HTTP reply to the request's WeatherCallback, if one is set.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class WeatherResponseHandler extends JsonHttpResponseHandler {
    final WeatherRequest request;

    WeatherResponseHandler(WeatherRequest weatherRequest) {
        this.request = weatherRequest;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        // Only status 200 with a non-null object is passed on; another success code, such as 201,
        // reaches no callback.
        if (statusCode == 200 && jsonObject != null && this.request.callback != null) {
            this.request.callback.onSuccess(jsonObject);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The callback gets only the failure's message string, which may be null.
        if (this.request.callback != null) {
            this.request.callback.onError(throwable.getMessage());
        }
    }
}
