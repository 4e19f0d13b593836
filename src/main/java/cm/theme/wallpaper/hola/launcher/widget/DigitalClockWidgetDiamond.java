/*
 * Builds a clock widget from image tiles: four time digits plus month, a two-slot day and weekday
 * images, all loaded from PNG assets through BitmapLoader. Construction inflates the layout, binds
 * the views, preloads ten digit bitmaps and creates a Handler. Attaching to a window creates a
 * DigitalClockData, registers this widget as its listener, stores its current event and posts a
 * DigitalClockDiamondUpdater. Later changes arrive through onClockDataChanged, which replaces the
 * stored event and posts again, and detaching unregisters the data source. updateClock reads the
 * time digits from its argument but week, month and date from the stored clockEvent field.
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

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetDiamond extends LinearLayout implements ClockDataListener {
	/**
	 * Digit images 0 to 9, indexed by digit value; updateClock picks an entry with the time digit
	 * modulo 10.
	 */
	private Bitmap[] numberBitmaps;

	private ImageView[] timeViews;
	private ImageView timeImage0;
	private ImageView timeImage1;
	private ImageView timeImage2;
	private ImageView timeImage3;
	ClockDataEvent clockEvent;

	private ImageView monthView;
	private ImageView dateView0;
	private ImageView dateView1;
	private ImageView weekView;
	private ImageView clockClone;
	private LinearLayout clockBackground;

	private Bitmap[] dateBitmaps;
	private Handler handler;
	private DigitalClockData clockData;

	public DigitalClockWidgetDiamond(Context context) {
		super(context);
		// The array must exist before initViews, which writes the four looked-up time views into
		// its slots and replaces the still-null field values copied here.
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetDiamond(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initViews();
		loadBitmaps();
	}

	public DigitalClockWidgetDiamond(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.timeViews = new ImageView[] { this.timeImage0, this.timeImage1, this.timeImage2, this.timeImage3 };
		initViews();
		loadBitmaps();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listening starts on each attach rather than in the constructor, and onDetachedFromWindow
		// ends it.
		loadClockData();
	}

	public void loadClockData() {
		this.clockData = new DigitalClockData(getContext());
		this.clockData.setListener(this);

		// Seeds the stored event so the first posted update has week, month and date values before
		// any change notification arrives.
		this.clockEvent = this.clockData.getClockEvent();

		postUpdate();
	}

	public void loadBitmaps() {
		this.numberBitmaps = new Bitmap[10];
		this.dateBitmaps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			this.numberBitmaps[i] = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_number" + i + ".png");
		}

		for (int j = 0; j < 10; j++) {
			this.dateBitmaps[j] = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_" + j + ".png");
		}

		// A no-argument Handler binds to the looper of the thread running the constructor, so
		// postUpdate must not run before this line has executed.
		this.handler = new Handler();
	}

	public void initViews() {
		// Inflating with attachToRoot true adds the layout's views as children of this
		// LinearLayout, so the findViewById calls below search them.
		LayoutInflater.from(this.getContext()).inflate(R.layout.foto_clock_widget_diamond, this, true);
		this.monthView = (ImageView) this.findViewById(R.id.img_month);
		this.dateView0 = (ImageView) this.findViewById(R.id.img_date_0);
		this.dateView1 = (ImageView) this.findViewById(R.id.img_date_1);
		this.weekView = (ImageView) this.findViewById(R.id.img_week);
		this.clockBackground = (LinearLayout) this.findViewById(R.id.mll_clock_bg);
		this.clockBackground.setOnClickListener(new DigitalClockDiamondDateClick(this));
		this.clockClone = (ImageView) this.findViewById(R.id.img_clock_clone);
		// The clone view gets one fixed image here, and updateClock never changes it.
		Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather_clock_number_.png");
		this.clockClone.setImageBitmap(bitmap);
		this.timeViews[0] = (ImageView) this.findViewById(R.id.img_clock_time0);
		this.timeViews[1] = (ImageView) this.findViewById(R.id.img_clock_time1);
		this.timeViews[2] = (ImageView) this.findViewById(R.id.img_clock_time2);
		this.timeViews[3] = (ImageView) this.findViewById(R.id.img_clock_time3);
	}

	public void postUpdate() {
		// Each call queues a new DigitalClockDiamondUpdater built with this widget; nothing merges
		// posts, so two quick changes queue two runnables.
		handler.post(new DigitalClockDiamondUpdater(this));
	}

	public void updateClock(ClockDataEvent event) {
		/**
		 * timeViews[0] ~ timeViews[3] : time (0:12)
		 */
		for (int i = 0; i < 4; i++) {
			// Taking digit % 10 keeps the index within the ten bitmaps for any non-negative value,
			// e.g. 12 selects image 2; each case sets the view whose index equals i.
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
		 * weekView : Sunday,.. Month , Date
		 * 
		 */
		String week = this.clockEvent.getWeek();
		String month = this.clockEvent.getMonth();
		// The month string goes into the path verbatim, between month_ and .png.
		Bitmap monthBitmap = BitmapLoader.loadBitmap(getContext(), "icon/clock/month_" + month + ".png");
		String date = this.clockEvent.getDate();
		// Only the first two characters are used; e.g. "25" loads date_2 into the tens slot and
		// date_5 into the units slot.
		if (date.length() > 1) {
			// This restores the tens slot that an earlier one-character date hid.
			this.dateView0.setVisibility(View.VISIBLE);
			String date0 = String.valueOf(date.toCharArray()[0]);
			String date1 = String.valueOf(date.toCharArray()[1]);
			Bitmap dateBitmap0 = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_" + date0 + ".png");
			Bitmap dateBitmap1 = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_" + date1 + ".png");
			this.dateView0.setImageBitmap(dateBitmap0);
			this.dateView1.setImageBitmap(dateBitmap1);
		} else {
			// The remaining digit moves into the layout space of the hidden slot.
			this.dateView0.setVisibility(View.GONE);
			// A one-character date such as "7" goes into dateView1; an empty date makes
			// toCharArray()[0] throw ArrayIndexOutOfBoundsException.
			String date0 = String.valueOf(date.toCharArray()[0]);
			Bitmap dateBitmap0 = BitmapLoader.loadBitmap(getContext(), "icon/clock/date_" + date0 + ".png");
			this.dateView1.setImageBitmap(dateBitmap0);
		}

		// The week string is the whole file name under icon/clock.
		Bitmap weekBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/clock/" + week + ".png");
		this.weekView.setImageBitmap(weekBitmap);
		this.monthView.setImageBitmap(monthBitmap);
	}

	@Override
	public void onClockDataChanged(ClockDataEvent clockEvent) {
		// Replacing the stored event before posting means later reads of clockEvent, including
		// those in updateClock, see the new values.
		this.clockEvent = clockEvent;
		postUpdate();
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
