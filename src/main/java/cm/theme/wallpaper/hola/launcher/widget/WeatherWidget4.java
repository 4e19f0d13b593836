/*
 * Shows the weather as an icon, a description and a temperature in the ll_weather_bg layout, which
 * is also the click target handed to a listener that receives this view. Each attach creates a
 * DigitalClockData whose onDataChanged callbacks, like the attach itself, call refresh. refresh
 * posts a WeatherWidget4RefreshTask to a Handler, and detaching releases the clock data.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidget4 extends LinearLayout implements ClockDataListener {

    private TextView weatherText;
    private TextView temperatureText;
    private ImageView defaultIcon;
    private ImageView weatherIcon;
    private LinearLayout weatherLayout;
    /**
     * Made by initHandler before the views, with no Looper argument, so it posts to the looper of
     * the constructing thread.
     */
    private Handler handler;
    private DigitalClockData clockData;

    public WeatherWidget4(Context context) {
        super(context);
        initHandler();
        initViews();
    }

    public WeatherWidget4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        initViews();
    }

    public WeatherWidget4(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
        initViews();
    }

    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget4, this, true);
        defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
        weatherText = (TextView) findViewById(R.id.text_weather);
        weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
        temperatureText = (TextView) findViewById(R.id.text_weather_temp);
        weatherLayout = (LinearLayout) findViewById(R.id.ll_weather_bg);
        weatherLayout.setOnClickListener(new WeatherWidget4ClickListener(this));
    }

    public void initHandler(){
        handler = new Handler();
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
        // Returns early when weatherCode or cityName is null, leaving the default icon and the
        // earlier text in place.
        if(weatherCode == null || cityName == null)
            return;

        defaultIcon.setVisibility(GONE);
        // Only the icon's visibility changes here; the text views keep whatever visibility the
        // layout gives them, and tempNow "23" shows as "23°C".
        weatherIcon.setVisibility(VISIBLE);
        weatherIcon.setImageResource(WeatherResources.getIconResId(weatherCode, getContext()));
        weatherText.setText(WeatherResources.getDescription(weatherCode, getContext()));
        temperatureText.setText(tempNow + "°C");
    }

    /**
     * The task runs on a later turn of the handler's looper, not inside the caller.
     */
    public void refresh(){
        WeatherWidget4RefreshTask weatherWidgetRefreshTask = new WeatherWidget4RefreshTask(this);
        handler.post(weatherWidgetRefreshTask);
    }

    @Override
    public void onDataChanged(ClockDataEvent event) {
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        // A fresh DigitalClockData is made on every attach and released on detach.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        refresh();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from release is ignored; clockData must have been set by
            // an earlier attach.
            clockData.release();
        } catch (IllegalArgumentException e) {}
        super.onDetachedFromWindow();
    }
}
