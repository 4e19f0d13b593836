/*
 * Sends every GET through one shared asynchronous client. Its connect and response timeouts are
 * set once, to 20000 ms each, when the class loads.
 */
package cm.theme.wallpaper.hola.launcher.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class ThemeHttpClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);
    }

    public  static void get(String url,RequestParams params,ResponseHandlerInterface responseHandler){
        client.get(url, params, responseHandler);
    }
}
