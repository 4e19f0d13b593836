/*
 * Entry activity that routes on the saved theme: with no theme id it opens GuideThemeActivity from
 * onCreate, and with one it starts Launcher on each resume. For its whole lifetime it also listens
 * for the app's custom action through a LauncherRestartReceiver.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.model.AppState;

public class LauncherManager extends Activity {

    private LauncherRestartReceiver themeReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(AppState.isThemeIdEmpty(this)){
            startActivity(new Intent(this, GuideThemeActivity.class));
        }

        IntentFilter intentFilter = new IntentFilter("cm.theme.wallpaper.hola.launcher.action");
        themeReceiver = new LauncherRestartReceiver(this);
        registerReceiver(themeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("bbb","onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked on every resume, so once a theme id has been saved, returning here opens
        // Launcher.
        if(!AppState.isThemeIdEmpty(this)){
            Log.d("LauncherManager", "onResume: ");
            startActivity(new Intent(this, Launcher.class));
        }
        Log.i("bbb","onResume");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("bbb","onDestroy");
        // This pairs with registerReceiver in onCreate; a receiver left registered after destroy
        // leaks.
        unregisterReceiver(themeReceiver);
    }





}
