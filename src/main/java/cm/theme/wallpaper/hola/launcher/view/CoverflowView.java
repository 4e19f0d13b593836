/*
 * A three-image carousel over a list of image URLs: the centre image shows the current entry and
 * the side images show its neighbours. setLists stores a list of at least 3 and draws around the
 * kept position. Horizontal swipes in onTouchEvent step one entry through setCurrentPosition, and
 * each move reports the new index to the PositionListener. Images load through the shared
 * ImageLoader.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CoverflowView extends RelativeLayout{

	private ImageView leftImage;
	private ImageView centerImage;
	private ImageView rightImage;
	private List<String> lists;
	/**
	 * Starts at 1, so a first list of at least 3 shows its second entry with both neighbours.
	 */
	private int position = 1;
	private PositionListener changePositionListener;
	private int downX = 0;
	private int downY = 0;

	private static final String TAG = CoverflowView.class.getSimpleName();

	public CoverflowView(Context context) {
		this(context,null);
	}
	public CoverflowView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CoverflowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * An empty string, or one that is not a web URL, clears that slot's image instead of loading
	 * it.
	 */
	private void loadImages(String leftUrl, String centerUrl, String rightUrl){
		if(!TextUtils.isEmpty(leftUrl)&&Patterns.WEB_URL.matcher(leftUrl).matches())ImageLoader.getInstance().displayImage(leftUrl,leftImage, ImageOptions.getDisplayOptions(),null,null);
		else leftImage.setImageBitmap(null);
		if(!TextUtils.isEmpty(centerUrl)&&Patterns.WEB_URL.matcher(centerUrl).matches())ImageLoader.getInstance().displayImage(centerUrl,centerImage, ImageOptions.getDisplayOptions(),null,null);
		else centerImage.setImageBitmap(null);
		if(!TextUtils.isEmpty(rightUrl)&&Patterns.WEB_URL.matcher(rightUrl).matches())ImageLoader.getInstance().displayImage(rightUrl,rightImage, ImageOptions.getDisplayOptions(),null,null);
		else rightImage.setImageBitmap(null);
	}

	private void refreshImages(){
		// Lists with fewer than 3 entries are ignored. A position past the end of a new list moves
		// to its last entry, and at either end the missing neighbour's image is cleared.
		if(lists==null||lists.size()<3)return;
		// Example: position 4 with a new list of 3 becomes 2, so the right URL is empty and that
		// image is cleared.
		position = Math.min(position, lists.size()-1);
		String leftUrl = position>0 ? lists.get(position-1) : "";
		String centerUrl = lists.get(position);
		String rightUrl = position+1<lists.size() ? lists.get(position+1) : "";
		loadImages(leftUrl, centerUrl, rightUrl);
		if(changePositionListener!=null)changePositionListener.onPositionChanged(position);
	}

	/**
	 * Callers must have set a list and a PositionListener first, because both are used here
	 * without a null check. Example with 5 entries: position 0 gives an empty left, centre entry 0
	 * and right entry 1, while position 4 gives left entry 3, centre entry 4 and an empty right.
	 */
	public void setCurrentPosition(int position){
		String leftUrl=null;
		String centerUrl = null;
		String rightUrl = null;
		// An out-of-range index returns before anything is drawn, so the stored position stays as
		// it was.
		if(position<0||position>=lists.size())return;
		if(position-1<0||position+1>=lists.size()){
			if(position-1<0){
				leftUrl = "";
				centerUrl = lists.get(position);
				rightUrl = lists.get(position+1);
			}else if(position+1>=lists.size()){
				leftUrl = lists.get(position-1);
				centerUrl = lists.get(position);
				rightUrl = "";
			}
		}else {
			leftUrl = lists.get(position-1);
			centerUrl = lists.get(position);
			rightUrl = lists.get(position+1);
		}
		loadImages(leftUrl, centerUrl, rightUrl);
		this.position = position;
		changePositionListener.onPositionChanged(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen coordinates are used, so the swipe distance does not depend on where the view
		// sits.
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Before any list is set a swipe moves nothing.
				if(lists==null)break;
				int deltaX = x - downX;
				int deltaY = y - downY;
				// A horizontal swipe of more than 20px moves one item
				if (deltaX > 20) {
					if (position-1>=0)setCurrentPosition(position-1);
				} else if (deltaX < -20) {
					if (position+1<lists.size())setCurrentPosition(position+1);
				}
				break;
		}
		// Every event is consumed, so this view keeps getting the gesture through to ACTION_UP.
		return true;
	}

	private void initViews(Context context) {
		View.inflate(context, R.layout.coverflowview_layout, this);
		leftImage = (ImageView) findViewById(R.id.imageview_left);
		centerImage = (ImageView) findViewById(R.id.imageview_center);
		rightImage = (ImageView) findViewById(R.id.imageview_right);
	}

	public List<String> getLists() {
		return lists;
	}

	public void setLists(List<String> lists) {
		// A shorter list is not stored: a stack trace is printed, and the previous list and images
		// stay.
		if(lists.size()<3){
			try {
				throw new Exception("list size must >3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			this.lists = lists;
			refreshImages();
		}
	}

	public void setChangePosition(PositionListener changePosition) {
		this.changePositionListener = changePosition;
	}

}
