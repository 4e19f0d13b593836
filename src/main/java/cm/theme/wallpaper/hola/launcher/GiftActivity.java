/*
 * Shows a gift screen that loads one ad and reveals it with an expanding animation. onCreate binds
 * the views, and initFields computes the background scale factor and creates the handler and
 * timer. Each onResume schedules a GiftMessageTask on that timer 300 ms later. loadAd hides the ad
 * area, starts the loading animation and creates an AdBaseView with this activity as its listener,
 * so the result comes back through onAdLoaded. onAdLoaded moves the ad view into giftAdContainer
 * and plays the expand animation, and refresh clicks either reload a loaded ad or retry a failed
 * one.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.widget.GiftAdViewBg;
import cm.theme.wallpaper.hola.launcher.widget.GiftLoadingView;

import java.util.Timer;

public class GiftActivity extends Activity implements View.OnClickListener, AdLoadListener
{
	/**
	 * Created by loadAd and null until then, which is why onClick and onAdLoaded check it before
	 * use.
	 */
	private AdBaseView	adView;
	Handler				handler;
	TextView			loadText;
	GiftLoadingView		loadingView;
	TextView			loadContentText;
	private LinearLayout	adContainerLayout;
	private RelativeLayout	adLayout;
	GiftAdViewBg		adBackground;
	int					dotCount;
	int					refreshCount;
	private Timer		timer;
	FrameLayout			adFrame;
	AlphaAnimation		fadeAnimation;
	private ScaleAnimation	scaleAnimation;
	boolean				isAnimating	= false;
	/**
	 * Final scale of the background in the expand animation; it is set once in initFields.
	 */
	private int			scaleFactor	= 0;

	private TextView	refreshText;

	private RelativeLayout	giftAdContainer;
	private LinearLayout	loadFailedLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		enableTranslucentStatusBar();

		setContentView(R.layout.gift_activity_layout);
		adLayout = (RelativeLayout) findViewById(R.id.rel_adview);
		refreshText = (TextView) findViewById(R.id.text_refresh);
		loadContentText = (TextView) findViewById(R.id.text_load_content);
		refreshText.setOnClickListener(this);
		loadText = (TextView) findViewById(R.id.text_load);
		loadingView = (GiftLoadingView) findViewById(R.id.gift_loading_view);
		loadFailedLayout = (LinearLayout) findViewById(R.id.ll_load_faild);

		giftAdContainer = (RelativeLayout) findViewById(R.id.rel_gift_adview_container);

		adContainerLayout = (LinearLayout) findViewById(R.id.adview_container_ll);

		adFrame = (FrameLayout) findViewById(R.id.fram_gift_adview);
		adBackground = (GiftAdViewBg) findViewById(R.id.gift_adview_bg);
		initFields();

	}

	private void enableTranslucentStatusBar()
	{
		if (Build.VERSION.SDK_INT >= 19)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	private void initFields()
	{
		refreshCount = 0;
		dotCount = 0;
		handler = new GiftMessageHandler(this);

		timer = new Timer();
		isAnimating = false;
		WindowManager wm = getWindowManager();
		int screenHeight, screenWidth;
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();

		// scale factor for the background, based on the longer screen side
		int height = screenHeight > screenWidth ? screenHeight : screenWidth;
		int base = DisplayUtils.dpToPx(getApplicationContext(), 50.0F);
		// Example: with a longest side of 1920 px and 50 dp = 150 px at density 3, integer
		// division gives 1920 / 150 = 12, plus 3, so the background grows to 15 times its size.
		scaleFactor = height / base + 3;

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the timer drops any pending GiftMessageTask, and clearing the handler's queue
		// keeps queued messages from reaching the destroyed activity; both fields are null
		// afterwards.
		timer.cancel();
		timer = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// This runs on every resume, so each return to the screen schedules another task on the
		// timer thread.
		timer.schedule(new GiftMessageTask(this), 300);

	}

	void loadAd()
	{

		// Until a result arrives, the ad area and background are hidden, and the loadFailedLayout
		// view is shown over a white frame.
		adContainerLayout.setVisibility(View.GONE);
		adBackground.setVisibility(View.GONE);

		loadFailedLayout.setVisibility(View.VISIBLE);
		adFrame.setBackgroundColor(getResources().getColor(R.color.white));

		startLoadingAnimation();

		// This activity is passed as the AdLoadListener, so the result returns through onAdLoaded;
		// any earlier adView is simply replaced.
		adView = new AdBaseView(getApplicationContext(), 110, "YOUR_PLACEMENT_ID", this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.text_refresh:
			// Clicks are ignored while isAnimating is set or before the first load made the ad view.
			if (!isAnimating && adView != null)
			{
				// A loaded ad is swapped for a fresh one while the refresh icon spins; a failed
				// one is retried and the loading animation plays again.
				if (adView.getIsLoadSuccessed())
				{
					Log.d("mIsInAnimation", " onClick(View v)");
					com.flurry.android.FlurryAgent.logEvent("Click_Refresh_Button_In_Gift");
					if (adView != null)
					{
						adView.reloadAd();
					}
					rotateRefreshIcon();
				}
				else
				{
					adView.refreshAd();
					startLoadingAnimation();
				}
			}

		}
	}

	private void startLoadingAnimation()
	{
		// Alpha stays at 1, so this only paces its listener: 500 ms over 13 runs (1 plus 12
		// repeats) is 6.5 s.
		fadeAnimation = new AlphaAnimation(1, 1);
		fadeAnimation.setDuration(500);
		fadeAnimation.setRepeatCount(12);
		fadeAnimation.setAnimationListener(new GiftLoadingTextAnimationListener(this));
		// Grows from the centre, 0 to 1 in 1 s, then reverses; 7 runs (1 plus 6 repeats) take 7 s,
		// and an odd run count ends at full size.
		scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setRepeatCount(6);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setAnimationListener(new GiftAnimationListener(this));
		loadingView.startAnimation(scaleAnimation);
	}

	private void clearAnimations()
	{
		loadText.clearAnimation();
		loadingView.clearAnimation();
	}

	private void showAdExpandAnimation()
	{
		// The loading animations on loadText and loadingView are stopped first so they don't keep
		// running over the revealed ad.
		clearAnimations();

		adBackground.nextColor();
		ObjectAnimator animationBgWidth = ObjectAnimator.ofFloat(adBackground, "scaleX", 1F, (float) scaleFactor)
				.setDuration(800);
		animationBgWidth.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator animationBgHeight = ObjectAnimator.ofFloat(adBackground, "scaleY", 1F, (float) scaleFactor)
				.setDuration(800);
		animationBgHeight.setInterpolator(new DecelerateInterpolator());

		// The ad grows from a fifth of its size to full in 1 s while the background grows from 1
		// to scaleFactor in 0.8 s, and all four animators start together.
		ObjectAnimator animationAdWidth = ObjectAnimator.ofFloat(giftAdContainer, "scaleX", 0.2f, 1F).setDuration(1000);
		animationAdWidth.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator animationAdHeight = ObjectAnimator.ofFloat(giftAdContainer, "scaleY", 0.2f, 1F).setDuration(1000);
		animationAdHeight.setInterpolator(new DecelerateInterpolator());

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animationAdWidth).with(animationAdHeight).with(animationBgWidth).with(animationBgHeight);
		// The listener sits on one of the two 1 s animators, so it fires only once the whole set
		// has finished.
		animationAdHeight.addListener(new GiftColorAnimationListener(this));
		animatorSet.start();
	}

	void rotateRefreshIcon()
	{
		// The negative end angle turns the refresh text one full turn counter-clockwise over 2 s.
		ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(refreshText, "rotation", 0F, -360).setDuration(2000);
		rotateAnimator.addListener(new GiftInAnimationListener(this));
		rotateAnimator.start();
	}

	@Override
	public void onAdLoaded(AdData ad)
	{

		// getIsLoadSuccessed is checked again here, so a callback for a failed load leaves the
		// screen unchanged.
		if (adView != null && adView.getIsLoadSuccessed())
		{
			adContainerLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.VISIBLE);
			adBackground.setVisibility(View.VISIBLE);
			loadFailedLayout.setVisibility(View.GONE);

			giftAdContainer.removeAllViews();
			// A view can have only one parent, and addView throws if adView is still attached. Its
			// old parent is therefore emptied first, which removes every child of that parent, not
			// just adView.
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null)
			{
				parent.removeAllViews();
			}

			giftAdContainer.addView(adView);
			showAdExpandAnimation();
		}

	}

	@Override
	public void onAdFailed(AdData ad)
	{

	}

	@Override
	public void onAdClicked(AdData ad)
	{

	}

}
