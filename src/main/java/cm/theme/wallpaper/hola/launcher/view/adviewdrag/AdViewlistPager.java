/*
 * Pages a fixed set of ad views. Construction reads the page count from XML (default 1), inflates
 * that many page layouts, creates four AdBaseView items, and wires an AdPagerHandler and an
 * AdPagerAdapter to this pager. refreshAds posts message 0 to the handler and reloads every ad
 * item, and detaching drops anything still queued on the handler.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;

import java.util.ArrayList;
import java.util.List;

public class AdViewlistPager extends ViewPager {
	    
	List<View> pageViews;
	AdPageListener pageChangeListener;
	List<AdBaseView> adItems;
	int selectedPage;
	 private String tag="AllAdViewFactory1";
	
	 private Handler handler;
	ImageView firstDot;
	ImageView secondDot;
	ImageView thirdDot;
    ImageView fourthDot;
    // 页面总数
    private int pageCount=0;
    
    
    public AdViewlistPager(Context context) {
        super(context);
        // adItems must exist before readStyle, because setupPages appends to it through
        // loadAdItems.
        adItems=new ArrayList<AdBaseView>();
        readStyle(null);
    }

    public AdViewlistPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adItems=new ArrayList<AdBaseView>();
        readStyle(attrs);
    }
    
    public void setPageChangeListener(AdPageListener listener){
    	this.pageChangeListener=listener;
    }
    
   
    private void readStyle(AttributeSet attrs) {
    	 TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdViewPagerStyle);
         pageCount = a.getInt(R.styleable.AdViewPagerStyle_pagerPageCount, 1);
         a.recycle();
         setupPages();
    }
    
    public void loadAdItems(){
    	// Appends four items per call, indexed 0 to 3, so a second call would leave eight.
    	for(int i=0;i<4;i++){
    		  AdBaseView viewItem = new AdBaseView(getContext(), 111, "YOUR_PAGER_PLACEMENT_ID", i, true, 1200000);
              adItems.add(viewItem);
    	}
    }

    private void setupPages() {
        selectedPage = 0;
        pageViews = new ArrayList<View>();
        loadAdItems();
        for(int i=0;i<pageCount;i++){
        	 // Inflated with no parent, so each page starts detached and is collected in pageViews
        	 // for the adapter.
        	 View pageView = LayoutInflater.from(getContext()).inflate(R.layout.adview_viewpaper_list_layout, null);
        	 pageViews.add(pageView);
        }
        handler = new AdPagerHandler(this);
        AdPagerAdapter adapter = new AdPagerAdapter(this,pageViews);
        this.setAdapter(adapter);
    }
    /**
     * 重新加载各个广告
     */
    public void refreshAds(){
    	// When called on the handler's thread, the message is only queued here, so the handler
    	// runs it after this reload loop returns.
    	handler.sendEmptyMessage(0);
    	for(int i=0;i<adItems.size();i++){
    		adItems.get(i).reloadAd();
    	}
    }
    
    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }
    
	@Override
    protected void onDetachedFromWindow() {
       
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // against a detached pager.
            handler.removeCallbacksAndMessages(null);
        }
        
        super.onDetachedFromWindow();
    }
}
