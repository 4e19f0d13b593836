/*
 * Tests the weather feature against a local server: the fetch the launcher runs at start, which
 * fills the AppConstants fields and stores the location, and the weather screen with its city
 * search. start simulates a new process and clears AppConstants.weatherData, so waitFor can tell
 * when a fresh reading has come. openDetail waits for that reading before building the screen.
 * Outcomes are read from the screen's text views, the "location" preference, the AppConstants
 * fields, the count of weather-update broadcasts and the count of failures the JSON handler logs.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherManager;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/**
 * The weather jobs against the stand-in server (stubs/data/weather/cities.tsv), each from the
 * start command's start with theme 1009 applied: the launcher's fetch at start, and the weather
 * screen that the widgets open with a plain intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * The stored "location" value has the form lon=…&lat=…, as the preference is compared against
     * it.
     */
    static final String NEW_YORK = "lon=-74.01&lat=40.71";
    /**
     * A request as StubServer.requests records it, host and path joined by a space; it is counted
     * with Collections.frequency, so it must match exactly.
     */
    static final String WEATHER = "api.openweathermap.org /data/2.5/weather";

    Application app;
    SharedPreferences prefs;
    WeatherDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = AppStart.startProcess();
        prefs = app.getSharedPreferences(AppState.getPrefsName(), 0);
        // The theme is stored before any start, so every launch below goes straight to the
        // launcher.
        prefs.edit().putString("theme_id", "1009").commit();
    }

    @Test
    public void startFetchesTheDefaultCityForTheWidgets() throws Exception {
        start();
        waitFor("weather", () -> AppConstants.weatherData != null);
        assertEquals(NEW_YORK, prefs.getString("location", null));
        // 21.6 (min 20, max 23) rounded by the parser
        String[] values = {AppConstants.cityName, AppConstants.temperature, AppConstants.icon, AppConstants.condition,
                AppConstants.minTemp, AppConstants.lowTemp, AppConstants.maxTemp, AppConstants.highTemp};
        assertEquals("[New York, 22, 01d, 01d, 20, 20, 23, 23]", Arrays.toString(values));
        // The first fetch has sent exactly one update broadcast for the widgets.
        assertEquals(1, broadcasts());
    }

    @Test
    public void pickedCityIsShownStoredAndFetchedAtTheNextStart() throws Exception {
        openDetail();
        assertEquals("New York", text(R.id.weather_address));
        assertEquals("22°C", text(R.id.weather_temperature));
        // "lon" must give exactly one suggestion, which then sits at position 0.
        ListView list = search("lon", 1);
        assertEquals("London", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        shadowOf(list).performItemClick(0);
        // Choosing a city closes the search panel at once, before the new weather arrives.
        assertEquals(View.GONE, detail.findViewById(R.id.weather_search).getVisibility());
        waitFor("London shown", () -> "London".equals(text(R.id.weather_address)));
        assertEquals("14°C", text(R.id.weather_temperature));
        assertEquals("12°C ~ 16°C", text(R.id.weather_range));
        // The picked city replaces the stored location, which is why the next start fetches
        // London.
        assertEquals("lon=-0.13&lat=51.51", prefs.getString("location", null));
        assertEquals("10d", AppConstants.icon);
        assertEquals("16", AppConstants.highTemp);
        // One broadcast for the start's fetch and one for London.
        assertEquals(2, broadcasts());
        detail.findViewById(R.id.foto_weather_back).performClick();
        assertTrue(detail.isFinishing());

        // A new start reads the stored location, so the launcher's fetch is for London and not the
        // default city.
        start();
        waitFor("weather", () -> AppConstants.weatherData != null);
        assertEquals("London", AppConstants.cityName);
    }

    @Test
    public void belowZeroIsShownToTheNearestDegree() throws Exception {
        openDetail();
        shadowOf(search("Rey", 1)).performItemClick(0);
        waitFor("Reykjavik shown", () -> "Reykjavik".equals(text(R.id.weather_address)));
        // -3.7 (min -6, max -1)
        assertEquals("-4°C", text(R.id.weather_temperature));
        assertEquals("-6°C ~ -1°C", text(R.id.weather_range));
    }

    @Test
    public void unknownCityLeavesTheLastWeatherAndIsLogged() throws Exception {
        openDetail();
        // "New" must give four suggestions; the scan finds the one whose "a" value is GBNewcastle,
        // so list order does not matter.
        ListView list = search("New", 4);
        int position = 0;
        while (!"GBNewcastle".equals(((JSONObject) list.getItemAtPosition(position)).optString("a"))) {
            position++;
        }
        // The count is taken before the click, so only a failure caused by this pick satisfies the
        // wait.
        int failures = failures();
        shadowOf(list).performItemClick(position);
        waitFor("failure logged", () -> failures() > failures);
        assertEquals("New York", text(R.id.weather_address));
        assertEquals("22°C", text(R.id.weather_temperature));
        assertEquals(NEW_YORK, prefs.getString("location", null));
        assertEquals("New York", AppConstants.cityName);
        // The screen, the stored location, the constants and the broadcast count all keep the New
        // York values after the failed fetch.
        assertEquals(1, broadcasts());
    }

    @Test
    public void startWithoutNetworkLeavesTheStoredLocation() throws Exception {
        start();
        waitFor("weather", () -> AppConstants.weatherData != null);
        // The number of weather requests before going offline, to compare with after the second
        // start.
        int requests = Collections.frequency(StubServer.requests(), WEATHER);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        // With no network, no reading will arrive, so the end of app binding is what is waited
        // for.
        waitFor("binding ended", () -> prefs.getBoolean("the_apps_bind_end", false));
        assertEquals(requests, Collections.frequency(StubServer.requests(), WEATHER));
        // It is still null because start cleared it and nothing refilled it.
        assertNull(AppConstants.weatherData);
        assertEquals(NEW_YORK, prefs.getString("location", null));
    }

    /** A start in a new process: no reading held yet, LauncherManager hands on to the launcher. */
    void start() throws Exception {
        AppStart.startProcess();
        // Cleared after the process starts, so a reading left from before cannot satisfy the
        // waits.
        AppConstants.weatherData = null;
        Robolectric.buildActivity(LauncherManager.class).setup();
        // The launcher is built from the intent LauncherManager started, and its start runs the
        // weather fetch.
        Robolectric.buildActivity(Launcher.class, nextStarted(Launcher.class.getName())).setup();
    }

    /** The weather screen, opened as the widgets open it, once the start's fetch has come. */
    void openDetail() throws Exception {
        start();
        waitFor("weather", () -> AppConstants.weatherData != null);
        // A plain intent with no extras, so the screen shows what AppConstants already holds.
        detail = Robolectric.buildActivity(WeatherDetailActivity.class, new Intent(app, WeatherDetailActivity.class))
                .setup().get();
    }

    /** Search mode, the text typed, until the list holds the count of suggestions. */
    ListView search(String typed, int count) throws Exception {
        detail.findViewById(R.id.foto_weather_select_city).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.weather_search).getVisibility());
        ((TextView) detail.findViewById(R.id.weather_city_edit)).setText(typed);
        ListView list = (ListView) detail.findViewById(R.id.weather_city_list);
        // Suggestions arrive asynchronously, so the wait ends only when the list has exactly the
        // expected count.
        waitFor("suggestions", () -> list.getCount() == count);
        return list;
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    int broadcasts() {
        return (int) shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.colo.update.weather".equals(i.getAction())).count();
    }

    /** The failed replies that the JSON handler logs, as the weather code leaves them. */
    static int failures() {
        // Only entries under the JsonHttpRH tag whose message starts with onFailure are counted.
        return (int) ShadowLog.getLogsForTag("JsonHttpRH").stream().filter(l -> l.msg.startsWith("onFailure")).count();
    }
}
