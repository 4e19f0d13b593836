/*
 * Because every method has an empty default body, a widget overrides only the callback it uses,
 * and the other three calls that DigitalClockData makes do nothing.
 */
package cm.theme.wallpaper.hola.launcher.widget.data;

/**
 * Told by DigitalClockData of each time or weather broadcast, with a fresh ClockDataEvent. The
 * widgets override the one of these four names that they use; DigitalClockData calls all four.
 */
public interface ClockDataListener {

    default void onClockChanged(ClockDataEvent event) {
    }

    default void onDataUpdated(ClockDataEvent event) {
    }

    default void onClockDataChanged(ClockDataEvent event) {
    }

    default void onDataChanged(ClockDataEvent event) {
    }
}
