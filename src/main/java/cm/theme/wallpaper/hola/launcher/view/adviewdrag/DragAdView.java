/*
 * Top drop-down handle that slides a panel between hidden, at translationY 0, and shown, at
 * translationY dragDistance, moving the shared container with it. DragTouchListener feeds
 * dragPanel while the finger moves, and settlePanel or flipToy on release; the flip from flipToy
 * ends by animating the panel the other way. Hiding bounces the inner root and then starts the
 * shakeToy chain, whose flip swaps the icon. State, offsets and the icon flag are package fields
 * shared with those listeners.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

/**
 * 顶部可下拉图标栏的封装类
 * 
 */
public class DragAdView extends LinearLayout {

	String tag = "dragViewTestDistance";
	// 整个版本中唯一对象，该变量用于在任何地方调用本对象,不要随意改动！！！
	private static DragAdView instance;

	// view对象
	LinearLayout animRoot;
	ImageView toyImage;

	Handler handler;

	// 状态标量
	boolean toyChanging;
	/**
	 * Only HIDE and SHOW are ever assigned; settlePanel, dragPanel and the flip listener branch on
	 * it.
	 */
	DragState state;

	AdViewContainter container;

	// 下拉边界变量，和touch对应的变量
	int dragDistance;
	/**
	 * Signed finger travel since the press; every use takes its absolute value.
	 */
	int dragOffset;
	long touchDownTime;
	Point touchDownPoint;

	public DragAdView(Context context) {
		super(context);
		initViews();
	}

	public DragAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DragAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public static DragAdView getInstance() {
		return instance;
	}

	/**
	 * 初始化view对象
	 */
	private void initViews() {
		// 将布局添加到自身上
		LayoutInflater.from(getContext()).inflate(R.layout.dragview_layout,
				this, true);

		// Runs after inflation so that measure(0, 0) includes the inflated layout.
		initState();
		// 找寻view的控件
		animRoot = (LinearLayout) findViewById(R.id.ll_animate_root);
		toyImage = (ImageView) findViewById(R.id.img_toy);
		// 为图标设置滑动侦听器
		toyImage.setOnTouchListener(new DragTouchListener(this));
		setTranslationY(0);
	}

	/*
	 * 换个图标
	 */
	final int getNewToyPath() {
		// 总共3个png，循环交替图标
		int currentIndex = AdState.toyIndex;

		// Cycles 1, 2, 3, 1: from the initial index 3, 3 + 1 > 3 resets to 1, so the first swap
		// shows ad_icon1.
		if (currentIndex + 1 > 3) {
			currentIndex = 1;
		} else {
			++currentIndex;
		}
		AdState.toyIndex = currentIndex;
		String title = "ad_icon" + currentIndex;
		Log.d(tag, "getNewToyPath: the current title is =" + title);

		// Looks the drawable up by name; getIdentifier returns 0 when none matches.
		return getResources().getIdentifier(title, "drawable",
				getContext().getPackageName());
	}

	/**
	 * 点击图标后翻转，结束后展开或收起面板
	 */
	final void flipToy() {
		ObjectAnimator toyFlip = ObjectAnimator
				.ofFloat(toyImage, "rotationY", 0f, 360f).setDuration(500);
		toyFlip.addListener(new PanelToggleListener(this));
		toyFlip.start();
	}

	/**
	 * 动画展开面板
	 */
	final void animateShow() {
		ValueAnimator panelExpandAnim = ValueAnimator.ofFloat(0, dragDistance);
		// 添加监听器
		panelExpandAnim.addUpdateListener(new PanelShowUpdateListener(this));
		// 动画持续时间
		panelExpandAnim.setDuration(1000L);
		// 一切ok，然后start
		panelExpandAnim.start();
	}

	/*
	 * 下拉面板，根据比较判断应该收起还是展开
	 */
	final void settlePanel() {
		// The quarter threshold uses integer division. With dragDistance 1600 it is 400, so a
		// hidden panel released after 450 px snaps shown and one released after 300 px snaps back;
		// from shown, a drag of 400 px or more hides it.
		int offset = Math.abs(dragOffset);
		if (state == DragState.HIDE) {
			if (offset >= dragDistance / 4) {
				showPanel();
				container.showPanel();
			} else {
				hidePanel();
				container.hidePanel();
			}

		} else {
			if (offset >= dragDistance / 4) {
				hidePanel();
				container.hidePanel();
			} else {
				showPanel();
				container.showPanel();
			}
		}

	}

	/**
	 * 隐藏内部图标面板
	 */
	public void hidePanel() {
		// Jumps to hidden with no slide; the bounce that follows ends in a delayed shake.
		this.setTranslationY(0);
		state = DragState.HIDE;
		// 弹回去
		bounceRoot();
	}

