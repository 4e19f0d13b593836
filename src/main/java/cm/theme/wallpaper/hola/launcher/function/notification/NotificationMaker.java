/*
 * Both public methods funnel into show, which builds one notification with a tap intent and posts
 * it under a fixed id for each kind. Because the id is fixed, posting the same kind again replaces
 * the earlier notice instead of adding another.
 */
package cm.theme.wallpaper.hola.launcher.function.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.SetDefaultLauncherActivity;

/**
 * Posts the launcher's two notices: the default home was changed (a tap opens the set-default
 * prompt) and a new version is out (a tap opens the store page). The third argument is the
 * text; a null title shows the app's name, and the icon "default" is the app's icon.
 */
public class NotificationMaker {

    static final String CHANNEL = "launcher";
    static final int MODIFIED_ID = 1;
    static final int UPDATE_ID = 2;

    private final Context context;

    public NotificationMaker(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String text, String callback, String icon) {
        show(MODIFIED_ID, title, callback, new Intent(context, SetDefaultLauncherActivity.class));
    }

    public void showUpdateNotification(String title, String text, String callback, String icon) {
        show(UPDATE_ID, title, callback, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    private void show(int id, String title, String text, Intent tap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // A channel is required on API 26 and above. Calling this on every post is allowed,
            // because re-creating an existing channel keeps its settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Needed because the activity is started from a PendingIntent, outside any existing task.
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notice id doubles as the request code, which keeps the two kinds' PendingIntents
        // apart. FLAG_UPDATE_CURRENT refreshes a matching PendingIntent, and FLAG_IMMUTABLE states
        // its mutability, which API 31 and above require.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Reusing the id replaces a notice of the same kind that is still showing.
        manager.notify(id, builder.build());
    }
}
