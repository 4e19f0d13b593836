/*
 * Weather widget view that inflates its layout, puts a click listener on the background area, and
 * refreshes whenever its clock data source reports an update. Attaching to a window creates a new
 * DigitalClockData, registers this view as its listener and posts a refresh. Detaching stops that
 * source. Refreshes go through a Handler created on the constructing thread as
 * WeatherWidgetDiamondRefreshTask runs, and updateWeather switches from the default layout to the
 * weather layout once a code and city are given.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.weather.WeatherResources;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataEvent;
import cm.theme.wallpaper.hola.launcher.widget.data.ClockDataListener;
import cm.theme.wallpaper.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidgetDiamond extends LinearLayout implements ClockDataListener {
    /**
     * Replaced on every attach, so each attach and detach cycle works with its own data source.
     */
    private DigitalClockData clockData;
    private LinearLayout backgroundLayout;
    private ImageView weatherIcon;
    private TextView tempText;
    /**
     * Created in every constructor; refresh posts through it and needs it to be set.
     */
    private Handler handler;
    private TextView detailText;
    /**
     * Stays visible until updateWeather receives a weather code and a city name.
     */
    private RelativeLayout defaultLayout;

    public WeatherWidgetDiamond(Context context) {
        super(context);
        initViews();
        this.initHandler();
    }

    public WeatherWidgetDiamond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        this.initHandler();
    }

    public WeatherWidgetDiamond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        this.initHandler();
    }

    /**
     * 加载布局并初始化控件
     */
    @SuppressWarnings("deprecation")
    public void initViews() {
        // Inflating with attachToRoot true adds the layout as children of this view, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.foto_weather_widgetdiamond, this, true);
        this.backgroundLayout = (LinearLayout) this.findViewById(R.id.mll_weather_bg);
        this.backgroundLayout.setOnClickListener(new WeatherWidgetDiamondClickListener(this));
        this.defaultLayout = (RelativeLayout) this.findViewById(R.id.rel_default_layout);
        this.weatherIcon = (ImageView) this.findViewById(R.id.widget_weather_clock_weather_icon);
        this.tempText = (TextView) this.findViewById(R.id.text_weather_temp);
        this.detailText = (TextView) this.findViewById(R.id.text_weather_detail);

    }

    /**
     * 数据更新回调，刷新显示
     */
    @Override
    public void onDataUpdated(ClockDataEvent event) {
        // The event's contents are not used; the update only triggers a posted refresh.
        this.refresh();
    }

    /**
     * 添加入窗口时会回调此方法
     */
    @Override
    protected void onAttachedToWindow() {
        // Each attach builds a fresh data source before the superclass handles the attach.
        this.startClock();
        super.onAttachedToWindow();
    }

    /**
     * 创建时钟数据并注册监听，然后刷新显示
     */
    public void startClock() {
        this.clockData = new DigitalClockData(this.getContext());
        // Registering before the first refresh means later updates also reach onDataUpdated, while
        // the refresh fills the view without waiting for one.
        this.clockData.setListener(this);
        this.refresh();
    }

    /**
     * 初始化Handler
     */
    public void initHandler() {
        this.handler = new Handler();
    }

    /**
     * 更新天气
     */
    final void updateWeather(String weatherCode, String cityName, String temperature, String lowTemp, String highTemp) {
        // With a null code or city nothing changes, so the default layout stays in place; cityName
        // serves only as this check.
        if (weatherCode != null && cityName != null) {
            this.defaultLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.VISIBLE);
            this.weatherIcon.setImageResource(WeatherResources.getIconResId(weatherCode, getContext()));
            this.detailText.setText(WeatherResources.getDescription(weatherCode, getContext()));
            // Builds a range such as "18°C~25°C" from lowTemp "18" and highTemp "25".
            this.tempText.setText(lowTemp + "\u00B0C~" + highTemp +"\u00B0C");
        }
    }

    public void refresh() {
        // Posting defers the refresh to the handler's queue instead of running it inline,
        // including when onDataUpdated calls it.
        this.handler.post(new WeatherWidgetDiamondRefreshTask(this));
    }

    /**
     * 组件移除时停止时钟数据。
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from stop is swallowed, so detaching always goes on to
        // super.onDetachedFromWindow.
        try {
            this.clockData.stop();
        } catch (IllegalArgumentException e) {
        }
        super.onDetachedFromWindow();
    }

}