	/**
	 * 展示内部图标面板
	 */
	public void showPanel() {
		this.setTranslationY(dragDistance);
		state = DragState.SHOW;
	}

	public void animateHide() {
		// The state turns HIDE only on the final frame at 0, and unlike hidePanel no bounce
		// follows.
		ValueAnimator panelHideAnim = ValueAnimator.ofFloat(dragDistance, 0);
		panelHideAnim.addUpdateListener(new PanelHideUpdateListener(this));
		panelHideAnim.setDuration(1000L);
		panelHideAnim.start();

	}

	public void offsetPanel(float yOffset) {

		// Measured from the shown position: dragDistance 1600 with yOffset -200 gives 1400.
		this.setTranslationY(dragDistance + yOffset);
	}

	public void placePanel(float y) {

		this.setTranslationY(y);
	}

	/**
	 * 在用户滑动时移动面板
	 * 
	 * @param offset
	 *            : 偏移量
	 */
	final void dragPanel(float offset) {
		// The offset arrives unsigned, so finger direction is ignored: a hidden panel moves down
		// by it from 0, and a shown one moves up by it from dragDistance.
		if (state == DragState.HIDE) {
			placePanel(offset);
			container.setPanelOffsetFromHidden(offset);
		}
		if (state == DragState.SHOW) {
			offsetPanel(-offset);
			container.setPanelTranslationY(-offset);
		}
	}

	private void initState() {
		handler = new ToyShakeHandler(this);
		toyChanging = false;
		instance = this;

		// Shown, the handle hangs at the screen's bottom edge: the drag range is the screen height
		// less the handle's natural height (measure(0, 0), as it is not laid out yet).
		measure(0, 0);
		dragDistance = DisplayUtils.getScreenHeight(getContext()) - getMeasuredHeight();
		container = AdViewContainter.getInstance();
		state = DragState.HIDE;
		touchDownTime = 0;
		dragOffset = 0;
		touchDownPoint = new Point();
		AdState.toyIndex = 3;// ad_icon3
	}

	/**
	 * 向上弹起再回落
	 */
	private void bounceRoot() {
		// Only the inner root moves: 600 px up over 500 ms while decelerating, then down over 700
		// ms with a bounce.
		ObjectAnimator animateUp = ObjectAnimator.ofFloat(animRoot,
				"translationY", 0f, -600f).setDuration(500L);

		animateUp.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator bounceDown = ObjectAnimator.ofFloat(animRoot,
				"translationY", -600f, 0f).setDuration(700);

		bounceDown.setInterpolator(new BounceInterpolator());

		AnimatorSet openAnimatorSet = new AnimatorSet();
		openAnimatorSet.play(animateUp).before(bounceDown);
		openAnimatorSet.start();
		// Added after start but before bounceDown runs, so its end still triggers the delayed
		// shake.
		bounceDown.addListener(new PanelHideEndListener(this));

	}

	/**
	 * 摆动面板，并翻转图标
	 */
	public void shakeToy() {
		// 先加速后减速的旋转
		final ObjectAnimator toyTurnRound = ObjectAnimator.ofFloat(toyImage,
				"rotationY", 0f, 360f);
		toyTurnRound.setInterpolator(new AccelerateDecelerateInterpolator());
		toyTurnRound.setDuration(500L);
		toyTurnRound.addUpdateListener(new ToyRotateListener(this));

		// Swings pivot at the centre of the root's top edge and chain through end listeners: 3 (0
		// to 15 degrees, 800 ms), then 2 (15 to -10, 1200 ms), then 1 (-10 to 8, 1000 ms) together
		// with the icon flip, then 0 (8 to 0, 800 ms).
		final RotateAnimation animate0 = new RotateAnimation(8, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		animate0.setDuration(800);
		final RotateAnimation animate1 = new RotateAnimation(-10, 8,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		animate1.setDuration(1000);
		animate1.setAnimationListener(new ToyRotateChainListener(this, animate0));
		final RotateAnimation animate2 = new RotateAnimation(15, -10,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		animate2.setDuration(1200);
		animate2.setAnimationListener(new ToyRotateEndListener(this,
				toyTurnRound, animate1));
		final RotateAnimation animate3 = new RotateAnimation(0, 15,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		animate3.setDuration(800);
		animate3.setAnimationListener(new ToyReverseRotateListener(this, animate2));
		animRoot.startAnimation(animate3);

	}

	/**
	 * 获取状态栏高度
	 */
	private int getStateHeight() {
		WindowManager manager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		Display d = manager.getDefaultDisplay();
		Point outSize = new Point();
		Point outSize2 = new Point();
		Point point = new Point();
		d.getSize(outSize);
		d.getCurrentSizeRange(outSize2, point);

		// Subtracts the larger height from getCurrentSizeRange from the display's current height.
		return manager.getDefaultDisplay().getHeight() - point.y;
	}
}
