/*
 * One receiver per widget. setListener stores the listener and registers this receiver for the
 * time and weather actions, and from then on every matching broadcast builds one ClockDataEvent
 * and passes it to all four listener callbacks. A caller must set a listener before it
 * unregisters, and must unregister only once for each registration. getClockEvent can be called at
 * any time, with or without a listener.
 */
package cm.theme.wallpaper.hola.launcher.widget.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The clock widgets' source of the time: once a listener is set it receives the time broadcasts
 * (tick, time set, time zone, date) and the launcher's weather update, and hands the listener a
 * fresh ClockDataEvent on each. The widgets name its operations differently: setListener,
 * register and registerListener; unregister, unregisterListener, release and stop; getClockEvent,
 * getCurrentEvent and getData.
 */
public class DigitalClockData extends BroadcastReceiver {
    /** Sent after each weather fetch, once AppConstants holds the new values. */
    private static final String ACTION_WEATHER_UPDATE = "com.colo.update.weather";

    private final Context context;
    private ClockDataListener listener;

    public DigitalClockData(Context context) {
        this.context = context;
    }

    public void setListener(ClockDataListener listener) {
        // The field is assigned before registerReceiver, so no broadcast can reach onReceive while
        // listener is still null.
        this.listener = listener;
        // ACTION_TIME_TICK arrives once a minute. The other actions cover clock, time-zone and
        // date jumps that do not fall on a tick.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(ACTION_WEATHER_UPDATE);
        context.registerReceiver(this, filter);
    }

    public void register(ClockDataListener listener) {
        setListener(listener);
    }

    public void registerListener(ClockDataListener listener) {
        setListener(listener);
    }

    /** Throws IllegalArgumentException when no listener was set, as Context does. */
    public void unregister() {
        context.unregisterReceiver(this);
    }

    public void unregisterListener() {
        unregister();
    }

    public void release() {
        unregister();
    }

    public void stop() {
        unregister();
    }

    public ClockDataEvent getClockEvent() {
        // Each call builds a new event, so it reads the time at the moment of the call and not at
        // the last broadcast.
        return new ClockDataEvent(context);
    }

    public ClockDataEvent getCurrentEvent() {
        return getClockEvent();
    }

    public ClockDataEvent getData() {
        return getClockEvent();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A single event is shared by all four callbacks, so whichever callback a widget overrides
        // sees exactly the same time. The callbacks run in this fixed order.
        ClockDataEvent event = getClockEvent();
        listener.onClockChanged(event);
        listener.onDataUpdated(event);
        listener.onClockDataChanged(event);
        listener.onDataChanged(event);
    }
}
