/*
 * Shows the current time, weekday and month/day on CustomClock's views. Each run re-posts itself
 * on the clock's handler 10 seconds later, so one post keeps the clock refreshing.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import java.util.Calendar;
import java.util.Locale;

class ClockUpdater implements Runnable {
    final CustomClock clock;

    ClockUpdater(CustomClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        Calendar today = Calendar.getInstance();
        String dayOfWeek = today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // 24-hour format, zero padded: 9:05 shows "09:05".
        clock.timeView.setText(String.format("%02d:%02d", today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE)));
        clock.dateView.setText(dayOfWeek + ", ");
        // Calendar.MONTH is zero-based, hence the +1: March 7 shows "03/07".
        clock.dateNumView.setText(String.format("%02d/%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        clock.handler.postDelayed(this, 10000);
    }
}
