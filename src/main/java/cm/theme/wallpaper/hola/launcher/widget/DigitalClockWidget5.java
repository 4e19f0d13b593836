/*
 * Draws a four-digit clock over a background image, plus a weather panel filled from the static
 * fields of AppConstants. Each constructor calls initBitmaps, which first inflates and binds the
 * views in initViews and then loads the ten digit images and creates the Handler. On attach the
 * view builds a DigitalClockData, registers itself, stores its current event in the static
 * currentData and calls refresh. onDataUpdated stores later events the same way. refresh posts a
 * task holding this view, and updateDisplay sets the digit images from an event and then refreshes
 * the weather panel.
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
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidget5 extends LinearLayout implements ClockDataListener {

	/**
	 * Index i is the image for digit i; ten entries loaded from numbered assets.
	 */
	private Bitmap[] digitBitmaps;
	private ImageView backgroundView;

	private ImageView weatherIconView;
	private TextView weatherText;
	private TextView temperatureText;
	private ImageView weatherDefaultView;
	private View weatherLayoutView;
	private LinearLayout weatherLayout;
	private LinearLayout locationLayout;
	private Handler handler;
	private DigitalClockData clockData;
	/**
	 * Static, so one event is shared by all instances of this class and replaced on each attach
	 * and update.
	 */
	static ClockDataEvent currentData;
	
	private ImageView digit0;
	private ImageView digit1;
	private ImageView digit2;
	private ImageView digit3;
	/**
	 * This initializer runs after super() returns and before the constructor body, so the array
	 * exists when initViews fills it; its four slots start null because the digit fields are never
	 * set.
	 */
	private ImageView[] digitViews = {digit0, digit1, digit2, digit3};
	
	public DigitalClockWidget5(Context context) {
		super(context);
		initBitmaps();
	}

	public DigitalClockWidget5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public DigitalClockWidget5(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	public void initBitmaps(){
		initViews();
			 
		digitBitmaps = new Bitmap[10];

		for(int i = 0; i < 10; i ++){
			digitBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_num" + i + ".png");
		}
		
		// Created on the constructing thread, so refresh posts to that thread's Looper.
		handler = new Handler();
	}

	public void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget5, this, true);
		backgroundView = (ImageView) findViewById(R.id.clock5_bg);
		digitViews[0] = (ImageView) findViewById(R.id.img_time0);
		digitViews[1] = (ImageView) findViewById(R.id.img_time1);
		digitViews[2] = (ImageView) findViewById(R.id.img_time2);
		digitViews[3] = (ImageView) findViewById(R.id.img_time3);
		ImageView colonView = (ImageView) findViewById(R.id.img_time_clone);
		
		Bitmap colonBitmap = BitmapLoader.loadBitmap(getContext(),"icon/clock/weather_clock_num_.png");
		colonView.setImageBitmap(colonBitmap);
		Bitmap bg = BitmapLoader.loadBitmap(getContext(),"icon/clock/time_bg1.png");
		backgroundView.setImageBitmap(bg);
		
		weatherText = (TextView) findViewById(R.id.widget_weather);
		temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
		weatherIconView = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		weatherDefaultView = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherLayoutView = findViewById(R.id.widget_weather_layout);
		
		locationLayout = (LinearLayout) findViewById(R.id.clock_time_location);
		weatherLayout = (LinearLayout) findViewById(R.id.foto_widget_weather);
		// The weather panel and the time/location area each get their own click listener built
		// with this widget.
		weatherLayout.setOnClickListener(new DigitalClockWidget5WeatherDetailClickListener(this));
		locationLayout.setOnClickListener(new DigitalClockWidget5DateSettingsClickListener(this));
    }
	 
	public void refresh(){
		handler.post(new DigitalClockWidget5RefreshTask(this));
	}

	public void updateDisplay(ClockDataEvent data){
		// Reads four entries of getTimeDigits; d % 10 maps a non-negative value into 0–9, so 5
		// shows image 5 and 15 would also show image 5.
		for(int i = 0; i < 4; i ++){  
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
		
		// Weather is not taken from the event but from static AppConstants fields, read again on
		// every redraw.
		updateWeather(AppConstants.icon, 
				AppConstants.temperature, 
				AppConstants.cityName, 
				AppConstants.minTemp, 
				AppConstants.maxTemp);
	}
	
	private void updateWeather(String icon, String temperature, String cityName, String tempMin, String tempMax){
		// A null icon or temperature leaves the weather views as they are. Only these two are
		// checked, so a null tempMin or tempMax prints as "null".
		if(null == icon || null == temperature)
			return;
		// Example: tempMin "12" and tempMax "20" give "12°C~20°C". temperature is only tested for
		// null here.
		String temperatureRange =tempMin + "\u00b0C~" + tempMax + "\u00b0C";
		
		// The default image gives way to the weather layout only once icon and temperature are
		// both non-null; nothing in this class switches it back.
		weatherDefaultView.setVisibility(View.GONE);
		weatherLayoutView.setVisibility(View.VISIBLE);
		// The one icon string picks both the bitmap and the description text.
		weatherIconView.setImageBitmap(WeatherResources.getIconBitmap(icon, getContext()));
		weatherText.setText(WeatherResources.getDescription(icon, getContext()));
		temperatureText.setText(temperatureRange);
	}
	
	 @Override
	 public void onDataUpdated(ClockDataEvent data) {
		currentData = data;
        refresh();
	 }
	 
	 @Override
	 protected void onAttachedToWindow() {
		 // A new data source is made on each attach; registering, then reading getData and calling
		 // refresh, draws the current time without waiting for an update.
		 clockData = new DigitalClockData(getContext());
		 clockData.register(this);
		 currentData = clockData.getData();
		 refresh();
		 super.onAttachedToWindow();
	 }

	 @Override
	 protected void onDetachedFromWindow() {
		 // Catching the exception keeps detach going, so super.onDetachedFromWindow still runs.
		 try {
			 clockData.unregister();
		 } catch (IllegalArgumentException e) {
			 // widget not always be registered
		 }
		 super.onDetachedFromWindow();
	 }
}
