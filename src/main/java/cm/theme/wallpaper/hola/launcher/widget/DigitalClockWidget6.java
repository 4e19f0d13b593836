/*
 * Shows a four-digit clock with weekday, date and a weather panel whose icon, description and
 * temperature come from static AppConstants fields. Constructors call initBitmaps, which binds
 * views through initViews before loading the ten digit images and making the Handler. Attaching
 * creates a DigitalClockData, registers this view, copies its current event into the static
 * currentData and calls refresh. onDataUpdated repeats the store and refresh for each new event.
 * refresh posts a task holding this view, and updateDisplay draws the digits from its argument but
 * reads weekday and date from currentData.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidget6 extends LinearLayout implements ClockDataListener {
	
	private Bitmap[] digitBitmaps;
	
	private TextView weatherText;
	private TextView tempText;
	private TextView weekText;
	private TextView dateText;
	private ImageView weatherIconView;
	private ImageView naView;
	private ImageView backgroundView;
	private ImageView colonView;
	private LinearLayout clockLayout;
	private RelativeLayout weatherLayout;
	private LinearLayout weatherTempLayout;
	private Handler handler;
	
	private DigitalClockData clockData;
	/**
	 * Static, so every instance of this class reads and writes the same event.
	 */
	static ClockDataEvent currentData;
	
	private ImageView digit0;
	private ImageView digit1;
	private ImageView digit2;
	private ImageView digit3;
	/**
	 * Built after super() and before the constructor body, so initViews can fill it; the slots
	 * start null because the digit fields are never assigned.
	 */
	private ImageView[] digitViews = {digit0, digit1, digit2, digit3};
	
	public DigitalClockWidget6(Context context) {
		super(context);
		initBitmaps();
	}

	public DigitalClockWidget6(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public DigitalClockWidget6(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	public void initBitmaps(){
		initViews();

		digitBitmaps = new Bitmap[10];

		for(int i = 0; i < 10; i ++){
			// Index i is the image for digit i, taken from this widget's own numbered asset set.
			digitBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock5_num" + i + ".png");
		}
		
		// Made on the constructing thread, so tasks posted by refresh run on that thread's Looper.
		handler = new Handler();
	}

	public void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget6, this, true);
		
		clockLayout = (LinearLayout) findViewById(R.id.ll_clock);
		weatherTempLayout = (LinearLayout) findViewById(R.id.ll_weather_tem);
		weatherLayout = (RelativeLayout) findViewById(R.id.ll_weather);
		
		backgroundView = (ImageView) findViewById(R.id.img_bg);
		weatherIconView = (ImageView) findViewById(R.id.img_weather);
		naView = (ImageView) findViewById(R.id.img_NA);
		
		weatherText = (TextView) findViewById(R.id.text_weather);
		tempText = (TextView) findViewById(R.id.text_temp);
		weekText = (TextView) findViewById(R.id.text_week);
		dateText = (TextView) findViewById(R.id.text_date);

		colonView = (ImageView) findViewById(R.id.img_colon);
		digitViews[0] = (ImageView) findViewById(R.id.img_time0);
		digitViews[1] = (ImageView) findViewById(R.id.img_time1);
		digitViews[2] = (ImageView) findViewById(R.id.img_time2);
		digitViews[3] = (ImageView) findViewById(R.id.img_time3);
	
		backgroundView.setImageBitmap(BitmapLoader.loadBitmap(getContext(),"icon/clock/weather_clock5_bg.png"));
		colonView.setImageBitmap(BitmapLoader.loadBitmap(getContext(),"icon/clock/weather_clock5_num_.png"));  
		
		// Three separate click targets, the clock area, the weather area and the
		// weather/temperature row, each get a listener built with this widget.
		clockLayout.setOnClickListener(new DigitalClockWidget6DateSettingsClickListener(this));
		weatherLayout.setOnClickListener(new DigitalClockWidget6WeatherClickListener(this));
		weatherTempLayout.setOnClickListener(new DigitalClockWidget6WeatherDetailClickListener(this));
    }
	 
	public void refresh(){
		handler.post(new DigitalClockWidget6RefreshTask(this));
	}

	public void updateDisplay(ClockDataEvent data){
		for(int i = 0; i < 4; i ++){   
			// d % 10 keeps a non-negative digit in 0–9; for example 3 shows image 3 and 13 would
			// also show image 3.
			int d = data.getTimeDigits()[i];    
			switch(i){   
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
		// Weekday and date come from the static currentData rather than the data argument, so they
		// show the event last stored by any instance.
		weekText.setText(currentData.getWeek());
		dateText.setText(currentData.getDate());
		// Weather values are read from static AppConstants fields on every redraw.
		updateWeather(AppConstants.icon, 
				AppConstants.temperature, 
				AppConstants.cityName, 
				AppConstants.minTemp, 
				AppConstants.maxTemp);
	}
	
	private void updateWeather(String icon, String temperature, String cityName, String tempMin, String tempMax){
		// A null icon or temperature leaves the NA image and the old weather views unchanged.
		if(null == icon || null == temperature)
			return;
		// The NA image is hidden and the icon shown only after both icon and temperature are
		// known.
		naView.setVisibility(View.GONE);
		weatherIconView.setVisibility(View.VISIBLE);
		// The icon is set by resource id from getIconResId, and the description comes from the
		// same icon string.
		weatherIconView.setImageResource(WeatherResources.getIconResId(icon, getContext()));
		weatherText.setText(WeatherResources.getDescription(icon, getContext()));
		// Example: temperature "18" shows "18°C". tempMin, tempMax and cityName do not reach the
		// screen here.
		tempText.setText(temperature + "\u00b0C");
	}
	
	 @Override
	 public void onDataUpdated(ClockDataEvent data) {
		currentData = data;
        refresh();
	 }
	 
	 @Override
	 protected void onAttachedToWindow() {
		 // A new data source on every attach; register, read the current event, then refresh so
		 // the clock shows at once.
		 clockData = new DigitalClockData(getContext());
		 clockData.register(this);
		 currentData = clockData.getData();
		 refresh();
		 super.onAttachedToWindow();
	 }

	 @Override
	 protected void onDetachedFromWindow() {
		 // Swallowing the exception keeps detach going, so super.onDetachedFromWindow still runs.
		 try {
			 clockData.unregister();
		 } catch (IllegalArgumentException e) {
			 // widget not always be registered
		 }
		 super.onDetachedFromWindow();
	 }
   
}
