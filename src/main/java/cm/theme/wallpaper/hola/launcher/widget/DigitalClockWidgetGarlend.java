/*
 * Draws a clock widget from image assets: four large time digits, a fixed colon, weekday and month
 * images, a one- or two-digit day and an ordinal suffix, all over a bitmap background. initialize
 * inflates and binds the views, then preloads three ten-entry digit tables and creates a Handler.
 * Attaching creates a DigitalClockData, registers this widget as listener, stores its current
 * event in the static clockEvent and posts a DigitalClockGarlendUpdater. onClockDataChanged stores
 * each new event and posts again, and detaching unregisters. Because clockEvent is static, every
 * instance of this class shares one stored event, and the last write wins.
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

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetGarlend extends LinearLayout implements ClockDataListener {
	private ImageView[] timeViews;
	private ImageView timeImage0;
	private ImageView timeImage1;
	private ImageView timeImage2;
	private ImageView timeImage3;
	/**
	 * Large digit images 0 to 9, used for the time row.
	 */
	private Bitmap[] bigNumberBitmaps;
	/**
	 * Smaller digit images 0 to 9, used for the day of month.
	 */
	private Bitmap[] numberBitmaps;
	private Bitmap[] dateBitmaps;

	private LinearLayout clockTimeLayout;
	private LinearLayout clockBackground;
	/**
	 * Static, so it is shared by every instance of this class; updateClock reads weekday, month
	 * and day from it rather than from its argument.
	 */
	static ClockDataEvent clockEvent;

	private ImageView weekView;
	private ImageView colonView;
	private ImageView monthView;
	private ImageView dateView0;
	private ImageView dateView1;
	private ImageView monthOrderView;

	private Handler handler;
	private DigitalClockData clockData;

	public DigitalClockWidgetGarlend(Context context) {
		super(context);
		// The array must exist before initViews fills its four slots with the looked-up time
		// views.
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetGarlend(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public DigitalClockWidgetGarlend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initialize();
	}

	public void initialize() {
		// Views are bound before the digit tables load; the Handler created at the end must exist
		// before onAttachedToWindow calls postUpdate.
		initViews();

		this.bigNumberBitmaps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			this.bigNumberBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_bignum" + i + ".png");
		}
		this.numberBitmaps = new Bitmap[10];
		for (int j = 0; j < 10; j++) {
			this.numberBitmaps[j] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_num" + j + ".png");
		}
		this.dateBitmaps = new Bitmap[10];
		for (int k = 0; k < 10; k++) {
			this.dateBitmaps[k] = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_time" + k + ".png");
		}

		// Binds to the looper of the constructing thread, which is where every posted updater will
		// run.
		this.handler = new Handler();
	}

	public void initViews() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.foto_clock_widget_garlend, this, true);
		this.clockBackground = (LinearLayout) this.findViewById(R.id.ll_bg);
		this.clockTimeLayout = (LinearLayout) this.findViewById(R.id.ll_clocktime);
		this.monthView = (ImageView) this.findViewById(R.id.img_month);
		this.dateView0 = (ImageView) this.findViewById(R.id.img_date0);
		this.dateView1 = (ImageView) this.findViewById(R.id.img_date1);
		this.monthOrderView = (ImageView) this.findViewById(R.id.img_month_order);
		this.weekView = (ImageView) this.findViewById(R.id.img_week);
		this.colonView = (ImageView) this.findViewById(R.id.img_colon);
		this.timeViews[0] = (ImageView) this.findViewById(R.id.img_time0);
		this.timeViews[1] = (ImageView) this.findViewById(R.id.img_time1);
		this.timeViews[2] = (ImageView) this.findViewById(R.id.img_time2);
		this.timeViews[3] = (ImageView) this.findViewById(R.id.img_time3);
		this.colonView.setImageBitmap(BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_bignum_.png"));

		// The background image is wrapped in a BitmapDrawable so it can be set as the outer
		// layout's background.
		BitmapDrawable bg = new BitmapDrawable(BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_garlend.png"));

		this.clockBackground.setBackgroundDrawable(bg);

		// Only the time row gets a click listener, built with this widget.
		this.clockTimeLayout.setOnClickListener(new DigitalClockGarlendDateClick(this));
	}

	public void postUpdate() {
		handler.post(new DigitalClockGarlendUpdater(this));
	}

	public void updateClock(ClockDataEvent clockEvent) {
		/**
		 * timeViews[0] ~ timeViews[3] : time
		 */
		for (int i = 0; i < 4; i++) {
			// Taking digit % 10 keeps the index within the big digit table, e.g. a digit of 9
			// shows weather_clock_bignum9.
			int digit = clockEvent.getTimeDigits()[i];
			switch (i) {
			case 0:
				this.timeViews[0].setImageBitmap(this.bigNumberBitmaps[digit % 10]);
				break;
			case 1:
				this.timeViews[1].setImageBitmap(this.bigNumberBitmaps[digit % 10]);
				break;
			case 2:
				this.timeViews[2].setImageBitmap(this.bigNumberBitmaps[digit % 10]);
				break;
			case 3:
				this.timeViews[3].setImageBitmap(this.bigNumberBitmaps[digit % 10]);
				break;
			}
		}

		/**
		 * weekView : Sunday,.. monthView: month, dateView0,dateView1 : date, monthOrderView : ordinal suffix
		 */

		String week = this.clockEvent.getWeek();
		Bitmap weekBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/" + week + ".png");
		this.weekView.setImageBitmap(weekBitmap);

		String month = this.clockEvent.getMonth();
		// The month string goes verbatim into the date_time path, e.g. "5" loads
		// icon/clock/date_time5.png.
		Bitmap monthBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_time" + month + ".png");
		this.monthView.setImageBitmap(monthBitmap);

		String date = this.clockEvent.getDate();
		// charAt(0) throws StringIndexOutOfBoundsException on an empty date.
		char firstDigit = date.charAt(0);
		// Two-character dates without a leading zero show both digits, e.g. "25" gives 2 and 5; a
		// date of any other length matches neither branch and leaves the day views as they were.
		if (date.length() == 2 && firstDigit != '0') {
			this.dateView0.setVisibility(View.VISIBLE);
			for (int i = 0; i < 2; i++) {
				int dateNumber = date.charAt(i);
				// Subtracting 48, the character code of '0', turns a digit character into its
				// value, e.g. '7' (55) becomes 7.
				dateNumber -= 48;
				switch (i) {
				case 0:
					this.dateView0.setImageBitmap(this.numberBitmaps[dateNumber % 10]);
					break;
				case 1:
					this.dateView1.setImageBitmap(this.numberBitmaps[dateNumber % 10]);
					break;
				}
			}
		} else if (date.length() == 2 && firstDigit == '0') {
			// A leading zero hides the tens view and shows only the units digit, e.g. "07" shows
			// 7.
			this.dateView0.setVisibility(View.GONE);
			int dateNumber = date.charAt(1);
			dateNumber -= 48;
			this.dateView1.setImageBitmap(this.numberBitmaps[dateNumber % 10]);
		}
		// The suffix comes from the same date string, so "07" parses to 7 and gets th.
		this.monthOrderView.setImageBitmap(this.getOrdinalSuffix(this.clockEvent.getDate()));
	}

	@Override
	public void onClockDataChanged(ClockDataEvent clockEvent) {
		// Writes the static field, which replaces the event for every instance, then queues a
		// redraw.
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

	/**
	 * Only days 1, 21, 31, 2, 22, 3 and 23 get st, nd or rd. Every other value, including 11, 12
	 * and 13, gets th.
	 */
	public Bitmap getOrdinalSuffix(String day) {
		BitmapLoader.loadBitmap(getContext(), "icon/clock/st.png");
		Bitmap resultBitmap;
		// Integer.parseInt drops a leading zero, e.g. "02" becomes 2 and gets nd; text that is not
		// a number throws NumberFormatException.
		switch (Integer.parseInt(day)) {
		case 1:
		case 21:
		case 31:
			resultBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/st.png");
			break;
		case 2:
		case 22:
			resultBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/nd.png");
			break;
		case 3:
		case 23:
			resultBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/rd.png");
			break;

		default:
			resultBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/th.png");

		}

		return resultBitmap;
	}

}
