/*
 * Shows a four-digit image clock with a colon image, weekday and month images and the day as text,
 * plus a weather panel that swaps a default layout for current conditions once AppConstants holds
 * weather data. initialize loads ten digit bitmaps, binds the views and creates a Handler.
 * Attaching creates a DigitalClockData, registers this widget as listener, stores its current
 * event in the static clockEvent and posts a DigitalClockSkyUpdater. onClockDataChanged stores
 * each new event and posts again, and detaching unregisters. updateClock takes every clock value
 * from its argument, loads the month and weekday images fresh on each call, then refreshes the
 * weather panel.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetSky extends LinearLayout implements ClockDataListener {

	private ImageView[] timeViews;
	private ImageView timeImage0;
	private ImageView timeImage1;
	private ImageView timeImage2;
	private ImageView timeImage3;
	/**
	 * Digit images 0 to 9 from icon/numtime, indexed by digit value.
	 */
	private Bitmap[] numberBitmaps;
	/**
	 * Static, so every instance of this class shares one stored event.
	 */
	static ClockDataEvent clockEvent;

	private ImageView colonView;

	private RelativeLayout rootBackground;
	private LinearLayout clockBackground;
	private RelativeLayout defaultLayout;
	private RelativeLayout currentWeatherLayout;

	private TextView cityView;
	private ImageView weekView;
	private ImageView monthIconView;
	private TextView monthView;
	private ImageView weatherIconView;
	private TextView tempView;
	private TextView weatherView;

	private DigitalClockData clockData;
	private Handler handler;

	public DigitalClockWidgetSky(Context context) {
		super(context);
		// The array must exist before initViews fills its four slots with the looked-up time
		// views.
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetSky(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetSky(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public void initialize() {
		// Here the digit bitmaps load before initViews, which does not read them; what matters is
		// that the Handler exists before postUpdate runs.
		this.numberBitmaps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			this.numberBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/numtime/time" + i + ".png");
		}
		initViews();
		this.handler = new Handler();
	}

	@Override
	public void onClockDataChanged(ClockDataEvent clockEvent) {
		this.clockEvent = clockEvent;
		postUpdate();
	}

	@Override
	protected void onAttachedToWindow() {
		// Each attach creates a fresh DigitalClockData, registers this widget and seeds the shared
		// event before queuing the first redraw.
		this.clockData = new DigitalClockData(getContext());
		this.clockData.setListener(this);
		this.clockEvent = this.clockData.getClockEvent();
		postUpdate();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// If unregister throws IllegalArgumentException it is swallowed, so
			// super.onDetachedFromWindow still runs.
			this.clockData.unregister();
		} catch (IllegalArgumentException e) {

		}
		super.onDetachedFromWindow();
	}

	public void initViews() {
		// Inflating with attachToRoot true makes the layout's views children of this widget, so
		// the lookups below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_sky, this, true);

		this.rootBackground = (RelativeLayout) this.findViewById(R.id.rel_Root_Bg);
		this.defaultLayout = (RelativeLayout) this.findViewById(R.id.ll_default);
		this.currentWeatherLayout = (RelativeLayout) this.findViewById(R.id.ll_current_weather);
		this.colonView = (ImageView) this.findViewById(R.id.img_time_colon);
		this.timeViews[0] = (ImageView) this.findViewById(R.id.img_time_1);
		this.timeViews[1] = (ImageView) this.findViewById(R.id.img_time_2);
		this.timeViews[2] = (ImageView) this.findViewById(R.id.img_time_3);
		this.timeViews[3] = (ImageView) this.findViewById(R.id.img_time_4);
		this.cityView = (TextView) this.findViewById(R.id.text_city);
		this.weekView = (ImageView) this.findViewById(R.id.img_time_week);
		this.monthIconView = (ImageView) this.findViewById(R.id.img_time_month);
		this.monthView = (TextView) this.findViewById(R.id.text_month);
		this.clockBackground = (LinearLayout) this.findViewById(R.id.ll_clock_bg);
		this.weatherIconView = (ImageView) this.findViewById(R.id.img_weather_icon);
		this.tempView = (TextView) this.findViewById(R.id.text_temp);
		this.weatherView = (TextView) this.findViewById(R.id.text_weather);
		this.colonView.setImageBitmap(BitmapLoader.loadBitmap(getContext(), "icon/numtime/time_.png"));

		// Three areas get click listeners built with this widget: the current-weather layout, the
		// default layout and the clock area.
		this.currentWeatherLayout.setOnClickListener(new DigitalClockSkyWeatherClick(this));
		this.defaultLayout.setOnClickListener(new DigitalClockSkyDefaultWeatherClick(this));

		Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), "icon/weather_bg.png");
		BitmapDrawable bkg = new BitmapDrawable(bitmap);
		// View.setBackground needs API level 16 or later.
		this.rootBackground.setBackground(bkg);
		this.clockBackground.setOnClickListener(new DigitalClockSkyDateClick(this));
	}

	public void postUpdate() {
		handler.post(new DigitalClockSkyUpdater(this));
	}

	public void updateClock(ClockDataEvent event) {
		/**
		 * timeViews[0] ~ timeViews[3] : time
		 */
		for (int i = 0; i < 4; i++) {
			// Taking digit % 10 keeps the index within the ten bitmaps, e.g. 10 selects image 0.
			int digit = event.getTimeDigits()[i];
			switch (i) {
			case 0:
				this.timeViews[0].setImageBitmap(this.numberBitmaps[digit % 10]);
				break;
			case 1:
				this.timeViews[1].setImageBitmap(this.numberBitmaps[digit % 10]);
				break;
			case 2:
				this.timeViews[2].setImageBitmap(this.numberBitmaps[digit % 10]);
				break;
			case 3:
				this.timeViews[3].setImageBitmap(this.numberBitmaps[digit % 10]);
				break;
			}
		}

		/**
		 * weekView, monthImage, monthView
		 */
		this.monthIconView.setImageBitmap(this.getMonthBitmap(event.getMonth()));
		this.monthView.setText(event.getDate());
		this.weekView.setImageBitmap(getWeekBitmap(event.getWeek()));

		// The weather values are read from the static AppConstants fields on every redraw.
		updateWeather(AppConstants.icon, AppConstants.temperature, AppConstants.cityName,
				AppConstants.country, AppConstants.weatherUpdate);
	}



	private void updateWeather(String icon, String temperature, String location, String country, String update) {
		// When icon and temperature are both non-null the default layout is hidden and the
		// current-weather layout is shown; this method never switches back, so later null values
		// leave the last weather on screen.
		if (icon != null && temperature != null) {
			this.defaultLayout.setVisibility(View.GONE);
			this.currentWeatherLayout.setVisibility(View.VISIBLE);
			this.tempView.setText(temperature + "\u00b0C");
			this.cityView.setText(location);
			this.weatherView.setText(WeatherResources.getDescription(icon,
					getContext()));
			// The icon code is mapped to a name used as a PNG file under icon/weather, not as a
			// drawable resource.
			String weatherIconName = WeatherResources.getIconResName(icon);
			Bitmap weatherIconBitmap = BitmapLoader.loadBitmap(getContext(), "icon/weather/" + weatherIconName + ".png");
			this.weatherIconView.setImageBitmap(weatherIconBitmap);
		}
	}

	public Bitmap getMonthBitmap(String month) {
		// The month string goes verbatim into the path, e.g. "4" loads icon/clock/date_time_4.png.
		return BitmapLoader.loadBitmap(getContext(), "icon/clock/date_time_" + month + ".png");
	}

	public Bitmap getWeekBitmap(String week) {
		// The week string is the whole file name under icon/clock.
		return BitmapLoader.loadBitmap(getContext(), "icon/clock/" + week + ".png");

	}

}
