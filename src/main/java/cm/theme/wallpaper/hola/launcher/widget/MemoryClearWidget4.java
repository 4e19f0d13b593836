/*
 * Shows memory use as a gauge, with MemoryData as the source. The gauge has a rotated pointer
 * image, a colored bar clipped to the usage, a percentage and a used/total text. initView inflates
 * and wires the views, loads the images and reads the totals. It then paints the first reading and
 * starts a Timer task that runs at once and then every thirty minutes. Taps on the gauge, number
 * bar and button go to click handlers built with this widget. startRefresh guards refreshMemory,
 * which cleans memory and schedules a sweep task every 3 ms on refreshTimer. showToast builds the
 * custom toast for a clean's result.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.widget.data.MemoryData;

import java.util.Timer;
import java.util.TimerTask;

public class MemoryClearWidget4 extends LinearLayout {
	private ImageView leftBgView;
	private TextView currentNumText, useLevelText;
	private ImageView pointerView, useBarRight, btnBg;
	private FrameLayout useButton, numberBar;
	private MemoryClearWidgetView4 clearView;
	private LinearLayout bgLayout;
	/**
	 * memoryDelta is the amount freed by the last clean. totalMemory comes from MemoryData.total.
	 * freeMemory holds total minus available after the last clean.
	 */
	long memoryDelta, totalMemory, freeMemory;
	private Timer animTimer, refreshTimer;
	private TimerTask animTask;
	/**
	 * refreshing blocks a new clean while one is under way. started is reset along with it on
	 * detach.
	 */
	boolean refreshing, started;
	/**
	 * usePercent runs from 0 to 100, levelValue from 0 to 10000 for the ClipDrawable, and
	 * pointerAngle from -90 to 90 degrees.
	 */
	private int usePercent, levelValue, pointerAngle;
	/**
	 * A float, so the ratios in updateUsage use float division.
	 */
	float usedMemory;
// 用于确认内存的大小
	MemoryData memoryData;
	Handler handler;
	ProgressAngleListener updateListener;

	public MemoryClearWidget4(Context context) {
		super(context);
		initView();
	}

	public MemoryClearWidget4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MemoryClearWidget4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void setUpdateListener(ProgressAngleListener listener) {
		updateListener = listener;
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.memoryclear3_view, this, true);
		leftBgView = (ImageView) findViewById(R.id.img_memoryclear3_leftbg);
		Bitmap leftBgViewBitmap = BitmapLoader.load(getContext(),
				"icon/memory/memoryclear3_leftbg.png");
		leftBgView.setImageBitmap(leftBgViewBitmap);

		bgLayout = (LinearLayout) findViewById(R.id.ll_memory_bg);
		clearView = (MemoryClearWidgetView4) findViewById(R.id.view_memoryclearwidget3);
		// clearView is the ProgressAngleListener, so it must be set before the onProgress call
		// below.
		setUpdateListener(clearView);
		clearView.setOnClickListener(new MemoryClearWidget4GaugeRefreshClick(this));
		numberBar = (FrameLayout) findViewById(R.id.fram_memorynumbar);
		numberBar.setOnClickListener(new MemoryClearWidget4NumberBarRefreshClick(
				this));
		pointerView = (ImageView) findViewById(R.id.memory_use_pointer);
		useBarRight = (ImageView) findViewById(R.id.memeory_use_tipbarright);
		currentNumText = (TextView) findViewById(R.id.text_memory_currentnum);
		useLevelText = (TextView) findViewById(R.id.text_memory_uselevel);
		useButton = (FrameLayout) findViewById(R.id.memeory_use_btn);
		btnBg = (ImageView) findViewById(R.id.img_memoryclear_btnbg);

		memoryData = new MemoryData(getContext());
// 获取数据
		Bitmap memoryFullBitmap = BitmapLoader.load(getContext(),
				"icon/memory/memoryclear3_bg.png");
		BitmapDrawable fullBGDrawable = new BitmapDrawable(memoryFullBitmap);
		Bitmap pointerBitmap = BitmapLoader.load(getContext(),
				"icon/memory/memoryclear3_hand.png");
		Bitmap btnBgBitmap = BitmapLoader.load(getContext(),
				"icon/memory/memclear3_btn_bg.png");
// 获取图片
		bgLayout.setBackground(fullBGDrawable);
		pointerView.setImageBitmap(pointerBitmap);
		btnBg.setImageBitmap(btnBgBitmap);
// 设置底
		animTimer = new Timer();
		refreshTimer = new Timer();
// 创建一个新的计时器
		refreshing = false;
		started = false;
