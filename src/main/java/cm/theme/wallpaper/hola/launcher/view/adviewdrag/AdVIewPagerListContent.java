/*
 * Wraps an ad pager with a row of dot indicators. Setup inflates the layout, reads the page count
 * from XML (default 1), registers this view as the pager's page listener and builds one dot per
 * page. The dots are attached on the first measure, and each page change moves the highlight.
 * reloadAds refreshes or requests the shared pager ad through the cache manager, then has the
 * pager reload its items.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AdVIewPagerListContent extends LinearLayout implements AdPageListener {
	private int pageCount = 0;
	private List<View> dotViews;
	private ViewGroup.LayoutParams indicatorParams;
	private Bitmap normalDot;
	private Bitmap selectedDot;
	private boolean indicatorsAdded;
	
	private LinearLayout indicatorContainer;
    AdViewlistPager pager;
	 
	public AdVIewPagerListContent(Context context) {
        super(context);
    }

    public AdVIewPagerListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
        
    }

    public AdVIewPagerListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }
    
    private void initViews(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdViewPagerStyle);
        pageCount = a.getInt(R.styleable.AdViewPagerStyle_pagerPageCount, 1);
        a.recycle();

        ////设置 默认 layout id 
        LayoutInflater.from(getContext()).inflate(R.layout.adview_pager_list_layout, this, true);
        pager= (AdViewlistPager)this.findViewById(R.id.advidew_pager_list);
        pager.setPageChangeListener(this);
        indicatorContainer=(LinearLayout)this.findViewById(R.id.ll_indicator_content);
        createIndicators();
    }
    
    public void reloadAds(){
        // A cached ad is refreshed in place; otherwise a fresh request goes out with an
        // AdDataListener bound to this view.
        if (AdCacheManager.getInstance().hasCachedAd("YOUR_PAGER_PLACEMENT_ID")) {
            Log.d("launcher", "sourceDataChange: reloadCompositeAds");
            AdCacheManager.getInstance().updateCompositeAd("YOUR_PAGER_PLACEMENT_ID");
          
        } else {
            Log.d("launcher", "sourceDataChange: start ads");
            AdCacheManager.getInstance().requestAd("YOUR_PAGER_PLACEMENT_ID", 4, 1200000L, new AdDataListener(this));
        }
        //重新加载
        if(pager!=null){
        	pager.refreshAds();
        }
    }
    
    private void createIndicators() {
        indicatorsAdded = false;
        dotViews= new ArrayList<View>();
        // All dots share one 15 dp square params object, and both bitmaps are decoded once and
        // reused by every dot.
        indicatorParams = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(15),DisplayUtils.dpToPx(15));
        normalDot=BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip);
        selectedDot=BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip_selected);
        for(int i=0;i<pageCount;i++){
        	ImageView dotView = new ImageView(getContext());
            dotView.setLayoutParams(indicatorParams);
            dotView.setImageBitmap(normalDot);
            dotView.setScaleType(ImageView.ScaleType.CENTER);
            dotViews.add(dotView);
        } 
        // 设置第一张图片为选中状态
        ((ImageView)dotViews.get(0)).setImageBitmap(selectedDot);
    }

    @Override
    public void onPageSelected(int newPage) {
        // Exactly one dot ends up highlighted when newPage is in range; an index outside 0 to
        // size-1 leaves every dot normal.
        for(int i=0;i<dotViews.size();i++){
        	if(i==newPage){
        		     ((ImageView)dotViews.get(i)).setImageBitmap(selectedDot);
        	}else{
        		 ((ImageView)dotViews.get(i)).setImageBitmap(normalDot);
        	}
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are added to the container once, before the first measure rather than at
        // construction; with one page or none the row is hidden.
        if (!indicatorsAdded) {
            for (int i = 0; i < dotViews.size(); i++) {
                indicatorContainer.addView(dotViews.get(i));
            }
            if (dotViews.size() <= 1) {
                indicatorContainer.setVisibility(View.GONE);
            }
            indicatorsAdded = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
