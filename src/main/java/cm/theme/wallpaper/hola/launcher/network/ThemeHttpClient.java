package cm.theme.wallpaper.hola.launcher.network;

import com.loopj.android.http.a_2;
import com.loopj.android.http.ae;
import com.loopj.android.http.g;

/**
 * All requests share one static client, configured once when the class is loaded.
 */
public class ThemeHttpClient {
    private static a_2 client = new a_2();

    static {
        client.b(20000);
        client.a(20000);
    }

    public  static void get(String url,ae params,g responseHandler){
        client.a(url, params, responseHandler);
    }
}
