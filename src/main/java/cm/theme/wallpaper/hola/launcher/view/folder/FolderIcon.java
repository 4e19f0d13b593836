/*
 * Draws a workspace folder icon whose preview shows up to nine of the folder's items, and handles
 * drops onto it. createFolderIcon builds the view and its Folder, then registers the icon with the
 * FolderInfo; change callbacks then trigger dispatchDraw, which refills the preview ImageViews.
 * During a drag, onDragEnter shows a FolderPreviewHelper highlight and may arm an open alarm, and
 * onDragExit clears both. onDrop and animateItemIntoFolder add the item and animate it toward its
 * preview slot. Slot geometry comes from updateLayoutMetrics and computeSlot; while one drawable
 * animates, dispatchDraw draws only mAnimatingSlot.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.control.DragItemInfo;
import cm.theme.wallpaper.hola.launcher.control.OnAlarmListener;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.IconCache;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.FolderListener;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AnimUtils;
import cm.theme.wallpaper.hola.launcher.utils.Alarm;
import cm.theme.wallpaper.hola.launcher.utils.ApiCompat;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.LongPressHelper;
import cm.theme.wallpaper.hola.launcher.utils.WrappedDrawable;
import cm.theme.wallpaper.hola.launcher.view.BitmapIconDrawable;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemAppView;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemFolderView;
import cm.theme.wallpaper.hola.launcher.view.Workspace;
import cm.theme.wallpaper.hola.launcher.view.drag.DragLayer;
import cm.theme.wallpaper.hola.launcher.view.drag.DragView;
import cm.theme.wallpaper.hola.launcher.widget.FlashlightWidget;

import java.util.ArrayList;
import java.util.List;

public class FolderIcon extends FrameLayout implements FolderListener 
{
    /**
     * Static and shared by all icons; set to true whenever any icon saves its instance state.
     */
    static boolean sNeedsRefresh = true;
    public static Drawable sDefaultIcon = null;
	/**
	 * Resource ids of the nine preview ImageViews, indexed by preview position; every
	 * createFolderIcon call replaces the array with the full list.
	 */
	private static int[] sPreviewImageIds = new int[9];
	private static int sMarginTop = 0;
	/**
	 * Intrinsic height of the preview background drawable of the most recently created icon, read
	 * back through getImageViewIconYpos.
	 */
	private static float sPreviewIconHeight = 0f;
	private static boolean sPendingReset = false;
    private Launcher mLauncher;
    private FolderInfo mFolderInfo;
    ImageView mPreviewBackground;
    ItemInfo mPendingItem;
    Folder mFolder;
    private TextView mFolderName;
    private LongPressHelper mLongPressHelper;
    private boolean mHasTarget = false;

    FolderPreviewHelper mPreviewHelper = null;

    private int mCachedHeight = -1;
    /**
     * The -1 start makes the first updateLayoutMetrics call always recompute, because no measured
     * width is negative.
     */
    private int mCachedWidth = -1;

    /**
     * Layout metrics derived in updateLayoutMetrics and read by computeSlot, computeItemPosition
     * and drawPreviewItem.
     */
    private float mScale;
    private int mPreviewSize;
    private float mItemGap;
    private int mInnerSize;
    private int mScaledSize;
    private int mPreviewOffsetX;
    private int mPreviewOffsetY;
    private float mTouchSlop;

    /**
     * While true, dispatchDraw draws only mAnimatingSlot on the canvas instead of refreshing the
     * preview ImageViews.
     */
    boolean mAnimatingPreview = false;
    private Rect mTempBounds = new Rect();

    /**
     * computeItemPosition reuses this object on every call instead of allocating a new slot.
     */
    private PreviewSlot mPreviewSlot = new PreviewSlot(this, 0f, 0f, 0f, 0);
    /**
     * Holds the drawable set by animatePreviewDrawable; dispatchDraw draws it at this slot's
     * position, scale and alpha during the preview animation.
     */
    PreviewSlot mAnimatingSlot = new PreviewSlot(this, 0f, 0f, 0f, 0);

    ArrayList<AppInfo> mPendingItems = new ArrayList<AppInfo>();  

    private Alarm mOpenAlarm = new Alarm(); 
    OnAlarmListener mOnOpenListener = new OpenFolderAlarmListener(this); 

    public FolderIcon(Context context) 
    {
        super(context);
        init(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) 
    {
        mLongPressHelper = new LongPressHelper(this);
        Resources res = context.getResources();
        // sMarginTop is static, so each new icon overwrites it with the same dimension.
        sMarginTop = res.getDimensionPixelOffset(R.dimen.folder_margin_top);
    }
	
	public static int getImageViewIconYpos()
	{
		return (int)FolderIcon.sPreviewIconHeight;
	}
	
    @Override
    protected void onWindowVisibilityChanged(int visibility) 
    {
        super.onWindowVisibilityChanged(visibility);
        invalidate();
    }
    
    public static FolderIcon createFolderIcon(int layoutId, Launcher launcher, ViewGroup appContainer, final FolderInfo folderInfo, IconCache cache, CustomizeItemFolderView view) 
    {
    	AppState.getInstance().getDeviceProfile().getDeviceProfile();
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layoutId, appContainer, false);
        icon.setClipToPadding(false);
        icon.mFolderName = (TextView) icon.findViewById(R.id.folder_icon_name);
        // A null or empty title falls back to the hint string for the label.
        CharSequence text = "";
        if (folderInfo.title != null)
        {
            text = folderInfo.title.toString();
        }
        
        if (DisplayUtils.isEmpty(text.toString()))
        {
            icon.mFolderName.setText(launcher.getString(R.string.folder_hint_text));
        }
        else
        {
            icon.mFolderName.setText(text);
        }
        
        icon.mFolderName.setCompoundDrawablePadding(0);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        // Static, so whichever icon was created last sets the value that every caller reads.
        FolderIcon.sPreviewIconHeight = icon.mPreviewBackground.getDrawable().getIntrinsicHeight();
        icon.setTag(folderInfo);
        // Clicks and long clicks go to the launcher; the FolderInfo tag set above is what
        // identifies this folder.
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        icon.mFolderInfo = folderInfo;
        icon.mLauncher = launcher;
        icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.title));
        // Each icon owns one Folder, which is linked back to the icon and bound to the same
        // FolderInfo before the preview helper is created.
        final Folder folder = Folder.create(launcher);       
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.setFolderView(view);
        folder.bind(folderInfo);
        icon.mFolder = folder;
        icon.mPreviewHelper = new FolderPreviewHelper(launcher, icon);
        
        // As a listener, the icon gets the FolderListener callbacks below, which invalidate and
        // relayout it when contents or title change.
        folderInfo.addListener(icon);
        icon.setOnFocusChangeListener(launcher.focusHandler);        
        // Exactly nine ids, one per preview ImageView; dispatchDraw and hidePreviewImages index
        // this array from 0 to 8.
        FolderIcon.sPreviewImageIds = new int[]{R.id.image_app0, R.id.image_app1, 
        		R.id.image_app2, R.id.image_app3, R.id.image_app4, 
        		R.id.image_app5, R.id.image_app6, R.id.image_app7, 
        		R.id.image_app8};
     
        return icon;
    }

    @Override
    protected Parcelable onSaveInstanceState() 
    {
        sNeedsRefresh = true;
        return super.onSaveInstanceState();
    }

    public Folder getFolder() 
    {
        return mFolder;
    }

    public FolderInfo getFolderInfo() 
    {
        return mFolderInfo;
    }

    private boolean canAcceptItem(ItemInfo item) 
    {

        int itemType = item.itemType;
        // Accepts only item types 5 and 3, and only while the folder has room, the item is not
        // this folder itself and the folder is not open.
        return  (itemType == 5 ||
                itemType == 3)
                && !mFolder.isFull() && item != mFolderInfo && !mFolderInfo.opened;
    }

    public boolean acceptDrop(Object dragInfo) 
    {
        final ItemInfo item = (ItemInfo) dragInfo;
        // A destroyed folder rejects every drop before the item checks run.
        return !mFolder.isDestroyed() && canAcceptItem(item);
    }

    public void addItem(AppInfo item) 
    {
        mFolderInfo.add(item, false, null);
    }

    public void onDragEnter(Object dragInfo) 
    {
        if (mFolder.isDestroyed())
        	return;
        ItemInfo item = (ItemInfo) dragInfo;
        if (!canAcceptItem(item))
        	return;

        // The icon's parent's parent must be a CellLayout; the layout params give the cell the
        // highlight is placed on before the helper is registered with that layout.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        CellLayout layout = (CellLayout) getParent().getParent();
        mPreviewHelper.setCell(lp.cellX, lp.cellY);
        mPreviewHelper.setCellLayout(layout);
        mPreviewHelper.animateToAcceptState();
        layout.addPreviewHelper(mPreviewHelper);

        // Only app items arm the 800 ms alarm that hands off to mOnOpenListener; other accepted
        // items get the highlight alone.
        mOpenAlarm.setOnAlarmListener(mOnOpenListener);
        if (dragInfo instanceof AppItem || dragInfo instanceof AppInfo)
        {
        	mOpenAlarm.setAlarm(800L);
        }
        // Only accepted items reach this point, since rejected ones return earlier.
        mPendingItem = (ItemInfo) dragInfo;
    }

    public void animateItemIntoFolder(final AppInfo item, View itemView, final AppInfo info, 
    		final DragView d, final Rect startRect, final float scaleRelativeToDragLayer, final Runnable onCompleteRunnable) 
    {    	
        final Drawable drawable;    	
        // The icon comes from the top compound drawable of a TextView or from the app view's own
        // drawable; any other view, or a null view, returns before anything is added.
        if (itemView instanceof TextView) 
        {
        	TextView v = (TextView) itemView;
            drawable = getIconDrawable(v);
        } 
        else if (itemView instanceof CustomizeItemAppView)
        {
        	CustomizeItemAppView sitv = (CustomizeItemAppView) itemView;
            drawable = sitv.getDrawable();
            itemView.getTag();
        }
        else
        {
        	drawable = null;
        }

        if (drawable == null || itemView == null)
        {
        	return;
        }
        
        final View v = itemView;
        // Metrics must match this drawable before the animation reads the slot 0 geometry.
        updateLayoutMetrics(drawable.getIntrinsicWidth(), v.getMeasuredWidth());
        animatePreviewDrawable(drawable, 350, false, null);

        // item is added directly and animated in the preview; info then flies in at index 1, the
        // slot right after it.
        addItem(item);
        animateItemFlyIn(info, d, startRect, scaleRelativeToDragLayer, 1, onCompleteRunnable, null);
    }

    public void animateFromAppView(View view, Runnable runnable) 
    {
        // Only a CustomizeItemAppView source animates; for any other view the method returns and
        // runnable is not run.
        if (!(view instanceof CustomizeItemAppView))
        {
        	return;
        }
            
        CustomizeItemAppView sitv = (CustomizeItemAppView) view;
        final Drawable drawable = sitv.getDrawable();
        updateLayoutMetrics(drawable.getIntrinsicWidth(), view.getMeasuredWidth());
        // Runs reversed over 200 ms and hands runnable on to the animator listener.
        animatePreviewDrawable(drawable, 200, true, runnable);
    }

    public void onDragExit(Object dragInfo) 
    {
        clearPreview();
    }

    public void clearPreview() 
    {
        // Returns the highlight to its natural state and cancels a pending open alarm, so leaving
        // within 800 ms never fires it.
        mPreviewHelper.animateToNaturalState();
        mOpenAlarm.cancelAlarm();
    }

    private void animateItemFlyIn(final AppInfo info, final DragView d, Rect startRect, 
    		float scaleRelativeToDragLayer, final int index, final Runnable onCompleteRunnable, final DragItemInfo dragItemInfo) 
    {
        final Launcher launcher = mLauncher;
        // The item now lives in the folder, so its cell coordinates are reset to -1.
        info.cellX = -1;
        info.cellY = -1;

        if (!(d == null)) 
        {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect dragLayerRect = new Rect();
            dragLayer.getViewRectRelativeToSelf(d, dragLayerRect);

            // With no start rect, the icon is measured in drag-layer coordinates at scale 1 with
            // the workspace's final transition transform applied; both are then restored, and the
            // measured scale replaces scaleRelativeToDragLayer.
            if (startRect == null) {
                startRect = new Rect();
                Workspace workspace = launcher.getWorkspace();
                workspace.setFinalTransitionTransform((CellLayout) getParent().getParent());
                float scaleX = getScaleX();
                float scaleY = getScaleY();
                setScaleX(1.0f);
                setScaleY(1.0f);
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, startRect);
                setScaleX(scaleX);
                setScaleY(scaleY);
                workspace.resetTransitionTransform((CellLayout) getParent().getParent());
            }

            int[] center = new int[2];
            // computeItemPosition returns the slot centre in icon coordinates plus the slot scale;
            // the centre is converted to drag-layer units with the same scale factor.
            float scale = computeItemPosition(index, center);
            center[0] = Math.round(scaleRelativeToDragLayer * center[0]);
            center[1] = Math.round(scaleRelativeToDragLayer * center[1]);

            // Shifts startRect so the drag view ends centred on the slot. For example, a slot
            // centre of (60, 80) and a 100 by 120 drag view shift the rect by (10, 20).
            startRect.offset(center[0] - d.getMeasuredWidth() / 2,
                center[1] - d.getMeasuredHeight() / 2);

            // Items at positions 0 to 8 end half transparent; positions 9 and up fade out fully.
            float finalAlpha = index < 9 ? 0.5f : 0f;
            float finalScale = scale* scaleRelativeToDragLayer;

            dragLayer.animateView(d, dragLayerRect, startRect, finalAlpha, 1.0f, 1.0f, finalScale, finalScale, 400, 
            		new DecelerateInterpolator(2f), new AccelerateInterpolator(2f), 
            		onCompleteRunnable, 0, null);

            // The item joins the model at once but is hidden in the folder and listed in
            // mPendingItems. An AddItemRunnable is posted after 400 ms, the same length as the
            // animation.
            addItem(info);
            mPendingItems.add(info);
            mFolder.hideItem(info);
            postDelayed(new AddItemRunnable(this, info), 400L);
        }
        else
        {
            // Without a drag view the item is added with no animation.
            addItem(info);
        }
    }

    public void onDrop(DragItemInfo dragItemInfo) 
    {
        final AppInfo info;
        // An AppItem drag is converted into an AppInfo; anything else must already be an AppInfo.
        if (dragItemInfo.dragInfo instanceof AppItem)
        {
        	info = ((AppItem) dragItemInfo.dragInfo).makeAppInfo();
        }
        else
        {
        	info = (AppInfo) dragItemInfo.dragInfo;
        }
        mFolder.notifyDrop();
        // The target index is the content count before the add, so the item flies to the next
        // position; computeItemPosition clamps counts above nine to 9.
        animateItemFlyIn(info, dragItemInfo.dragView, null, 1f, mFolderInfo.contents.size(), dragItemInfo.onCompleteRunnable, dragItemInfo);
    }

    private void updateLayoutMetrics(int size, int w) 
    {
        // Recomputes only when the icon width or the view width changes. Example: a 200 px
        // background with an offset of 10 gives an inner size of 180 and iconH = (int)(90 × 1.8) =
        // 162. A 96 px icon then gives iconS = (int)(96 × 1.18) = 113, so mScale ≈ 1.434,
        // mScaledSize = 137 and mItemGap ≈ 24.7.
        if (mPreviewSize != size || mCachedWidth != w) 
        {
        	DeviceProfile profile = AppState.getInstance().getDeviceProfile().getDeviceProfile();
            mPreviewSize = size;
            mCachedWidth = w;

            mInnerSize = mPreviewBackground.getLayoutParams().height - (int) (FolderPreviewHelper.previewOffset * 2);            
            int iconH = (int) (mInnerSize / 2 * ICON_SCALE_DIVIDE);
            int iconS =  (int) (mPreviewSize * ICON_SIZE_DIVIDE);
            
            mScale = iconH * 1.0f/ iconS ;
            mScaledSize = (int) (mPreviewSize * mScale);
            mItemGap = mScaledSize * 0.18f;
            // The horizontal offset centres the inner area in the view width; the vertical one is
            // the device profile's preview top plus the helper offset.
            mPreviewOffsetX = (mCachedWidth - mInnerSize) / 2;
            mPreviewOffsetY = (int) (profile.previewTop + FolderPreviewHelper.previewOffset);
        }
    }

    private void updatePreviewSize(Drawable d) 
    {
        updateLayoutMetrics(d.getIntrinsicWidth(), getMeasuredWidth());
    }
    
    private float computeItemPosition(int i, int[] pos) 
    {
        // Indices above 9 are clamped to 9. The slot position is made absolute by adding the view
        // offsets, and pos receives the centre of the scaled icon.
        i = Math.min(9, i);
        mPreviewSlot = computeSlot(i, mPreviewSlot);
        mPreviewSlot.positionX += mPreviewOffsetX;
        mPreviewSlot.positionY += mPreviewOffsetY;

        float x = mPreviewSlot.positionX + mPreviewSlot.scale * mPreviewSize / 2;
        float y = mPreviewSlot.positionY + mPreviewSlot.scale * mPreviewSize / 2;
        pos[0] = Math.round(x);
        pos[1] = Math.round(y);

        return mPreviewSlot.scale;
    }
    
    // Items further back in the stack are shrunk slightly and tinted more strongly.
    private PreviewSlot computeSlot(int i, PreviewSlot slot) 
    {
        int total = 9;
        // percent runs from 1 at index 0 to 0 at index 8. Index 0 has shrink 1, no gap, alpha 0
        // and top at mInnerSize − mScaledSize. Index 8 has shrink 0.9, the full mItemGap, alpha 80
        // and top at mInnerSize − mScaledSize − mItemGap, because the shrink buffer and the shrunk
        // size add back up to mScaledSize.
        float percent = (total - i - 1) * 1.0f / (total - 1);
        float overallShrink = 1.0f - 0.1f * (1.0f - percent);        
        float gapDelta = (1 - percent) * mItemGap;
        float scaledSize = overallShrink * mScaledSize;
        float scaleBuffer = (1 - overallShrink) * mScaledSize;
        float trans = mInnerSize - (scaleBuffer + gapDelta + scaledSize);
        trans += getPaddingTop();
        // Each slot is centred horizontally within the inner area.
        float transX = (mInnerSize - scaledSize) / 2;
        float totalScale = mScale * overallShrink;
        int alpha = (int)(MAX_ALPHA * (1 - percent));
        float transY = trans;

        // A null slot yields a fresh PreviewSlot; otherwise the given slot is overwritten and
        // returned.
        if (slot == null)
        {
        	return new PreviewSlot(this, transX, transY, totalScale, alpha);
        }

        slot.positionX = transX;
        slot.positionY = transY;
        slot.scale = totalScale;
        slot.alpha = alpha;
        return slot;
    }

    private void drawPreviewItem(Canvas canvas, PreviewSlot slot) 
    {
        canvas.save();
        // Slot positions are relative to the inner area, so the view offsets are added here.
        canvas.translate(slot.positionX + mPreviewOffsetX, slot.positionY + mPreviewOffsetY);
        canvas.scale(slot.scale, slot.scale);
        Drawable d = slot.drawable;

        if (d != null) 
        {
            // The bounds and, for BitmapIconDrawable, the icon alpha are saved and restored, so
            // drawing at preview size leaves the drawable as it was found.
            mTempBounds.set(d.getBounds());
            d.setBounds(0, 0, mPreviewSize, mPreviewSize);
            if (d instanceof BitmapIconDrawable) 
            {            	
                BitmapIconDrawable bid = (BitmapIconDrawable) d;
                int alpha = bid.getIconAlpha();
                bid.setIconAlpha(slot.alpha);
                d.draw(canvas);                
                bid.setIconAlpha(alpha);
            } 
            else 
            {                   
                // Other drawables get a white SRC_ATOP tint at the slot alpha; computeSlot gives
                // the front slot alpha 0.
                d.setColorFilter(Color.argb(slot.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                d.clearColorFilter();
            }
            
            d.setBounds(mTempBounds);
        }
        
        canvas.restore();
    }

	private void hidePreviewImages(int start)
	{
		int length = FolderIcon.sPreviewImageIds.length;
		// Hides every ImageView from start to the end of the id array, so positions without a
		// drawable show nothing.
		for (int i = start; i < length; ++i)
		{
			ImageView imageView = (ImageView) findViewById(FolderIcon.sPreviewImageIds[i]);
			imageView.setVisibility(View.INVISIBLE);	
		}
	}
	
    @Override
    protected void dispatchDraw(Canvas canvas) 
    {    	
        super.dispatchDraw(canvas);
        if (mFolder == null)
        {
        	return;
        }
        // An empty folder draws no preview unless an animation is running.
        if (mFolder.getItemCount() == 0 && !mAnimatingPreview)
        {
        	return;
        }

        ArrayList<View> items = mFolder.getItemsInReadingOrder();
        Drawable d = null;

        // Metrics follow the animated drawable, or else the first item's icon; if that icon is
        // null, the previous metrics stay.
        if (mAnimatingPreview) 
        {        	
        	updatePreviewSize(mAnimatingSlot.drawable);
        } 
        else 
        {        
        	View firstView = items.get(0);
            if (firstView instanceof TextView) 
            {            	
            	TextView cv = (TextView) items.get(0);
                d = getIconDrawable(cv);
            }
            
            if (firstView instanceof CustomizeItemAppView)
            {
            	CustomizeItemAppView sitv = (CustomizeItemAppView)firstView;
            	AppInfo appInfo = (AppInfo) sitv.getTag();
            	// Icon priority is a named bitmap first, then the view's own drawable for app type
            	// 1101, then the app's icon.
            	if (appInfo.iconName != null && !appInfo.iconName.equals(""))
            	{            		
	            	d = new BitmapDrawable(BitmapLoader.loadBitmap(getContext(), appInfo.iconName));
	
            	}            	
				else if (appInfo.appType == 1101)
				{
					d = sitv.getDrawable();
				}
				else if (appInfo.getIcon() != null)
				{
					d = new BitmapDrawable(appInfo.getIcon());
				}
            }
            
            if (d != null)
            {
            	updatePreviewSize(d);
            }
        }

        int nItemsInPreview = Math.min(items.size(), 9);
        if (!mAnimatingPreview) 
        {        	        	
        	List<Drawable> tempDrawables = new ArrayList<Drawable>();
            // Walks the first nine items back to front. Views that are neither app views nor
            // flashlight widgets add nothing, so the list can be shorter than the item count.
            for (int i = nItemsInPreview - 1; i >= 0; i--) 
            {
            	View v = items.get(i);
            	if (v instanceof CustomizeItemAppView)
            	{
            		CustomizeItemAppView sitv = (CustomizeItemAppView)v;
                	AppInfo appInfo = (AppInfo) sitv.getTag();
                	if (appInfo.iconName != null && !appInfo.iconName.equals(""))
                	{
                		// Only the part of the name before the first dash is loaded.
                		if (appInfo.iconName.contains("-"))
                		{
                			d = new BitmapDrawable(BitmapLoader.loadBitmap(getContext(), appInfo.iconName.split("-")[0]));
                			tempDrawables.add(d);
                		}
                		else
                		{
                			d = new BitmapDrawable(BitmapLoader.loadBitmap(getContext(), appInfo.iconName)); 
                			
                			tempDrawables.add(d);  
                		}                   		
                	}
                	else
                	{
    					// With no icon either, the slot stays empty.
    					d = null;
    					if (appInfo.appType == 1101)
    					{
    						d = sitv.getDrawable();   					
    					}
    					else if (appInfo.getIcon() != null)
    					{
    						d = new BitmapDrawable(appInfo.getIcon());
    					}
    					
    					// The entry is added even when null, so it still takes up its position.
    					tempDrawables.add(d);
                	}
            	}
    			else if (v instanceof FlashlightWidget)
    			{
    				d = getResources().getDrawable(R.drawable.flashlight_off);
    				tempDrawables.add(d);
    			} 			
            }
            
            int length = tempDrawables.size();
            // tempDrawables runs back to front, so reading it from the end puts item 0 in image 0,
            // item 1 in image 1 and so on.
            for (int i = 0; i < length; ++i)
            {
            	ImageView imageView = (ImageView) findViewById(FolderIcon.sPreviewImageIds[i]);
            	imageView.setVisibility(View.VISIBLE);
            	imageView.setImageDrawable(tempDrawables.get(length - 1 - i));           	
            }
            
            hidePreviewImages(length);
        } 
        else
        {        	
            // During an animation only the animating slot is drawn; the ImageViews keep their last
            // state.
            drawPreviewItem(canvas, mAnimatingSlot);
        }
    }

    private Drawable getIconDrawable(TextView tv) 
    {
        // Index 1 of the compound drawables is the top one; a WrappedDrawable is unwrapped to its
        // inner drawable.
        Drawable d = tv.getCompoundDrawables()[1];
        if (d instanceof WrappedDrawable)
        	d = ((WrappedDrawable) d).wrapped;
        return d;
    }

    private void animatePreviewDrawable(Drawable drawable, int duration, boolean reverse, final Runnable onCompleteRunnable) 
    {
        // Starts from the slot 0 geometry and from the drawable centred in the inner area, shifted
        // by the top padding. Both go to PreviewUpdateListener, which is driven by a 0 to 1
        // animator.
        final PreviewSlot fromSlot = computeSlot(0, null);
        final float transX = (mInnerSize - drawable.getIntrinsicWidth()) / 2;
        final float transY = (mInnerSize - drawable.getIntrinsicHeight()) / 2 + getPaddingTop();
        mAnimatingSlot.drawable = drawable;     
        ValueAnimator animator = AnimUtils.ofFloat(this, 0f, 1f);
        animator.addUpdateListener(new PreviewUpdateListener(this, reverse, transX, fromSlot, transY));
        animator.addListener(new PreviewAnimatorListener(this, onCompleteRunnable));
        animator.setDuration(duration);
        animator.start();
    }

	public void setTextVisible(boolean visible)
	{
		if (this.mFolderName != null)
		{
			// INVISIBLE keeps the label's space in the layout.
			if (visible)
			{
				this.mFolderName.setVisibility(View.VISIBLE);
			}
			else
			{
				this.mFolderName.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public boolean getTextVisible()
	{
		return this.mFolderName.getVisibility() == View.VISIBLE;
	}
	
    @Override
    public void onItemsChanged() 
    {
        // Every FolderListener callback invalidates and relayouts the icon, so dispatchDraw
        // rebuilds the preview from the current contents.
        invalidate();
        requestLayout();
    }

    @Override
    public void onAdd(AppInfo appInfo) 
    {
        invalidate();
        requestLayout();
    }

    @Override
    public void onRemove(AppInfo appInfo, Workspace workspace) 
    {
        invalidate();
        requestLayout();
    }

    @Override
    public void onUpdate(AppInfo appInfo, Workspace workspace) 
    {
        invalidate();
        requestLayout();        
    }

    @Override
    public void onTitleChanged(CharSequence title) 
    {
        mFolderName.setText(title.toString());
        // The content description is rebuilt with the new title.
        setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
    	boolean result = super.onTouchEvent(event);
    	
        // A long-press check is posted on touch down and cancelled on up or cancel.
        switch (event.getAction()) 
        {
            case MotionEvent.ACTION_DOWN:
            	mLongPressHelper.postCheckForLongPress();
        		break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	mLongPressHelper.cancelLongPress();
            	break;
        	default:
        		break;
        }
        
        switch (event.getAction()) 
        {
            case MotionEvent.ACTION_MOVE:
                // A move that leaves the view by more than the touch slop also cancels the check.
                if (!ApiCompat.isPointInView(this, event.getX(), event.getY(), mTouchSlop)) {
                    mLongPressHelper.cancelLongPress();
                }
        		break;
		default:
			break;
           
        }
        
        return result;
    }

    @Override
    protected void onAttachedToWindow() 
    {
        super.onAttachedToWindow();
        // mTouchSlop stays 0 until the view is attached.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // The helper's pending check is cancelled too, so a check posted on touch down does not
        // fire.
        mLongPressHelper.cancelLongPress();
    }

    /**
     * ICON_SCALE_DIVIDE and ICON_SIZE_DIVIDE feed updateLayoutMetrics; MAX_ALPHA is the tint alpha
     * computeSlot gives the back slot.
     */
    private static final float ICON_SCALE_DIVIDE = 1.8f;
    private static final float ICON_SIZE_DIVIDE = 1.1800001f;
    private static final int MAX_ALPHA = 80;
}
