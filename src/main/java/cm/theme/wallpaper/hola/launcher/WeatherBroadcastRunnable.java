/*
 * Sends the com.colo.update.weather broadcast from the launcher. WeatherSaveCallback posts this
 * runnable 100 ms after it stores new weather data.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

class WeatherBroadcastRunnable implements Runnable {

    final WeatherSaveCallback owner;

    WeatherBroadcastRunnable(WeatherSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.colo.update.weather");
        owner.owner.launcher.sendBroadcast(intent);
    }

}
