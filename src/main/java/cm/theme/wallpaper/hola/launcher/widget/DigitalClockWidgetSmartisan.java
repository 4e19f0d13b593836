/*
 * Shows a digital clock made of four digit images and a colon image, with week and date text
 * below, in a layout it inflates into itself. Each constructor inflates the views first and then
 * loads the digit bitmaps, which also creates the Handler used for refreshes. Attaching to a
 * window builds a DigitalClockData source, registers this widget as its listener and posts an
 * update. Each data change stores the new ClockDataEvent and posts another update. Detaching
 * unregisters the source.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetSmartisan extends LinearLayout implements
        ClockDataListener {
    private ImageView hourTensImage, hourOnesImage, minuteTensImage, colonImage,
            minuteOnesImage;
    /**
     * Built from fields that are still null here, so all four slots start null. initViews fills
     * them by view id: hours go in slots 0 and 1, and minutes in slots 2 and 3.
     */
    private ImageView[] digitImages = new ImageView[] { hourTensImage, hourOnesImage,
            minuteTensImage, minuteOnesImage };
    /**
     * Ten bitmaps each, indexed by digit value 0 to 9. Hour positions draw from hourBitmaps and
     * minute positions from minuteBitmaps.
     */
    private Bitmap[] hourBitmaps, minuteBitmaps;
    private Bitmap colonBitmap;
    private TextView weekText;
    private TextView dateText;
    private Handler handler;
    private RelativeLayout dateTopLayout;
    private LinearLayout dateBottomLayout;
    private DigitalClockData clockData;
    /**
     * Latest event from the data source. showClockData reads the week and date text from this
     * field.
     */
    ClockDataEvent clockEvent;

    public DigitalClockWidgetSmartisan(Context context) {
        super(context);
        // initViews must run before loadBitmaps, because loadBitmaps sets the colon bitmap on
        // colonImage, which is found during inflation.
        initViews();
        loadBitmaps();
    }

    public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        loadBitmaps();
    }

    public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        loadBitmaps();
    }

    /*
     * Loads the layout.
     */
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.digital_clock_smartisan, this, true);

        digitImages[0] = (ImageView) findViewById(R.id.img_time0);
        digitImages[1] = (ImageView) findViewById(R.id.img_time1);
        digitImages[2] = (ImageView) findViewById(R.id.img_time2);
        digitImages[3] = (ImageView) findViewById(R.id.img_time3);

        colonImage = (ImageView) findViewById(R.id.img_colon);

        weekText = (TextView) findViewById(R.id.text_week);
        dateText = (TextView) findViewById(R.id.text_date);

        dateTopLayout = (RelativeLayout) findViewById(R.id.mll_date0);
        dateTopLayout.setOnClickListener((new DigitalClockSmartisanTopDateClick(
                this)));
        dateBottomLayout = (LinearLayout) findViewById(R.id.mll_date1);
        dateBottomLayout
                .setOnClickListener(new DigitalClockSmartisanBottomDateClick(
                        this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a fresh data source, so a widget that is detached and reattached gets
        // a new registration.
        loadClockData();
    }

    /*
     * Creates the clock data source, registers for its updates and shows the current data.
     */
    public void loadClockData() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        // Takes the current event at once, so the first refresh has week and date text before any
        // change arrives.
        clockEvent = clockData.getClockEvent();
        scheduleRefresh();
    }

    /*
     * loads the bitmap images for the digital clock
     */
    public void loadBitmaps() {
        // The Handler binds to the Looper of the thread that constructs the widget, so updates
        // posted through it run on that thread.
        handler = new Handler();

        hourBitmaps = new Bitmap[10];
        minuteBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; ++i) {
            // Loads clock_num_hour0.png through clock_num_hour9.png, so index i holds the image
            // for digit i.
            Bitmap digitBitmap = BitmapLoader.load(getContext(),
                    "icon/clock/clock_num_hour" + i + ".png");
            hourBitmaps[i] = digitBitmap;
        }
        for (int i = 0; i < 10; ++i) {
            Bitmap digitBitmap = BitmapLoader.load(getContext(),
                    "icon/clock/clock_num_min" + i + ".png");
            minuteBitmaps[i] = digitBitmap;
        }
        colonBitmap = BitmapLoader.load(getContext(),
                "icon/clock/clock_num_hour_.png");
        // The colon never changes, so it is set once here and not in showClockData.
        colonImage.setImageBitmap(colonBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from unregister is swallowed, so
            // super.onDetachedFromWindow still runs.
            clockData.unregister();
        } catch (IllegalArgumentException ignored) {
        }
        super.onDetachedFromWindow();
    }

    /*
     * posts a refresh scheduling event
     */
    public void scheduleRefresh() {
        // A new updater is made for each call, so several changes in a row queue several posts.
        DigitalClockSmartisanUpdater updater = new DigitalClockSmartisanUpdater(
                this);
        handler.post(updater);
    }

    /*
     * Displays the digits of the given event and the current week and date text.
     */
    public void showClockData(ClockDataEvent event) {
        // Positions 0 and 1 are the hour digits and positions 2 and 3 the minute digits. For
        // example, digits {0, 9, 3, 5} show 09:35.
        for (int i = 0; i < 4; i++) {
            int digit = event.getDigits()[i];

            switch (i) {
            case 0:
                try {
                    // digit % 10 keeps a non-negative digit within 0 to 9. A negative digit gives
                    // a negative index; its exception is caught, and that image keeps its previous
                    // bitmap.
                    digitImages[0].setImageBitmap(hourBitmaps[digit % 10]);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    digitImages[1].setImageBitmap(hourBitmaps[digit % 10]);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    digitImages[2].setImageBitmap(minuteBitmaps[digit % 10]);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    digitImages[3].setImageBitmap(minuteBitmaps[digit % 10]);
                } catch (Exception e) {
                }
                break;
            }
        }
        // The week and date come from the clockEvent field, not from the event argument.
        // onClockDataChanged sets that field before posting.
        weekText.setText(clockEvent.getWeek());
        dateText.setText(clockEvent.getDate());
    }

    @Override
    public void onClockDataChanged(ClockDataEvent event) {
        // Stored before posting, so the queued refresh sees this event.
        this.clockEvent = event;
        scheduleRefresh();
    }
}
