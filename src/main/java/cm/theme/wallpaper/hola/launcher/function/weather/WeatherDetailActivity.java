/*
 * onCreate binds the views and wires the back, select-city and clear buttons to one
 * WeatherDetailClickListener. It also connects the city field, the suggestion list and the
 * AddressAdapter. The package-visible fields are the shared state those helper classes use to
 * switch between the detail and search layouts. A cached reading is shown at once; otherwise a
 * fetch for the stored location query starts.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

/**
 * The weather screen, opened from the widgets' weather areas with a plain intent. It shows the
 * last reading (AppConstants.weatherData), or fetches the stored location's weather. "Select
 * city" switches to search mode, where the city field asks the city search for suggestions
 * as one types; picking one fetches its weather (CityItemClickListener).
 */
public class WeatherDetailActivity extends Activity {
    SharedPreferences preferences;
    View searchAddressView;
    View detailView;
    View selectCityButton;
    View adContainer;
    TextView addressText;
    EditText cityEdit;
    AddressAdapter adapter;
    /** The city whose weather is shown, the title outside search mode. */
    String shownCity;
    private TextView temperatureText;
    private TextView rangeText;
    private TextView humidityText;
    private TextView windText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        // the launcher's prefs, where its weather fetch stores the location too
        preferences = getSharedPreferences(AppState.getPrefsName(), MODE_PRIVATE);
        searchAddressView = findViewById(R.id.weather_search);
        detailView = findViewById(R.id.weather_detail);
        selectCityButton = findViewById(R.id.foto_weather_select_city);
        adContainer = findViewById(R.id.weather_ad_container);
        addressText = (TextView) findViewById(R.id.weather_address);
        cityEdit = (EditText) findViewById(R.id.weather_city_edit);
        temperatureText = (TextView) findViewById(R.id.weather_temperature);
        rangeText = (TextView) findViewById(R.id.weather_range);
        humidityText = (TextView) findViewById(R.id.weather_humidity);
        windText = (TextView) findViewById(R.id.weather_wind);

        WeatherDetailClickListener clickListener = new WeatherDetailClickListener(this);
        findViewById(R.id.foto_weather_back).setOnClickListener(clickListener);
        selectCityButton.setOnClickListener(clickListener);
        findViewById(R.id.search_city_clear).setOnClickListener(clickListener);
        adapter = new AddressAdapter(this, this);
        cityEdit.addTextChangedListener(new CitySuggestionWatcher(this));
        ListView cityList = (ListView) findViewById(R.id.weather_city_list);
        cityList.setAdapter(adapter);
        // One CityItemClickListener serves both the list and the first fetch, because the
        // WeatherUpdateListener is built from it.
        CityItemClickListener cityListener = new CityItemClickListener(this);
        cityList.setOnItemClickListener(cityListener);

        if (AppConstants.weatherData != null) {
            showWeather(AppConstants.weatherData);
        } else {
            // Falls back to the query q=NewYork when no "location" key is stored. The stored
            // string is passed to fetchByQuery unchanged.
            WeatherClient.getInstance().fetchByQuery(preferences.getString("location", "q=NewYork"),
                    new WeatherUpdateListener(cityListener));
        }
    }

    /** Shows the reading; temperatures are cast to whole degrees as the launcher stores them. */
    void showWeather(WeatherData data) {
        // Recorded so that a later city pick can put this name back in the title while its fetch
        // runs.
        shownCity = data.cityName;
        addressText.setText(data.cityName);
        // The int cast truncates toward zero, so 21.9 would show 21. Readings arrive already
        // rounded, so only whole values should reach it.
        temperatureText.setText((int) data.temperature + "°C");
        rangeText.setText((int) data.tempMin + "°C ~ " + (int) data.tempMax + "°C");
        humidityText.setText(getString(R.string.weather_humidity, (int) data.humidity));
        // Wind speed keeps its fraction for the format string, while the direction is cast to
        // whole degrees.
        windText.setText(getString(R.string.weather_wind, data.windSpeed, (int) data.windDegree));
    }
}
