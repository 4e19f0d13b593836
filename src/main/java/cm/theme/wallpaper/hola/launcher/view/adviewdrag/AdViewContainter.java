/*
 * Implements a full-screen pull-down panel with quick toggles for Wi-Fi, Bluetooth, ringer mode
 * and brightness, plus ad slots. It starts shifted up by the screen height. Touch moves shift it
 * by the vertical drag distance, and release snaps it open or closed, with each step mirrored onto
 * the DragAdView singleton. The toggle methods change each setting through SystemSettingsHelper
 * and swap the matching icon. Opening the panel also loads or reloads its ads and sets the shared
 * AdState.panelShowing flag.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdLoadingView;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

public class AdViewContainter extends LinearLayout {
	 private String tag="dragViewTest122";
     /**
      * Holds the most recently reset container, returned by getInstance; it is null until one has
      * been built.
      */
     private static AdViewContainter instance;
     
 	private PanelState panelState;
 	
 	/**
 	 * Raw screen coordinates of the last ACTION_DOWN; dragOffset is the current raw Y minus its y.
 	 */
 	private Point touchDownPoint;
 	private int dragOffset;
 	
 	/**
 	 * Equals the screen height, set in resetState; it fixes the hidden translation, the measured
 	 * height and both snap thresholds.
 	 */
 	private int panelHeight;
 
 	 private RelativeLayout dragContainer;
	 
	 private ImageView wifiButton;
	 private ImageView bluetoothButton;
	 private ImageView bellButton;
	 private ImageView brightnessButton;
	
	 private OnClickListener buttonClickListener = null;
	 
	 private DragAdView  dragView;
	 
	 private AdLoadingView adView=null;
	 private AdVIewPagerListContent adsContent;
	 
	
	 public AdViewContainter(Context context) {
	        super(context);
	        initViews();
	    }

	    public AdViewContainter(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initViews();
	    }

	    public static AdViewContainter getInstance(){
	    	return instance;
	    }
	    public AdViewContainter(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        initViews();
	    }
	    
	 
	 public void initViews() {

	        LayoutInflater.from(getContext()).inflate(R.layout.adview_container_layout, this, true);
	      
	        
	        dragContainer = (RelativeLayout) findViewById(R.id.rel_adview_drag);
	        
	        
	        adsContent = (AdVIewPagerListContent) findViewById(R.id.bottom_viewpager_ads);
	        wifiButton = (ImageView) findViewById(R.id.wifi_item); 
	        bluetoothButton = (ImageView) findViewById(R.id.bluetooth_item);
	        bellButton = (ImageView) findViewById(R.id.bell_item);
	        brightnessButton = (ImageView) findViewById(R.id.brighness_item);
	       
	        buttonClickListener=new AdToolbarClickListener(this);
	        wifiButton.setOnClickListener(buttonClickListener);
	        bluetoothButton.setOnClickListener(buttonClickListener);
	        bellButton.setOnClickListener(buttonClickListener);
	        brightnessButton.setOnClickListener(buttonClickListener);
	        
	        
	        // Must run before the translation below, since it sets panelHeight; the icons it
	        // refreshes need the buttons found above.
	        resetState();
	        
	        setTranslationY(-panelHeight);
	           
	        

	    }
	 
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // The height spec is forced to exactly panelHeight whatever the parent offers, so the
	        // panel always measures one screen tall.
	        super.onMeasure(widthMeasureSpec,
	                MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY));
	    }
	 
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {

			// Fetched on every event so the drag and release steps below mirror onto the current
			// DragAdView.
			dragView = DragAdView.getInstance();
	        // Raw coordinates are fixed to the screen, so this view's own translation while it
	        // moves does not affect them.
	        int currX = (int) event.getRawX();
	        int currY = (int) event.getRawY();

	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	touchDownPoint.x = currX;
	            	touchDownPoint.y = currY;
	                break;

	            case MotionEvent.ACTION_MOVE:
	            
	            	dragOffset = currY - touchDownPoint.y;
	                // Only the distance is passed, so dragging up or down moves the panel the same
	                // way.
	                dragPanel(Math.abs(dragOffset));
	                break;

	            case MotionEvent.ACTION_UP:
	    

	                onTouchRelease();

	                break;
	        }
	       
	        // Consumes every event so the full down-move-up sequence reaches this view.
	        return true;
	    }
	 
	    // Snap the panel open or closed depending on how far it was dragged
	    private void onTouchRelease() {
	    	 int direcDragDistance = Math.abs(dragOffset);

	        // Opening needs a quarter of the panel height but closing only a tenth: with a 1920 px
	        // screen that is 480 px versus 192 px.
	        if (panelState == PanelState.HIDE) {
	            

	            if (direcDragDistance >= panelHeight / 4) {
	            	showPanel();
	            	dragView.showPanel();
	            } else {
	            	hidePanel();
	            	dragView.hidePanel();
	            }
	            
	            
	        } else {//展开后
	        	


	            if (direcDragDistance >= panelHeight / 10) {
	            	hidePanel();
	            	dragView.hidePanel();
	            } else {
	            	showPanel();
	            	dragView.showPanel();
	            }

	        }
	    }
	    
	    private void dragPanel(int dragDistance) {
	    	  if (panelState == PanelState.HIDE) {
	    		  
	    		
	    		  // When hidden, the panel follows the finger down from its hidden spot: height
	    		  // 1920 and a drag of 300 give translation -1620.
	    		  setPanelOffsetFromHidden(dragDistance);
	    		  dragView.placePanel(dragDistance);
	    	  }
	       
	        if (panelState == PanelState.SHOW) {
	        	
	        	// When shown, the panel slides up by the drag distance from its open position at
	        	// 0.
	        	setPanelTranslationY(-dragDistance);
	        	dragView.offsetPanel(-dragDistance);
	        }
	    }
	    
	    /**
	     * Resets the gesture state to hidden and refreshes every toggle icon from the current
	     * system settings.
	     */
	    public void resetState(){
	    	 panelState = PanelState.HIDE ;
		     touchDownPoint = new Point();
		     dragOffset=0;
		     // Registers this view as the shared instance, so the last container to reset wins.
		     instance=this;
		     panelHeight = DisplayUtils.getScreenHeight(getContext());
		     
		
		     if(SystemSettingsHelper.getInstance(getContext()).isWifiOn()){
		    		 wifiButton.setImageResource(R.drawable.wifi_open);
		    	}else{
		    		  wifiButton.setImageResource(R.drawable.wifi_close);
		    	}
		    	
		    	if(SystemSettingsHelper.getInstance(getContext()).isBluetoothOn()){
		    		   bluetoothButton.setImageResource(R.drawable.bluetooth_open);
		    	}else{
		    		   bluetoothButton.setImageResource(R.drawable.bluetooth_close);
		    	}
		    	
		    	// Silent, vibrate and normal get their icons, as in toggleBell. Any other value
		    	// leaves the icon unchanged.
		    	switch(SystemSettingsHelper.getInstance(getContext()).getRingerMode()){
		    	  case AudioManager.RINGER_MODE_SILENT:
		    		  bellButton.setImageResource(R.drawable.bell_close);
		    		  break;
		    	  case AudioManager.RINGER_MODE_VIBRATE:
		    		  bellButton.setImageResource(R.drawable.bell_vibrate);
		    		  break;
		    	  case AudioManager.RINGER_MODE_NORMAL:
		    		  bellButton.setImageResource(R.drawable.bell_open);
		    		  break;
		    		  
		    	}
		    	
		    	// Any brightness above 0 counts as on.
		    	if(SystemSettingsHelper.getInstance(getContext()).getScreenBrightness()>0){
		    		brightnessButton.setImageResource(R.drawable.brightness_open);
		    	}else{
		    		brightnessButton.setImageResource(R.drawable.brightness_close);
		    	}
	    
	    }
	    
	    final void toggleWifi() {
		    	// Reads the current state, writes its opposite, then shows the icon for the new
		    	// state.
		    	if(SystemSettingsHelper.getInstance(getContext()).isWifiOn()){
		    		SystemSettingsHelper.getInstance(getContext()).setWifiOn(false);
		    		 wifiButton.setImageResource(R.drawable.wifi_close);
		    	}else{
		    		SystemSettingsHelper.getInstance(getContext()).setWifiOn(true);
		    		 wifiButton.setImageResource(R.drawable.wifi_open);
		    	}
	    }
	    
	    final void toggleBluetooth() {
	    	if(SystemSettingsHelper.getInstance(getContext()).isBluetoothOn()){
	    		SystemSettingsHelper.getInstance(getContext()).setBluetoothOn(false);
	    		  bluetoothButton.setImageResource(R.drawable.bluetooth_close);
	    	}else{
	    		SystemSettingsHelper.getInstance(getContext()).setBluetoothOn(true);
	    		  bluetoothButton.setImageResource(R.drawable.bluetooth_open);
	    	}
	    	
	    }
	    
	    // Cycles silent -> vibrate -> normal -> silent
	    final void toggleBell() {
	    	// Any ringer mode outside these three is left unchanged.
	    	switch(SystemSettingsHelper.getInstance(getContext()).getRingerMode()){
	    	  case AudioManager.RINGER_MODE_SILENT:
	    		  SystemSettingsHelper.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	    		  bellButton.setImageResource(R.drawable.bell_vibrate);
	    		  break;
	    		  
	    	  case AudioManager.RINGER_MODE_VIBRATE:
	    		  SystemSettingsHelper.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    		  bellButton.setImageResource(R.drawable.bell_open);
	    		  break;
	    		  
	    	  case AudioManager.RINGER_MODE_NORMAL:
	    		  SystemSettingsHelper.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	    		  bellButton.setImageResource(R.drawable.bell_close);
	    		  break;
	    		  
	    	}
	    }
	    
	    final void toggleBrightness() {
	    	
	    	// Steps brightness by 76 and wraps to 0 at 255 or above: starting from 0 it goes 76,
	    	// 152, 228, then 304 wraps to 0.
	    	int screenBrightness=SystemSettingsHelper.getInstance(getContext()).getScreenBrightness()+76;
	    	
	    	if(screenBrightness>=255){
	    		screenBrightness=0;
	    		brightnessButton.setImageResource(R.drawable.brightness_close);
	    		
	    	}else{
	    		brightnessButton.setImageResource(R.drawable.brightness_open);
	    	}
	    	SystemSettingsHelper.getInstance(getContext()).setScreenBrightness(screenBrightness);
	    }
	    
	    public void setPanelTranslationY(float offset) {
	        setTranslationY(offset);
	    }
	    
	    /**
	     * The offset is measured down from the hidden position: 0 keeps the panel hidden and
	     * panelHeight opens it fully.
	     */
	    public void setPanelOffsetFromHidden(float offset) {
	        setTranslationY(-panelHeight + offset);
	    }
	    
	    /**
	     * Only the flag, translation and state change; no ad view is touched while hiding.
	     */
	    public void hidePanel() {
	        AdState.panelShowing=false;
	    	setTranslationY(-panelHeight);
	        panelState = PanelState.HIDE;
	    }
	    
	    public void showPanel() {
	    	
	    	// The first open builds the panel ad view and adds it to the drag container; later
	    	// opens reload that same view.
	    	if(adView==null){
	    		 adView = new AdLoadingView(getContext(), 110, "YOUR_PANEL_PLACEMENT_ID", 1200000, null);
	 	        adView.applyStyle();
	 	       
	 	       dragContainer.addView(adView);	
	    	}else{
	    		adView.reloadAd();
	    	}
	        // The pager ads refresh on every open, not just the first.
	        adsContent.reloadAds();
	        AdState.panelShowing=true;
	        setTranslationY(0);
	        panelState = PanelState.SHOW;
	    }
	    
	    /**
	     * Clears the shared AdState.adFlag.
	     */
	    public void clearAdFlag(){
	    	AdState.adFlag=false;
	    }
	    
	    
}
