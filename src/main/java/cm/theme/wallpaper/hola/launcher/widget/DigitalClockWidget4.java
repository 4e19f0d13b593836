/*
 * Shows a four-digit clock with date and weekday text, drawing each digit from ten preloaded image
 * assets over a loaded background. Each constructor runs initResources before initViews, because
 * initViews writes into the digit array that initResources creates. On attach the view builds a
 * DigitalClockData, registers itself, takes its current event into the static currentData and
 * calls refresh. onDataUpdated does the same store and refresh for every later event. refresh
 * posts a task holding this view to a Handler, and updateDisplay writes an event's four digits,
 * date and weekday into the views.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidget4 extends LinearLayout implements ClockDataListener {
	
	/**
	 * Index i holds the image for digit i, 0 through 9, loaded once by initResources.
	 */
	private Bitmap[] digitBitmaps; 			// 数字位图  
	private ImageView[] digitImageView;		// 各个数字显示到的位置  
	private ImageView colonImageView;
	private ImageView slantLineView;
	private LinearLayout rootLayout;
	private TextView week;
	private TextView date;
	private Handler handler;
	/**
	 * Static, so every instance of this class shares one last-received event; onAttachedToWindow
	 * and onDataUpdated overwrite it.
	 */
	static ClockDataEvent currentData;
	private DigitalClockData clockData;
	
	private ImageView digit0;
	private ImageView digit1;
	private ImageView digit2;
	private ImageView digit3;
	
	public DigitalClockWidget4(Context context) {
		super(context);
		initResources();
		initViews();
	}

	public DigitalClockWidget4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
		initViews();
	}
	
	public DigitalClockWidget4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
		initViews();
	}

	public void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget4, this, true);
		Bitmap bg = BitmapLoader.loadBitmap(getContext(), "icon/memory/memoryclear3_bg.png");
		rootLayout = (LinearLayout) findViewById(R.id.ll_Root_Bg);
		// A tap anywhere on the root background goes to a listener built with this widget.
		rootLayout.setOnClickListener(new DigitalClockWidget4DateSettingsClickListener(this));
		rootLayout.setBackgroundDrawable(new BitmapDrawable(bg));
		
		// The array slots start as null copies of the unset digit fields; these lookups replace
		// them with the inflated views, so updateDisplay works only after initViews has run.
		digitImageView[0] = (ImageView) findViewById(R.id.img_time0);
		digitImageView[1] = (ImageView) findViewById(R.id.img_time1);
		digitImageView[2] = (ImageView) findViewById(R.id.img_time2);
		digitImageView[3] = (ImageView) findViewById(R.id.img_time3);
		colonImageView = (ImageView) findViewById(R.id.img_time_colon);
		slantLineView = (ImageView) findViewById(R.id.img_slantline);
		
		date = (TextView) findViewById(R.id.text_date);
		week = (TextView) findViewById(R.id.text_week);
		
		Bitmap colonBitmap = BitmapLoader.loadBitmap(getContext(),"icon/clock/weather_clock_colon.png");
		Bitmap slantLineBitmap = BitmapLoader.loadBitmap(getContext(),"icon/clock/clock_slantline1.png");
		colonImageView.setImageBitmap(colonBitmap);
		slantLineView.setImageBitmap(slantLineBitmap);
	}
	
	public void initResources(){   
		digitBitmaps = new Bitmap[10];
		digitImageView  = new ImageView[]{digit0,digit1,digit2,digit3};
	  	for(int i = 0; i < 10; i ++){    
	  		digitBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock1_number_" + i + ".png");
	  	}
	  	// Created on the constructing thread, so this Handler uses that thread's Looper and the
	  	// tasks posted by refresh run there.
	  	handler = new Handler();   
	}     
	 
	public void refresh(){
		 handler.post(new DigitalClockWidget4RefreshTask(this));
	}
	
	public void updateDisplay(ClockDataEvent data){
		date.setText(data.getDate());	
		// Exactly four entries of getTimeDigits are read, so it must hold at least four; entry i
		// goes to view i.
		for(int i = 0; i < 4; i ++){  
			// 得到时间  
			int d = data.getTimeDigits()[i];   
			switch(i){     
			case 0:  
				// d % 10 keeps a non-negative value in 0–9, so 7 picks image 7 and 12 would pick
				// image 2.
				digitImageView[0].setImageBitmap(digitBitmaps[d % 10]);   
			break;    
			case 1:  
				digitImageView[1].setImageBitmap(digitBitmaps[d % 10]);  
			break;      
			case 2:   
				digitImageView[2].setImageBitmap(digitBitmaps[d % 10]);  
			break;      
			case 3:   
				digitImageView[3].setImageBitmap(digitBitmaps[d % 10]);  
			break;  
			}    
		}
		week.setText(data.getWeek());
	}
	
	 @Override
	 public void onDataUpdated(ClockDataEvent data) {
		 currentData = data;
		 refresh();
	 }
	 
	 @Override
	 protected void onAttachedToWindow() {
		 // A fresh data source is built on every attach; registering first and then reading
		 // getData and calling refresh shows the current time at once instead of waiting for the
		 // next update.
		 clockData = new DigitalClockData(getContext());
		 clockData.register(this);
		 currentData = clockData.getData();
		 refresh();
		 super.onAttachedToWindow();
	 }

	 @Override
	 protected void onDetachedFromWindow() {
		 // The catch lets detach go on to super.onDetachedFromWindow even when unregister throws.
		 try {
			 clockData.unregister();
		 } catch (IllegalArgumentException e) {
			 // widget not always be registered
		 }
		 super.onDetachedFromWindow();
	 }

	
}
