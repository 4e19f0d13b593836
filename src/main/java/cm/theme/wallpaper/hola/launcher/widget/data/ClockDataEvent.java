/*
 * Takes one snapshot of the time in its constructor and keeps it. Every getter then formats that
 * same Calendar, so the digits, date, month and weekday of one event always agree, even across a
 * minute change. The digit array is filled once, in the constructor, from the formatted hour and
 * minute.
 */
package cm.theme.wallpaper.hola.launcher.widget.data;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

/**
 * The time at which it was made, in the forms the clock widgets show: the four digits of hour and
 * minute (24-hour or 12-hour as the phone is set), the day of the month, the month and the
 * weekday, and display texts of date and weekday.
 */
public class ClockDataEvent {
    private final Calendar time = Calendar.getInstance();
    private final int[] digits = new int[4];

    public ClockDataEvent(Context context) {
        // The pattern picks the hour form from the phone setting: at 13:05 this gives "1305" in
        // 24-hour mode and "0105" in 12-hour mode. Both forms always have four characters, which
        // the loop below relies on.
        CharSequence hhmm = DateFormat.format(DateFormat.is24HourFormat(context) ? "HHmm" : "hhmm", time);
        for (int i = 0; i < digits.length; i++) {
            // Subtracting the character '0' turns each character into its number, so "0105"
            // becomes {0, 1, 0, 5}.
            digits[i] = hhmm.charAt(i) - '0';
        }
    }

    /** Hour tens, hour ones, minute tens, minute ones. */
    public int[] getTimeDigits() {
        // Returns the event's own array rather than a copy, so a caller that writes into it
        // changes what later callers read.
        return digits;
    }

    public int[] getDigits() {
        return getTimeDigits();
    }

    /** Day of the month, two digits: "05". */
    public String getDate() {
        return String.format(Locale.US, "%02d", time.get(Calendar.DAY_OF_MONTH));
    }

    /** Month number, 1 to 12; theme images are named by it. */
    public String getMonth() {
        // Calendar.MONTH counts from 0, so the +1 turns January into "1" and December into "12".
        return String.valueOf(time.get(Calendar.MONTH) + 1);
    }

    /** English weekday name, "Monday"; theme images are named by it. */
    public String getWeek() {
        // %tA with Locale.ENGLISH always gives the English weekday name, whatever the phone's
        // language is. The image names depend on this.
        return String.format(Locale.ENGLISH, "%tA", time);
    }

    /** Month and day as the phone's language writes them, "Jan 5". */
    public String getDateText() {
        return DateFormat.format("MMM d", time).toString();
    }

    /** Weekday as the phone's language writes it. */
    public String getWeekText() {
        return DateFormat.format("EEEE", time).toString();
    }
}
