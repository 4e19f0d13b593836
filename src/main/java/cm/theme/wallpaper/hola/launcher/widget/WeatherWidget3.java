/*
 * Shows the weather as an icon, a description and a temperature, by hiding a default icon and
 * showing the weather layout. Each attach creates a DigitalClockData that calls back
 * onDataChanged. That callback and the attach itself call refresh, which posts a
 * WeatherWidget3RefreshTask to a Handler instead of updating inline. Detaching releases the clock
 * data.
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
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidget3 extends LinearLayout implements ClockDataListener {

    private TextView weatherText;
    private TextView temperatureText;
    private LinearLayout weatherLayout;
    private ImageView weatherIcon;
    private ImageView defaultIcon;
    private ImageView clockLine;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler handler;

    private DigitalClockData clockData;
    public WeatherWidget3(Context context) {
        super(context);
        init();
    }

    public WeatherWidget3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherWidget3(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        initViews();
        handler = new Handler();
    }

    @Override
    protected void onAttachedToWindow() {
        // A new DigitalClockData is made on every attach and released on detach, so each attach
        // and detach pair uses its own instance.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        refresh();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from release is ignored so that detaching goes on;
            // clockData must have been set by an earlier attach.
            clockData.release();
        } catch (IllegalArgumentException e) {}
        super.onDetachedFromWindow();
    }

    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget3, this, true);
        clockLine = (ImageView) findViewById(R.id.img_weather3_clock_line);
        Bitmap line = BitmapLoader.loadBitmap(getContext(), "icon/clock/weather3_clock_slantline.png");
        clockLine.setImageBitmap(line);
        weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
        weatherText = (TextView) findViewById(R.id.widget_weather);
        temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
        defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
        weatherLayout = (LinearLayout) findViewById(R.id.widget_weather_layout);
        weatherLayout.setOnClickListener(new WeatherWidget3ClickListener(this));
    }

    /**
     * 显示天气信息
     *
     * @param weatherCode
     *            天气;
     * @param cityName
     *            城市名;
     * @param highTemp
     *            最高温度;
     * @param lowTemp
     *            最低温度;
     * @param tempNow
     *            温度;
     */
    final void updateWeather(String weatherCode, String cityName,
                             String highTemp, String lowTemp, String tempNow) {
        // If weatherCode or cityName is null, nothing changes and the earlier display stays;
        // otherwise tempNow gets °C appended, e.g. "23" shows "23°C".
        if(weatherCode != null && cityName != null){
            defaultIcon.setVisibility(GONE);
            weatherLayout.setVisibility(VISIBLE);
            weatherIcon.setImageResource(WeatherResources.getIconResId(weatherCode, getContext()));
            weatherText.setText(WeatherResources.getDescription(weatherCode, getContext()));
            temperatureText.setText(tempNow + "°C");
        }
    }

    /**
     * Posting defers the task to a later turn of the handler's looper, so it does not run inside
     * onAttachedToWindow or the data callback.
     */
    public void refresh(){
        WeatherWidget3RefreshTask weatherWidgetRefreshTask = new WeatherWidget3RefreshTask(this);
        handler.post(weatherWidgetRefreshTask);
    }

    @Override
    public void onDataChanged(ClockDataEvent event) {
        refresh();
    }
}
