/*
 * Checks each clock and weather widget on the home screen against a spec table, after a launch and
 * after time, zone and weather changes. A spec is a string of "id=want" pairs. values(Calendar) or
 * values(String) builds the brace values, mismatch fills them in and compares each view, and
 * widget finds the view to check among the launcher's items. setUp must run first so the theme and
 * process state are ready before start builds the launcher. tearDown undoes the clock test's
 * change to the JVM-wide default time zone.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.startHome;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.function.weather.WeatherDetailActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidget2;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidget3;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidget4;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidget5;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidget6;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetDefault;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetDiamond;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetGarlend;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetMagazine;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetSky;
import cm.theme.wallpaper.hola.launcher.widget.DigitalClockWidgetSmartisan;
import cm.theme.wallpaper.hola.launcher.widget.WeatherWidget3;
import cm.theme.wallpaper.hola.launcher.widget.WeatherWidget4;
import cm.theme.wallpaper.hola.launcher.widget.WeatherWidgetDiamond;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.StubServer;

/**
 * The clock and weather widgets, from the start command's launcher with theme 2006 applied,
 * which places each of them (stubs/data/themes/2006.zip, whose digit, month and weekday images
 * each show their value). A widget is checked against a spec: its views by id name and what each
 * shows, a text or the theme's image (or "@" and an app drawable), with the values in braces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetsTest {
    /**
     * Folder inside the theme that holds the clock images; specs join it to a file name, and shows
     * adds ".png" and resolves it under theme 2006.
     */
    static final String C = "icon/clock/";
    /**
     * One row per clock: its class and its spec. Braces hold H, h, M and m (the four time digits),
     * d0 and d1 (the day's two digits), dd, mon, week, date and sfx, all filled by
     * values(Calendar). At 14:37 in 24-hour mode, DigitalClockWidget2's img_time0 must show
     * weather_clock1_number_1 and img_time3 must show weather_clock1_small_number7.
     */
    static final Object[][] CLOCKS = {
            {DigitalClockWidget2.class, "img_time0=" + C + "weather_clock1_number_{H};img_time1=" + C
                    + "weather_clock1_number_{h};img_time2=" + C + "weather_clock1_small_number{M};img_time3="
                    + C + "weather_clock1_small_number{m};text_timedate={date};text_timeweek={week}"},
            {DigitalClockWidget3.class, "img_clock3_time0=" + C + "weather3_clock_number{H};img_clock3_time1=" + C
                    + "weather3_clock_number{h};img_clock3_time2=" + C + "weather3_clock_number{M};img_clock3_time3="
                    + C + "weather3_clock_number{m};text_clock3_date={date};text_clock3_week={week}"},
            {DigitalClockWidget4.class, digits("img_time", C + "weather_clock1_number_") + "text_date={dd};text_week={week}"},
            {DigitalClockWidget5.class, digits("img_time", C + "weather_clock_num")},
            {DigitalClockWidget6.class, digits("img_time", C + "weather_clock5_num") + "text_date={dd};text_week={week}"},
            {DigitalClockWidgetDefault.class, digits("foto_time_number", C + "weather_clock_number_")
                    + "foto_time_date={dd};foto_time_week={week}"},
            {DigitalClockWidgetDiamond.class, digits("img_clock_time", C + "weather_clock_number") + "img_month=" + C
                    + "month_{mon};img_date_0=" + C + "date_{d0};img_date_1=" + C + "date_{d1};img_week=" + C + "{week}"},
            {DigitalClockWidgetGarlend.class, digits("img_time", C + "weather_clock_bignum") + "img_week=" + C
                    + "{week};img_month=" + C + "date_time{mon};img_date0=" + C + "weather_clock_num{d0};img_date1=" + C
                    + "weather_clock_num{d1};img_month_order=" + C + "{sfx}"},
            {DigitalClockWidgetMagazine.class, digits("img_time", C + "weather3_clock_number") + "img_week=" + C + "{week}"},
            {DigitalClockWidgetSky.class, "img_time_1=icon/numtime/time{H};img_time_2=icon/numtime/time{h};"
                    + "img_time_3=icon/numtime/time{M};img_time_4=icon/numtime/time{m};img_time_month=" + C
                    + "date_time_{mon};text_month={dd};img_time_week=" + C + "{week}"},
            {DigitalClockWidgetSmartisan.class, "img_time0=" + C + "clock_num_hour{H};img_time1=" + C
                    + "clock_num_hour{h};img_time2=" + C + "clock_num_min{M};img_time3=" + C
                    + "clock_num_min{m};text_date={dd};text_week={week}"},
    };
    /** Each clock's date areas, then its weather areas. */
    static final Object[][] TAPS = {
            {DigitalClockWidget2.class, "clock_time_location", "foto_widget_weather"},
            {DigitalClockWidget3.class, "ll_clock_layout", ""},
            {DigitalClockWidget4.class, "ll_Root_Bg", ""},
            {DigitalClockWidget5.class, "clock_time_location", "foto_widget_weather"},
            {DigitalClockWidget6.class, "ll_clock", "ll_weather,ll_weather_tem"},
            {DigitalClockWidgetDefault.class, "clock_time_location", "foto_widget_weather"},
            {DigitalClockWidgetDiamond.class, "mll_clock_bg", ""},
            {DigitalClockWidgetGarlend.class, "ll_clocktime", ""},
            {DigitalClockWidgetMagazine.class, "ll_clock", "ll_weather_tem"},
            {DigitalClockWidgetSky.class, "ll_clock_bg", "ll_current_weather"},
            {DigitalClockWidgetSmartisan.class, "mll_date0,mll_date1", ""},
    };
    static final Object[][] WEATHER_CLOCKS = {
            {DigitalClockWidget2.class, "widget_weather_clock_weather_icon=@weather_{icon};widget_weather={desc};"
                    + "widget_weather_clock_temperature={min}°C~{max}°C"},
            {DigitalClockWidget5.class, "widget_weather_clock_weather_icon=@weather_{icon};widget_weather={desc};"
                    + "widget_weather_clock_temperature={min}°C~{max}°C"},
            {DigitalClockWidget6.class, "img_weather=@weather_{icon};text_weather={desc};text_temp={temp}°C"},
            {DigitalClockWidgetDefault.class, "widget_weather_clock_weather_icon=@weather_{icon};"
                    + "widget_weather_city={city};widget_weather={desc};widget_weather_clock_temperature={min}°/{max}°C"},
            {DigitalClockWidgetMagazine.class, "img_weather=@weather_{icon};text_weather={desc};text_temp={temp}°C"},
            {DigitalClockWidgetSky.class, "img_weather_icon=icon/weather/{icon};text_city={city};text_weather={desc};"
                    + "text_temp={temp}°C"},
    };
    /**
     * The weather widgets: class, spec, and the id name of the area whose tap must open
     * WeatherDetailActivity.
     */
    static final Object[][] WEATHER_WIDGETS = {
            {WeatherWidget3.class, "widget_weather_clock_weather_icon=@weather_{icon};widget_weather={desc};"
                    + "widget_weather_clock_temperature={temp}°C", "widget_weather_layout"},
            {WeatherWidget4.class, "widget_weather_clock_weather_icon=@weather_{icon};text_weather={desc};"
                    + "text_weather_temp={temp}°C", "ll_weather_bg"},
            {WeatherWidgetDiamond.class, "widget_weather_clock_weather_icon=@weather_{icon};text_weather_detail={desc};"
                    + "text_weather_temp={min}°C~{max}°C", "mll_weather_bg"},
    };
    /**
     * Weather the widgets must show after the start's fetch, as key=value pairs split by
     * values(String); no value may hold "=" or ";", since those separate the pairs.
     */
    static final String NEW_YORK = "city=New York;desc=Clear;icon=clear;temp=22;min=20;max=23";
    /**
     * Weather the widgets must show once London is picked on the weather screen.
     */
    static final String LONDON = "city=London;desc=Rain;icon=rain;temp=14;min=12;max=16";

    Application app;
    Launcher launcher;
    /**
     * Default zone as it stood when the test object was made; the clock test changes the default
     * for the whole JVM, so tearDown puts this one back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = AppStart.startProcess();
        // a new process: no weather fetched yet
        AppConstants.weatherData = null;
        // Both fields are static and outlive a test; without the reset, a waitFor on weatherData
        // could pass at once on a value left by an earlier test.
        AppConstants.cityName = null;
        ThemesTest.install("2006");
        // The theme id is written after the theme is installed, and commit() writes it before
        // setUp returns, so the launcher built by start finds theme 2006.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "2006").commit();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a shifted zone never leaks into the next test.
        TimeZone.setDefault(zone);
    }

    @Test
    public void eachClockShowsTheTimeDateAndWeekdayAndChangesOnTheTimeBroadcasts() throws Exception {
        // Taken before the launcher starts, so checkClocks still has this earlier time to match if
        // the minute turns while the clocks draw.
        Calendar before = Calendar.getInstance();
        start();
        checkClocks(before);
        // Each broadcast follows a zone change, so a clock that ignores one keeps an hour that no
        // longer matches.
        String[] actions = {Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED};
        for (int i = 0; i < actions.length; i++) {
            // the phone's time moves by hours, as a new time or zone moves it; a broadcast tells
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+0" + (3 * i + 2) + ":00"));
            before = Calendar.getInstance();
            app.sendBroadcast(new Intent(actions[i]));
            idle(100);
            checkClocks(before);
        }
    }

    @Test
    public void theWidgetsLetGoOfTheTimeBroadcastsWhenTheHomeScreenCloses() throws Exception {
        ActivityController<Launcher> home = startHome();
        idle(500);
        home.pause().stop().destroy();
        // Any DigitalClockData left among the registered receivers fails the test, whichever
        // widget registered it.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof DigitalClockData);
        }
    }

    @Test
    public void eachClockOpensTheDateSettingsFromItsDateAndTheWeatherScreenFromItsWeather() throws Exception {
        start();
        // Tapping starts only after the fetch, because every area, weather ones included, is
        // asserted to be shown.
        waitFor("weather", () -> AppConstants.weatherData != null);
        idle(100);
        for (Object[] row : TAPS) {
            View clock = widget(row[0]);
            // kind 1 reads the row's date column and kind 2 its weather column.
            for (int kind = 1; kind < 3; kind++) {
                // An empty column splits into one empty string, which the length check skips;
                // "ll_weather,ll_weather_tem" gives two areas, each tapped and checked.
                for (String id : ((String) row[kind]).split(",")) {
                    if (id.length() > 0) {
                        View area = view(clock, id);
                        assertTrue(row[0] + " " + id, area.isShown());
                        area.performClick();
                        // Takes the intent off the shadow's queue, so each tap is checked against
                        // its own start; if a tap starts nothing this is null and the next line
                        // throws.
                        Intent started = shadowOf(app).getNextStartedActivity();
                        if (kind == 1) {
                            assertEquals(id, Settings.ACTION_DATE_SETTINGS, started.getAction());
                        } else {
                            assertEquals(id, WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
                        }
                    }
                }
            }
        }
    }

    @Test
    public void theClocksShowTheFetchedWeatherAndTheNextFetchOnItsBroadcast() throws Exception {
        weatherJob(WEATHER_CLOCKS);
    }

    @Test
    public void theWeatherWidgetsShowTheFetchedWeatherRedrawOnEachUpdateAndOpenTheWeatherScreen() throws Exception {
        weatherJob(WEATHER_WIDGETS);
        // Runs after weatherJob, so these widgets already show London when their areas are tapped.
        for (Object[] row : WEATHER_WIDGETS) {
            view(widget(row[0]), (String) row[2]).performClick();
            assertEquals(WeatherDetailActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The start's fetch (New York) is shown, then a city picked on the weather screen (London),
     * which the launcher's widgets learn of by the weather broadcast alone.
     */
    void weatherJob(Object[][] rows) throws Exception {
        start();
        waitFor("weather", () -> AppConstants.weatherData != null);
        idle(100);
        for (Object[] row : rows) {
            // The message is the widget class and the expected value is "", so a failure prints
            // exactly what mismatch found wrong.
            assertEquals(row[0].toString(), "", mismatch(widget(row[0]), (String) row[1], values(NEW_YORK)));
        }
        // Built apart from the launcher, so only the weather broadcast ties the pick to the
        // widgets.
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class,
                new Intent(app, WeatherDetailActivity.class)).setup().get();
        detail.findViewById(R.id.foto_weather_select_city).performClick();
        ((TextView) detail.findViewById(R.id.weather_city_edit)).setText("lon");
        ListView list = (ListView) detail.findViewById(R.id.weather_city_list);
        // Typing "lon" searches; the first row is tapped only once the list holds exactly one
        // result.
        waitFor("London", () -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        // The pick counts as fetched once cityName reads London; the redraw is then given time
        // before the check.
        waitFor("fetched", () -> "London".equals(AppConstants.cityName));
        idle(100);
        for (Object[] row : rows) {
            assertEquals(row[0].toString(), "", mismatch(widget(row[0]), (String) row[1], values(LONDON)));
        }
    }

    void start() throws Exception {
        // The launcher kept here is where widget searches getAllItemViews.
        launcher = startHome().get();
        idle(500);
    }

    /** Each clock shows the time that was before the broadcast, or the one after it. */
    void checkClocks(Calendar before) throws Exception {
        for (Object[] row : CLOCKS) {
            View clock = widget(row[0]);
            // First checked against the time taken before the event.
            String wrong = mismatch(clock, (String) row[1], values(before));
            if (wrong.length() > 0) {
                // Retried with the time now; a clock passes if it matches either one, so a minute
                // turning mid-check, say 10:59 to 11:00, does not fail it.
                wrong = mismatch(clock, (String) row[1], values(Calendar.getInstance()));
            }
            assertEquals(row[0].toString(), "", wrong);
        }
    }

    /**
     * Spec pairs for four time-digit image views, e.g. digits("img_time", C + "weather_clock_num")
     * gives img_time0=icon/clock/weather_clock_num{H} through img_time3=...{m}; the trailing ";"
     * lets more pairs be appended.
     */
    static String digits(String prefix, String images) {
        return prefix + "0=" + images + "{H};" + prefix + "1=" + images + "{h};" + prefix + "2=" + images + "{M};"
                + prefix + "3=" + images + "{m};";
    }

    Map<String, String> values(Calendar time) {
        Map<String, String> values = new HashMap<String, String>();
        // Hours follow the app's 12 or 24 hour setting: 21:07 gives "2107" in 24-hour mode and
        // "0907" otherwise.
        String hhmm = DateFormat.format(DateFormat.is24HourFormat(app) ? "HHmm" : "hhmm", time).toString();
        String dd = DateFormat.format("dd", time).toString();
        // The six keys take the characters of hhmm + dd in order: at 21:07 on the 7th, "2107" +
        // "07" gives H=2, h=1, M=0, m=7, d0=0, d1=7.
        String[] keys = {"H", "h", "M", "m", "d0", "d1"};
        for (int i = 0; i < 6; i++) {
            values.put(keys[i], String.valueOf((hhmm + dd).charAt(i)));
        }
        int day = time.get(Calendar.DAY_OF_MONTH);
        values.put("dd", dd);
        // Calendar months count from 0, so March (2) becomes "3".
        values.put("mon", String.valueOf(time.get(Calendar.MONTH) + 1));
        // English long weekday such as "Monday", used both as text and as the name of the weekday
        // image.
        values.put("week", time.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH));
        values.put("date", DateFormat.format("MMM d", time).toString());
        // Ordinal suffix: teens (day / 10 == 1), days ending in 0 and days ending in 4 to 9 give
        // "th"; otherwise the last digit picks st, nd or rd, e.g. 22 % 10 = 2, index 1, "nd".
        values.put("sfx", day % 10 > 3 || day % 10 == 0 || day / 10 == 1 ? "th" : new String[]{"st", "nd", "rd"}[day % 10 - 1]);
        return values;
    }

    static Map<String, String> values(String weather) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : weather.split(";")) {
            // Each pair must hold an "="; one without it throws ArrayIndexOutOfBoundsException.
            values.put(pair.split("=")[0], pair.split("=")[1]);
        }
        return values;
    }

    /**
     * What of the spec the widget does not show, empty when it shows all; a view that is gone
     * (Garlend's tens of the day when it is 0) is not looked at.
     */
    String mismatch(View widget, String spec, Map<String, String> values) throws Exception {
        StringBuilder wrong = new StringBuilder();
        for (String pair : spec.split(";")) {
            String id = pair.split("=")[0];
            // Only the text between the first and a second "=" is kept, so a want can't contain
            // "=".
            String want = pair.split("=")[1];
            for (Map.Entry<String, String> value : values.entrySet()) {
                // A placeholder with no value stays in braces and never matches, so it shows up in
                // the result.
                want = want.replace("{" + value.getKey() + "}", value.getValue());
            }
            View v = view(widget, id);
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            // Text must match exactly; any view that is not a TextView is cast to ImageView, so
            // another view type throws.
            if (v instanceof TextView) {
                String shown = ((TextView) v).getText().toString();
                if (!shown.equals(want)) {
                    wrong.append(id).append(" shows ").append(shown).append(", not ").append(want).append("; ");
                }
            } else if (!shows((ImageView) v, want)) {
                wrong.append(id).append(" does not show ").append(want).append("; ");
            }
        }
        return wrong.toString();
    }

    /** The image is the theme's file, or with "@" the app's drawable. */
    boolean shows(ImageView v, String image) {
        // "@weather_rain" looks up the drawable weather_rain in the app's package; any other want,
        // such as "icon/clock/month_3", is decoded from month_3.png resolved under theme 2006.
        Bitmap want = image.startsWith("@")
                ? BitmapFactory.decodeResource(app.getResources(),
                app.getResources().getIdentifier(image.substring(1), "drawable", app.getPackageName()))
                : BitmapFactory.decodeFile(BitmapLoader.resolvePath("2006", image + ".png"));
        // A null image or a drawable that is not a BitmapDrawable fails the check; sameAs requires
        // the same size, config and pixels.
        return want != null && v.getDrawable() instanceof BitmapDrawable
                && want.sameAs(((BitmapDrawable) v.getDrawable()).getBitmap());
    }

    View view(View widget, String idName) {
        // An unknown id name resolves to 0, which finds no view, so the assert fails naming the
        // widget class and id.
        View v = widget.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        assertTrue(widget.getClass().getSimpleName() + " " + idName, v != null);
        return v;
    }

    /** The widget on the launcher's pages, made by the launcher from its class name. */
    View widget(Object type) {
        // Each item view holds the widget as its first child; the first item whose child is an
        // instance of the class wins, so with two of one class only the first is checked.
        for (View v : launcher.getAllItemViews()) {
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0
                    && ((Class<?>) type).isInstance(((ViewGroup) v).getChildAt(0))) {
                return ((ViewGroup) v).getChildAt(0);
            }
        }
        throw new AssertionError("no widget " + type);
    }
}