// 设置状态

		totalMemory = memoryData.total;
		// The used amount at construction is total minus available.
		usedMemory = memoryData.total - memoryData.available;

		useButton.setOnClickListener(new MemoryClearWidget4ButtonRefreshClick(
				this));
		handler = new MemoryClearWidget4Handler(this);
		// Progress is passed as an angle from 0 to 180 for the fraction used. For example, 1024
		// used of 4096 gives 45.
		updateListener.onProgress(usedMemory * 1f / totalMemory * 180);
		updateUsage();
		animTask = new MemoryClearWidget4AnimationTask(this);
		// Runs first with no delay, then every 1,800,000 ms, which is thirty minutes.
		animTimer.schedule(animTask, 0, 1800000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only initView creates animTimer, so after a detach the periodic task stays stopped for
		// this instance.
		animTask.cancel();
		animTimer.cancel();
		// A sweep under way ends with its timer's thread; the next clean makes a new timer.
		if (refreshTimer != null)
			refreshTimer.cancel();
		refreshTimer = null;
		refreshing = false;
		started = false;
	}

	protected void updateUsage() {
        // Trace with a total of 3072: 768 used gives 25%, angle 45 and pointer -45; 1536 gives
        // 50%, 90 and 0; 2304 gives 75%, 135 and 45.
        usePercent = (int) ((usedMemory * 1.0f / totalMemory) * 100);
        pointerAngle = (int) ((usedMemory * 1.0f / totalMemory) * 180);
        // Both branches give the angle minus 90. This maps 0 to 180 onto -90 to 90, so zero
        // rotation is the middle of the gauge.
        if (pointerAngle <= 90) {
            pointerAngle = -(90 - pointerAngle);
        } else {
            pointerAngle = pointerAngle - 90;
        }
        // Scaled to 0 to 10000, the range ClipDrawable levels use. For example, 25% gives 2500.
        levelValue = (int) (usedMemory * 1.0f / totalMemory * 10000);
        pointerView.setRotation(pointerAngle);
        // Below 30% the bar is green, 30 to 70 inclusive is orange, and above 70 is red. Each bar
        // is a ClipDrawable cut to levelValue.
        if (usePercent < 30) {
            useBarRight.setImageResource(R.drawable.clip_memory3_rightbar_green);// 内存使用条右半部分
            ClipDrawable drawable = (ClipDrawable) useBarRight.getDrawable();
            drawable.setLevel(levelValue);
            useBarRight.setImageDrawable(drawable);
        } else if (usePercent <= 70 && usePercent >= 30) {
            useBarRight.setImageResource(R.drawable.clip_memoryuse3_rightbar_orange);// 内存使用条右半部分
            ClipDrawable drawable = (ClipDrawable) useBarRight.getDrawable();
            drawable.setLevel(levelValue);
            useBarRight.setImageDrawable(drawable);
        } else if (usePercent > 70) {
            useBarRight.setImageResource(R.drawable.clip_memory3_rightbar_red);// 内存使用条右半部分
            ClipDrawable drawable = (ClipDrawable) useBarRight.getDrawable();
            drawable.setLevel(levelValue);
            useBarRight.setImageDrawable(drawable);
        }
		currentNumText.setText(usePercent + "%");
		// usedMemory is a float, so it prints with a decimal, for example 1536.0M/3072M.
		useLevelText.setText(usedMemory + "M/" + totalMemory + "M");
	}

	public void startRefresh() {
		// Calls are ignored while refreshing is true. The sweep's end and a detach set it back to
		// false.
		if (!refreshing) {
			refreshMemory();
			refreshing = true;
		}
	}

// 记录清理前后的内存并启动扫除任务
	public void refreshMemory() {
		// The available amount before the clean is saved first. After clean() it is replaced by
		// the difference; for example, 800 before and 1100 after gives 300.
		memoryDelta = memoryData.available;
		// Captured before the clean, so usedMemory holds the pre-clean usage.
		usedMemory = memoryData.total - memoryData.available;
		memoryData.clean();
		memoryDelta = memoryData.available - memoryDelta;
		
		freeMemory = memoryData.total - memoryData.available;
		
		MemoryClearWidget4SweepTask sweepTask= new MemoryClearWidget4SweepTask(this);
// 扫除的任务
		if (refreshTimer == null)
			refreshTimer = new Timer();
		// refreshTimer is null after a detach and is recreated above. The sweep runs at once and
		// then every 3 ms.
		refreshTimer.schedule(sweepTask, 0, 3);
	}

	final void showToast(String showInfo, String saveNum) {
		showToast(getContext(), showInfo, saveNum);
	}

	/** The clean's toast (memory_clear_toast), shared by the memory widgets. */
	static void showToast(Context context, String showInfo, String saveNum) {
		LayoutInflater inflater = LayoutInflater
				.from(context);
		View toastView = inflater.inflate(R.layout.memory_clear_toast,
				null);
		LinearLayout toastLL = (LinearLayout) toastView
				.findViewById(R.id.memory_clear_ll);
		TextView showInfoTV = (TextView) toastView
				.findViewById(R.id.memory_show_info_tv);
		TextView saveNumTV = (TextView) toastView
				.findViewById(R.id.memory_save_num_tv);
		RelativeLayout relativeLayout = (RelativeLayout) toastView
				.findViewById(R.id.memory_warn_rl);
		TextView warnTV = (TextView) toastView
				.findViewById(R.id.memory_warn_tv);

		// saveNum must not be null, since equals is called on it. An empty saveNum shows only the
		// warning panel with its text unchanged. "0M" shows the warning panel with showInfo in
		// white. Any other value shows the result panel with both texts.
		if (saveNum.equals("")) {
			toastLL.setVisibility(View.INVISIBLE);
			relativeLayout.setVisibility(View.VISIBLE);
		} else if (saveNum.equals("0M")) {
			toastLL.setVisibility(View.INVISIBLE);
			relativeLayout.setVisibility(View.VISIBLE);
			warnTV.setTextColor(Color.WHITE);
			warnTV.setText(showInfo);
		} else {
			toastLL.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.INVISIBLE);
			showInfoTV.setText(showInfo);
			saveNumTV.setText(saveNum);
		}
		// A short toast, centered on screen, that shows the inflated view.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
	}
}
