/*
 * Lays out a four-digit clock with weekday, date, city and a weather panel on a RelativeLayout,
 * redrawn through a Handler. Constructors call initBitmaps, which runs initViews to inflate and
 * bind views, then loads ten digit images and creates a Handler. On attach the view creates a
 * DigitalClockData, registers itself, stores the current event in the static currentData and calls
 * refresh. onDataUpdated stores each later event and calls refresh too. refresh posts a
 * DigitalClockDefaultUpdater holding this view, and updateDisplay sets digits from its argument,
 * weekday and date from currentData, and weather from AppConstants.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetDefault extends RelativeLayout implements ClockDataListener {

  private static final String TAG = DigitalClockWidgetDefault.class.getSimpleName();
  private ImageView[] digitViews;
  private TextView cityText;
  private TextView weatherText;
  private TextView tempText;
  private TextView dateText;
  private TextView weekText;
  private ImageView colonView;
  private Bitmap[] digitBitmaps;
  /**
   * Bound to the constructing thread's Looper, so tasks posted by refresh run on that thread.
   */
  private Handler handler = new Handler();

  private ImageView weatherIconView;
  private ImageView weatherDefaultView;
  private View weatherLayoutView;
  private View weatherLayout;
  private View locationLayout;
  private DigitalClockData clockData;
  /**
   * Static, so all instances of this class share the last stored event.
   */
  static ClockDataEvent currentData;

  private ImageView digit0;
  private ImageView digit1;
  private ImageView digit2;
  private ImageView digit3;

  public DigitalClockWidgetDefault(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBitmaps();
  }

  public DigitalClockWidgetDefault(Context context) {
    super(context);
    initBitmaps();
  }

  public DigitalClockWidgetDefault(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initBitmaps();
  }

  public void initBitmaps() {
    initViews();

    digitBitmaps = new Bitmap[10];

    for (int i = 0; i < 10; i++) {
      digitBitmaps[i] =
              BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_number_" + i + ".png");
    }

    handler = new Handler();
  }
  
  @Override
  public void onDataUpdated(ClockDataEvent data) {
	  // Each new event replaces the shared currentData before a redraw is posted.
	  currentData = data;
      refresh();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_default1, this, true);
    // The array is built from the unset digit fields, so its slots start null until the lookups
    // below fill them.
    digitViews = new ImageView[]{digit0, digit1, digit2, digit3};
    digitViews[0] = (ImageView) findViewById(R.id.foto_time_number0);
    digitViews[1] = (ImageView) findViewById(R.id.foto_time_number1);
    digitViews[2] = (ImageView) findViewById(R.id.foto_time_number2);
    digitViews[3] = (ImageView) findViewById(R.id.foto_time_number3);
    cityText = (TextView) findViewById(R.id.widget_weather_city);
    dateText = (TextView) findViewById(R.id.foto_time_date);
    weekText = (TextView) findViewById(R.id.foto_time_week);
    weatherText = (TextView)findViewById(R.id.widget_weather);
    colonView = (ImageView) findViewById(R.id.foto_time_colon);

    tempText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
    weatherIconView = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
    weatherDefaultView = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
    weatherLayoutView = findViewById(R.id.widget_weather_layout);
    weatherLayout = findViewById(R.id.foto_widget_weather);
    // A tap on the weather area goes to a listener built with this widget.
    weatherLayout.setOnClickListener(new DigitalClockWidgetDefaultWeatherDetailClickListener(this));
    Bitmap colonBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_colon1.png");
    colonView.setImageBitmap(colonBitmap);

    locationLayout = findViewById(R.id.clock_time_location);
    // The time/location area has its own listener, also given this widget.
    locationLayout.setOnClickListener(new DigitalClockDefaultDateClick(this));
  }

  public void refresh() {
    // Each call posts a new task, so several quick updates queue several tasks.
    handler.post(new DigitalClockDefaultUpdater(this));
  }

  public void updateDisplay(ClockDataEvent data) {
    for (int i = 0; i < 4; i++) {
      // d % 10 maps a non-negative value into 0–9; for example 9 shows image 9 and 19 would also
      // show image 9.
      int d = data.getTimeDigits()[i];
      switch (i) {
        case 0:
          digitViews[0].setImageBitmap(digitBitmaps[d % 10]);
          break;
        case 1:
          digitViews[1].setImageBitmap(digitBitmaps[d % 10]);
          break;
        case 2:
          digitViews[2].setImageBitmap(digitBitmaps[d % 10]);
          break;
        case 3:
          digitViews[3].setImageBitmap(digitBitmaps[d % 10]);
          break;
      }

    }

    // Weekday and date are read from the static currentData, not from the data argument.
    weekText.setText(currentData.getWeek());
    dateText.setText(currentData.getDate());
    
    // Weather comes from the static AppConstants fields.
    updateWeather(AppConstants.icon, 
  		  AppConstants.temperature, 
  		  AppConstants.cityName, 
  		  AppConstants.minTemp, 
  		  AppConstants.maxTemp);
    
  }


  @Override
  protected void onAttachedToWindow() {
    // A fresh data source is made on each attach; registering, reading getData and calling refresh
    // shows the time without waiting for an update.
    clockData = new DigitalClockData(getContext());
    clockData.register(this);
    currentData = clockData.getData();
    refresh();
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // The catch lets detach reach super.onDetachedFromWindow even if unregister throws.
    try {
      clockData.unregister();
    } catch (IllegalArgumentException e) {
      // widget not always be registered
    }
    super.onDetachedFromWindow();
  }

  private void updateWeather(String icon, String temperature, String cityName, String tempMin, String tempMax) {
	  // A null icon or temperature leaves the default weather image showing. Only these two are
	  // checked, so a null tempMin or tempMax prints as "null".
	  if(null == icon || null == temperature)
		  return;
	  // Example: tempMin "12" and tempMax "20" give "12°/20°C"; the temperature string itself is
	  // only null-checked.
	  String temperatureRange =tempMin + "\u00b0/" + tempMax +"\u00b0C";
	  
	  // The default image gives way to the weather layout only after both values are present, and
	  // nothing in this class reverses that.
	  weatherDefaultView.setVisibility(View.GONE);
	  weatherLayoutView.setVisibility(View.VISIBLE);
	  weatherIconView.setImageResource(WeatherResources.getIconResId(icon, getContext()));
	  cityText.setText(cityName);
	  weatherText.setText(WeatherResources.getDescription(icon, getContext()));
	  tempText.setText(temperatureRange);
  }
}
