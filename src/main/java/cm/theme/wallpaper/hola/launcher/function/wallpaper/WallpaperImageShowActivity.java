/*
 * Shows the wallpapers passed in the intent full screen in a swipeable pager, starting at the one
 * that was tapped. onCreate binds the views, reads the list and the selected item, and builds one
 * ImageItem page per wallpaper. It then wires the use, close, arrow and make-image buttons. Page
 * changes, taps and arrows are handled by small listener classes that hold this activity. Setting
 * a wallpaper runs SetWallpaperTask on a new thread while a progress bar and an overlay are shown,
 * and Flurry sessions follow onStart and onStop.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.GalleryViewPager;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.ImageItem;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.ImagePagerAdapter;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ImageOptions;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class WallpaperImageShowActivity extends Activity {

	private Button applicationButton;
	private ImageView cancelButton;
	private Button instamagButton;

	ArrayList<WallpaperModel> wallpaperItems;
	GalleryViewPager imagePager;
	ArrayList<ImageItem> pagerItems;
	private ImagePagerAdapter pagerAdapter;
	FrameLayout titleBar;
	TextView pageNumberText;
	private ImageView downloadButton;
	private ImageView leftArrow;
	private ImageView rightArrow;
	RelativeLayout leftLayout, rightLayout;
	boolean controlsEnabled = true;
	
	RelativeLayout bottomLayout;
	
	Context context;
    ProgressBar loadingBar;
    /**
     * This field is static, so it holds the overlay of the most recently created instance and
     * stays reachable from other classes.
     */
    public static FrameLayout fotoFragmentLayout;
    /**
     * Stays 0 when no list item matches the selected wallpaper's thumbUrl.
     */
    private int currentIndex;
    private WallpaperModel selectedWallpaper;
    
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView, because requestWindowFeature fails once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.details_imageshow);
		titleBar = (FrameLayout) findViewById(R.id.title_bar);
		
		
		bottomLayout = (RelativeLayout) findViewById(R.id.bootom_layout);
		leftLayout =  (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		
		context = WallpaperImageShowActivity.this;
		
		
		// initViews must run first because readIntentExtras writes the page counter into
		// pageNumberText.
		initViews();

		readIntentExtras();

		// setupAdapter builds pagerItems, which initArrows reads to find the last index; without
		// items it has finished the activity.
		setupAdapter();
		if (pagerItems == null) {
			return;
		}

        initApplicationButton();

		initCancelButton();

        initArrows();

		initInstamagButton();

        // This runs after the adapter is set, so the pager has pages to move to when it jumps to
        // the selected one.
        imagePager.setCurrentItem(currentIndex);

		// The navigation bar is hidden only when the device reports one.
		if (AppUtils.hasNavigationBar(this)) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		DisplayUtils.logEvent("WallpaperImage_Detail_show");
	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	/**
	 * Touches all six controls, so it may be called only after onCreate has run every init method.
	 */
	void setButtonsClickable(boolean clickable) {
		leftArrow.setClickable(clickable);
		rightArrow.setClickable(clickable);
		applicationButton.setClickable(clickable);
		instamagButton.setClickable(clickable);
		cancelButton.setClickable(clickable);
		downloadButton.setClickable(clickable);
	}
	
	private void initInstamagButton() {
		instamagButton = (Button) findViewById(R.id.application_instamag_buttion);
		instamagButton.setOnClickListener(new MakeImageClickListener(this));
	}

	private void initArrows() {
		leftArrow = (ImageView) findViewById(R.id.left_imageview);
		rightArrow = (ImageView) findViewById(R.id.right_imageview);
		updateArrowVisibility(currentIndex);
		leftArrow.setOnClickListener(new PreviousImageClickListener(this));
		rightArrow.setOnClickListener(new NextImageClickListener(this));
	}

	/**
	 * With 5 pages, position 0 hides the left arrow and shows the right one, position 4 shows left
	 * and hides right, and a single page hides both.
	 */
	void updateArrowVisibility(int position) {
		if (position == 0) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
		if (position < pagerItems.size() - 1) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.GONE);
		}
	}

	private void initCancelButton() {
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new BackKeyClickListener(this));
	}

	private void initApplicationButton() {
		applicationButton = (Button) findViewById(R.id.applcation_buttion);
		applicationButton.setOnClickListener(new UseImageClickListener(this));
	}
	
	/**
	 * The progress bar and overlay are shown first; SetWallpaperTask then works off the main
	 * thread with this activity and the file.
	 */
	void setWallpaperFromFile(File file) {
		FlurryAgent.logEvent("setWallpaper");
		loadingBar.setVisibility(View.VISIBLE);
		fotoFragmentLayout.setVisibility(View.VISIBLE);
		new Thread(new SetWallpaperTask(this, file)).start();
	}

	/**
	 * Without a connection, a short toast appears and nothing loads; otherwise ImageLoadListener
	 * receives the result along with the tag and URL.
	 */
	public void loadImage(String picUrl, final String imageTag) {
		
		if(!AppUtils.isNetworkConnected(context)){	
			Toast.makeText(context, context.getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		imageLoader.loadImage(picUrl, new ImageLoadListener(this, imageTag,picUrl));
	}

	private void readIntentExtras() {	
		// A failed cast or read is printed and leaves the unread field null, which the check below
		// handles.
		try {
			wallpaperItems = (ArrayList<WallpaperModel>) getIntent().getSerializableExtra("wallpaperItems");
			selectedWallpaper  = (WallpaperModel) getIntent().getSerializableExtra("wallpaper");
		}catch(Exception e) {
			e.printStackTrace();
		}		
		// Returning here leaves the page counter unset; if the list itself is null or empty,
		// setupAdapter then finishes the activity.
		if (wallpaperItems == null || selectedWallpaper == null)
			return ;
		// Takes the first item whose thumbUrl equals the selected one's.
		for(int i=0;i<wallpaperItems.size();i++) {
			if(wallpaperItems.get(i).thumbUrl.equals(selectedWallpaper.thumbUrl)) {
				currentIndex = i;
				break;
			}
		}
		// The counter is one-based: index 2 of 10 items shows 3/10.
		pageNumberText.setText(String.format("%d", currentIndex+1) + "/" + wallpaperItems.size());
	}

	
	
	private void initViews() {
		imagePager = (GalleryViewPager) findViewById(R.id.image_pager);
		pageNumberText = (TextView) findViewById(R.id.page_number);
		downloadButton = (ImageView) findViewById(R.id.btn_download);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.foto_loading_progressbar);
		fotoFragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
		fotoFragmentLayout.setOnTouchListener(new ConsumeTouchListener(this));
		fotoFragmentLayout.setOnClickListener(new EmptyClickListener(this));
	}
	
	
	private void setupAdapter() {
		if (wallpaperItems == null 
				|| wallpaperItems.size() == 0) {
			finish();
			return ;
		}
		pagerItems = new ArrayList<ImageItem>();
		// Each wallpaper becomes an ImageItem with the same thumbnail and full-size URLs, in the
		// same order, so pager positions match list indexes.
		for(int i=0;i<wallpaperItems.size();i++) {
			ImageItem item = new ImageItem();
			item.setThumbUrl(wallpaperItems.get(i).thumbUrl);
			item.setPicUrl(wallpaperItems.get(i).picUrl);
			pagerItems.add(item);
		}
		pagerAdapter = new ImagePagerAdapter(this, pagerItems, ImageOptions.getDisplayOptions());
		pagerAdapter.setOnImageTapListener(new ImageTapListener(this));
		imagePager.setAdapter(pagerAdapter);
	}

	

	final void slideView(View view, float fromX, float toX, float fromY,
			float toY) {
		// The animation runs for 300 ms and, with fill-after set, leaves the view at its end
		// offset; SlideAnimationListener receives its callbacks.
		TranslateAnimation animation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new SlideAnimationListener(this));
		view.startAnimation(animation);
	}

	private ProgressDialog progressDialog;
	protected void showProgressDialog(String message) {
		// Does nothing when a dialog is already showing or the activity is finishing, and a show
		// that throws is dropped.
		if (progressDialog != null && progressDialog.isShowing()) {
			// Already showing.
		} else if (!isFinishing()) {
			try {
				progressDialog = ProgressDialog
						.show(WallpaperImageShowActivity.this, "", message);
				// The dialog is cancelable, and cancelling it goes to DialogCancelListener.
				progressDialog.setOnCancelListener(new DialogCancelListener(this));
				progressDialog.setCancelable(true);
			} catch(Exception e) {
				// Ignored: the dialog cannot be shown in the current activity state.
			}			
		}
	}

	protected void dismissProgressDialog() {
		// Skipped while the activity is finishing; the field is cleared only after a dismiss that
		// succeeds, so a failed one keeps the reference.
		if (progressDialog != null && progressDialog.isShowing()
				&& !isFinishing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch(Exception e) {
				// Ignored.
			}			
		}
	}
	
	
}
