/*
 * Shows a clock as four digit images drawn from one bitmap set, with date and weekday text, a
 * divider line and a colon image. Construction loads the digits, then inflates and binds the
 * views. On attach it creates a DigitalClockData, reads its current event, subscribes and posts a
 * refresh task, and every onClockChanged stores the event and posts another. Detaching
 * unsubscribes and ignores an IllegalArgumentException.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

public class DigitalClockWidget3 extends LinearLayout implements
		ClockDataListener {


	private Bitmap[] digits;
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
	private Handler handler;
	private ImageView colonImage;
	private ImageView lineImage;
	private DigitalClockData clockData;
	private TextView dateText;
	/**
	 * Static, so every instance shares it, and the latest event from any of them overwrites it.
	 */
	static ClockDataEvent currentInfo;
	private TextView weekText;
	private LinearLayout clockLayout;

	public DigitalClockWidget3(Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		loadDigitBitmaps();
	}

	public DigitalClockWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadDigitBitmaps();
	}

	public DigitalClockWidget3(Context context) {
		super(context);

		loadDigitBitmaps();
	}

	public void loadDigitBitmaps() {
		digits = new Bitmap[10];
		for (int i = 0; i < 10; ++i) {
			digits[i] = BitmapLoader.loadBitmap(getContext(),
					"icon/clock/weather3_clock_number" + i + ".png");
		}
		// The digits load before inflation, since bindViews needs only the layout.
		bindViews();
		handler = new Handler();
	}

	public void bindViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget3,
				this, true);
		clockLayout=(LinearLayout) findViewById(R.id.ll_clock_layout);
		// Tapping the clock area goes to a listener built with this view.
		clockLayout.setOnClickListener(new DigitalClockWidget3DateSettingsClickListener(this));
		lineImage = (ImageView) findViewById(R.id.img_weather3_clock_line);
		colonImage = (ImageView) findViewById(R.id.img_weather3_clock_number_);
		digitViews[0] = (ImageView) findViewById(R.id.img_clock3_time0);
		digitViews[1] = (ImageView) findViewById(R.id.img_clock3_time1);
		digitViews[2] = (ImageView) findViewById(R.id.img_clock3_time2);
		digitViews[3] = (ImageView) findViewById(R.id.img_clock3_time3);
		dateText = (TextView) findViewById(R.id.text_clock3_date);
		weekText = (TextView) findViewById(R.id.text_clock3_week);
	}

	public void scheduleUpdate() {
		
		handler.post(new DigitalClockWidget3RefreshTask(this));
	}

	public void showClock(ClockDataEvent currentInfo) {
		dateText.setText(currentInfo.getDateText());
		weekText.setText(currentInfo.getWeekText());
		// The line and colon bitmaps are loaded again on every refresh, not once when the views
		// are bound.
		lineImage.setImageBitmap(BitmapLoader.loadBitmap(getContext(),
				"icon/clock/weather3_clock_line.png"));
		colonImage.setImageBitmap(BitmapLoader.loadBitmap(getContext(),
				"icon/clock/weather_clock_colon.png"));
		// All four positions use the same set, and digit % 10 keeps the index within 0 to 9 for
		// non-negative digits.
		for (int i = 0; i < 4; ++i) {
			int digit = currentInfo.getDigits()[i];

			switch (i) {
			case 0:
				digitViews[0].setImageBitmap(digits[digit % 10]);
				break;
			case 1:
				digitViews[1].setImageBitmap(digits[digit % 10]);
				break;
			case 2:
				digitViews[2].setImageBitmap(digits[digit % 10]);
				break;
			case 3:
				digitViews[3].setImageBitmap(digits[digit % 10]);
			}
		}
	}

	@Override
	public void onClockChanged(ClockDataEvent currentInfo) {
		 this.currentInfo=currentInfo;
		scheduleUpdate();
	}

	@Override
	protected void onAttachedToWindow() {
		clockData = new DigitalClockData(getContext());
		// Read before registering, so the first posted refresh has an event even if no change
		// arrives.
		currentInfo = clockData.getCurrentEvent();
		clockData.registerListener(this);
		scheduleUpdate();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// Ignoring this exception lets detach always reach super.
			clockData.unregisterListener();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

}
