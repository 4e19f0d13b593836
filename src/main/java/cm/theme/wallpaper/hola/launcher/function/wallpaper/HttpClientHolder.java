/*
 * Hands out one of two shared HTTP clients, chosen by the calling thread.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class HttpClientHolder {
    private static AsyncHttpClient syncClient;
    private static AsyncHttpClient asyncClient;

    static {
        syncClient = new SyncHttpClient();
        asyncClient = new AsyncHttpClient();
    }

    /**
     * A thread without a Looper cannot receive posted callbacks, so it gets the SyncHttpClient,
     * which runs the request and its handler on the calling thread.
     */
    public static AsyncHttpClient getClient() {
        if (Looper.myLooper() == null) {
            return syncClient;
        }

        return asyncClient;
    }
}
