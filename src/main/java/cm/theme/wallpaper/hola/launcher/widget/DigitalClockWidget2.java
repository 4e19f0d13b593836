/*
 * Shows a clock as four digit images, with date and weekday text and a weather summary read from
 * AppConstants. Construction inflates the layout, wires the click listeners and loads two digit
 * bitmap sets. On attach it creates a DigitalClockData, subscribes, takes the current event and
 * posts a refresh task to the handler. Each onClockChanged stores the new event and posts another
 * refresh, and detaching unsubscribes.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidget2 extends LinearLayout implements
		ClockDataListener {

	private TextView weekText;

	private ImageView weatherIcon;
	private TextView temperatureText;
	private ImageView defaultIcon;
	private View weatherPanel;
	/**
	 * Used for positions 2 and 3, while largeDigits serves 0 and 1.
	 */
	private Bitmap[] smallDigits;
	private Bitmap[] largeDigits;
	private ImageView hourTensView;
	private ImageView hourOnesView;
	private ImageView minuteTensView;
	private ImageView minuteOnesView;
	/**
	 * The initialiser copies fields that are still null; bindViews later fills the four slots with
	 * the real views.
	 */
	private ImageView[] digitViews = { hourTensView, hourOnesView,
			minuteTensView, minuteOnesView };
	/**
	 * Created in the constructor, so posted tasks run on the thread that built the view, normally
	 * the UI thread.
	 */
	private Handler handler;
	private DigitalClockData clockData;
	/**
	 * Static, so every instance shares it, and the latest event from any of them overwrites it.
	 */
	static ClockDataEvent currentInfo;
	private TextView dateText;
	private LinearLayout weatherLayout;
	private TextView weatherText;
	private LinearLayout locationLayout;

	public DigitalClockWidget2(Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		loadDigitBitmaps();
	}

	public DigitalClockWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadDigitBitmaps();
	}

	public DigitalClockWidget2(Context context) {
		super(context);

		loadDigitBitmaps();
	}

	public void loadDigitBitmaps() {

		// Inflates the layout and binds views before any digit bitmaps load.
		bindViews();
		smallDigits = new Bitmap[10];
		largeDigits = new Bitmap[10];
		for (int i = 0; i < 10; ++i) {
			largeDigits[i] = BitmapLoader.loadBitmap(getContext(),
					"icon/clock/weather_clock1_number_" + i + ".png");
		}
		for (int i = 0; i < 10; ++i) {
			smallDigits[i] = BitmapLoader.loadBitmap(getContext(),
					"icon/clock/weather_clock1_small_number" + i + ".png");
		}
		handler = new Handler();

	}

	public void bindViews() {

		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget2,
				this, true);
		digitViews[0] = (ImageView) findViewById(R.id.img_time0);
		digitViews[1] = (ImageView) findViewById(R.id.img_time1);
		digitViews[2] = (ImageView) findViewById(R.id.img_time2);
		digitViews[3] = (ImageView) findViewById(R.id.img_time3);
		ImageView centerLine = (ImageView) findViewById(R.id.img_time_line);
		Bitmap lineImage = BitmapLoader.loadBitmap(getContext(),
				"icon/clock/weather_clock1_small_number_.png");
		centerLine.setImageBitmap(lineImage);
		dateText = (TextView) findViewById(R.id.text_timedate);
		weekText = (TextView) findViewById(R.id.text_timeweek);
		weatherText = (TextView) findViewById(R.id.widget_weather);
		temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherPanel = findViewById(R.id.widget_weather_layout);
		locationLayout = (LinearLayout) findViewById(R.id.clock_time_location);
		weatherLayout = (LinearLayout) findViewById(R.id.foto_widget_weather);

		// Taps on the weather area and the date area go to separate click listeners built with
		// this view.
		weatherLayout
				.setOnClickListener(new DigitalClockWidget2WeatherDetailClickListener(
						this));
		locationLayout
				.setOnClickListener(new DigitalClockWidget2DateSettingsClickListener(
						this));
	}

	public void scheduleUpdate() {

		handler.post(new DigitalClockWidget2RefreshTask(this));
	}

	public void showClock(ClockDataEvent currentInfo) {
		dateText.setText(currentInfo.getDateText());
		// digit % 10 keeps the bitmap index within 0 to 9 for any non-negative digit.
		for (int i = 0; i < 4; ++i) {
			int digit = currentInfo.getDigits()[i];

			switch (i) {
			case 0:
				digitViews[0].setImageBitmap(largeDigits[digit % 10]);
				break;
			case 1:
				digitViews[1].setImageBitmap(largeDigits[digit % 10]);
				break;
			case 2:
				digitViews[2].setImageBitmap(smallDigits[digit % 10]);
				break;
			case 3:
				digitViews[3].setImageBitmap(smallDigits[digit % 10]);
			}

		}
		weekText.setText(currentInfo.getWeekText());

		// Weather comes from static AppConstants fields, read again on every refresh.
		updateWeather(AppConstants.icon, AppConstants.cityName,
				AppConstants.weatherCountry, AppConstants.minTemp,
				AppConstants.maxTemp);

	}

	private void updateWeather(String weatherCode, String weatherCity,
			String weatherCountry, String minTemp, String maxTemp) {
		// The panel replaces the default icon only when both code and city are set; otherwise
		// nothing changes, so an earlier weather display stays.
		if (weatherCode != null) {
			if (weatherCity != null) {
				defaultIcon.setVisibility(View.GONE);
				weatherPanel.setVisibility(View.VISIBLE);
				weatherIcon.setImageResource(WeatherResources.getIconResId(
						weatherCode, getContext()));
				weatherText.setText(WeatherResources.getDescription(weatherCode,
						getContext()));
				// A minimum of 18 and maximum of 25 shows "18°C~25°C".
				temperatureText.setText(minTemp + "°C~" + maxTemp + "°C");
			}
		}
	}

	@Override
	public void onClockChanged(ClockDataEvent currentInfo) {

		this.currentInfo = currentInfo;
		scheduleUpdate();

	}

	@Override
	protected void onAttachedToWindow() {
		// A new DigitalClockData is made on each attach; reading its current event gives the first
		// refresh data before any change arrives.
		clockData = new DigitalClockData(getContext());
		clockData.registerListener(this);
		currentInfo = clockData.getCurrentEvent();
		scheduleUpdate();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from unregistering is ignored, so detach always reaches
			// super.
			clockData.unregisterListener();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

}
