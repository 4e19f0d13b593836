/*
 * Shows a four-digit image clock with a colon and a weekday image next to a weather panel whose
 * icon, description and temperature come from static AppConstants values. initialize inflates and
 * binds the views, loads ten digit bitmaps and creates a Handler. Attaching creates a
 * DigitalClockData, registers this widget as listener, stores its current event in the static
 * clockEvent and posts a DigitalClockMagazineUpdater. onClockDataChanged stores each new event and
 * posts again, and detaching unregisters. updateClock redraws the time from its argument and the
 * weekday from the shared static event, then refreshes the weather panel, which is refreshed
 * nowhere else.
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
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetMagazine extends LinearLayout implements ClockDataListener {

	private ImageView[] timeViews;
	private ImageView timeImage0;
	private ImageView timeImage1;
	private ImageView timeImage2;
	private ImageView timeImage3;
	/**
	 * Digit images 0 to 9 for the time row, indexed by digit value.
	 */
	private Bitmap[] numberBitmaps;

	private ImageView weekView;
	private ImageView colonView;
	private ImageView weatherIcon;
	private ImageView naView;
	/**
	 * Static, so every instance of this class shares one stored event; updateClock reads the
	 * weekday from it.
	 */
	static ClockDataEvent clockEvent;

	private LinearLayout clockLayout;
	private LinearLayout weatherTempLayout;
	private TextView weatherTextView;
	private TextView tempView;
	private Handler handler;
	private DigitalClockData clockData;

	public DigitalClockWidgetMagazine(Context context) {
		super(context);
		// The array must exist before initViews fills its four slots with the looked-up time
		// views.
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetMagazine(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetMagazine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public void initialize() {
		initViews();
		this.numberBitmaps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			this.numberBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather3_clock_number" + i + ".png");
		}

		// Binds to the constructing thread's looper; it must exist before onAttachedToWindow calls
		// postUpdate.
		this.handler = new Handler();

	}

	public void initViews() {
		// Inflating with attachToRoot true makes the layout's views children of this widget, so
		// the lookups below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_magazine, this, true);
		this.clockLayout = (LinearLayout) this.findViewById(R.id.ll_clock);
		this.weatherTempLayout = (LinearLayout) this.findViewById(R.id.ll_weather_tem);
		this.weatherIcon = (ImageView) this.findViewById(R.id.img_weather);
		this.naView = (ImageView) this.findViewById(R.id.img_NA);
		this.weatherTextView = (TextView) this.findViewById(R.id.text_weather);
		this.tempView = (TextView) this.findViewById(R.id.text_temp);

		this.weekView = (ImageView) this.findViewById(R.id.img_week);
		this.colonView = (ImageView) this.findViewById(R.id.img_colon);
		this.timeViews[0] = (ImageView) this.findViewById(R.id.img_time0);
		this.timeViews[1] = (ImageView) this.findViewById(R.id.img_time1);
		this.timeViews[2] = (ImageView) this.findViewById(R.id.img_time2);
		this.timeViews[3] = (ImageView) this.findViewById(R.id.img_time3);
		this.colonView.setImageBitmap(BitmapLoader.loadBitmap(getContext(), "icon/clock/weather3_clock_number_.png"));

		// The clock area and the weather area get separate click listeners, each built with this
		// widget.
		this.clockLayout.setOnClickListener(new DigitalClockMagazineDateClick(this));
		this.weatherTempLayout.setOnClickListener(new DigitalClockMagazineWeatherClick(this));
	}

	public void postUpdate() {
		handler.post(new DigitalClockMagazineUpdater(this));
	}

	public void updateClock(ClockDataEvent clockEvent) {

		/**
		 * timeViews[0] ~ timeViews[3] : time
		 */
		for (int i = 0; i < 4; i++) {
			// Taking digit % 10 keeps the index within the ten bitmaps, e.g. 14 selects image 4.
			int digit = clockEvent.getTimeDigits()[i];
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
		 * weekView : Sunday,..
		 */
		String week = this.clockEvent.getWeek();

		// The week string is the whole file name under icon/clock.
		Bitmap weekBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/" + week + ".png");

		this.weekView.setImageBitmap(weekBitmap);

		// The weather values are read from the static AppConstants fields at redraw time, not
		// stored in this widget.
		updateWeather(AppConstants.icon, AppConstants.temperature, AppConstants.cityName,
				AppConstants.country, AppConstants.weatherUpdate);
	}

	private void updateWeather(String icon, String temperature, String location, String country, String update) {
		// Only when both icon and temperature are non-null does the panel swap the NA image for
		// the weather icon; otherwise this method changes nothing and the views keep their
		// previous state.
		if (icon != null && temperature != null) {
			this.naView.setVisibility(View.GONE);
			this.weatherIcon.setVisibility(View.VISIBLE);
			this.weatherIcon.setImageResource(WeatherResources.getIconResId(icon,
					getContext()));
			this.weatherTextView.setText(WeatherResources.getDescription(icon,
					getContext()));
			this.tempView.setText(temperature + "\u00b0C");
		}
	}

	@Override
	public void onClockDataChanged(ClockDataEvent clockEvent) {
		// Writes the static field, replacing the event for every instance, then queues a redraw.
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

}
