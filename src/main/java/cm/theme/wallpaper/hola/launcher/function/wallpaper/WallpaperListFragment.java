/*
 * Shows one category's wallpapers in a pull-to-refresh grid. newInstance stores the category id in
 * the arguments, and onAttach reads it back. onViewCreated binds the views and attaches the scroll
 * and pull handlers. It then binds the grid either from the data manager's cache, when that has
 * entries, or after a fetch whose result WallpaperLoadCallback puts into items. items is the list
 * the adapter shows, and addAds may insert ad placeholders into it.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.WallpaperModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class WallpaperListFragment extends Fragment {

	private int categoryId;
	PtrClassicFrameLayout refreshLayout;
	GridView gridView;
	ImageView shadowView;
	Activity activity;
	int lastFirstVisible = 0;
	/**
	 * Only the one-argument constructor sets this; the no-argument one leaves it false.
	 */
	public boolean showAds;

	private static final String logTag = WallpaperListFragment.class.getSimpleName();

	public static final Fragment newInstance(int categoryId, boolean showAds) {
		Fragment fragment = new WallpaperListFragment(showAds);
		Bundle bundle = new Bundle();
		bundle.putInt("key", categoryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	public WallpaperListFragment() {

	}

	@SuppressLint("ValidFragment")
	public WallpaperListFragment(boolean showAds) {
		this.showAds = showAds;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Needs the arguments that newInstance sets; the stored value is unboxed from the bundle.
		categoryId = (Integer) getArguments().get("key");
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.foto_fragment_item, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_list_view_frame_item);
		gridView = (GridView) view.findViewById(R.id.wallpaper_item_gridview);
		shadowView = (ImageView) view.findViewById(R.id.wallpaper_shadow_item);
		gridView.setOnScrollListener(new GridScrollListener(this));
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PullRefreshHandler(this));
		loadWallpapers();
	}

	/**
	 * nextStart and nextCursor start at 0 and are replaced by the total and mix id of each
	 * successful fetch, which pages the next request.
	 */
	int nextStart;
	long nextCursor;
	/**
	 * This one list is shared with the adapter and both callbacks, and it holds both wallpapers
	 * and ad placeholders.
	 */
	ArrayList<WallpaperModel> items = new ArrayList<WallpaperModel>();
	WallpaperAdapter adapter;
	
	/**
	 * The pull header closes 300 ms after refreshing begins.
	 */
	final void completeRefreshLater() {
		refreshLayout.postDelayed(new DelayedRefreshTask(this), 300l);
	}

	private void loadWallpapers() {
		// An empty cache triggers a fetch of 30 from nextStart and nextCursor; otherwise the grid is
		// bound to items, which a new instance first fills from the cache.
		if (getCachedWallpapers().size() <= 0) {
			getDataManager().loadWallpapers(categoryId, nextStart, 30, nextCursor, new WallpaperLoadCallback(this));
		} else {
			Log.d("adapter1", "wallpapers.size() >>>>>>= 0");
			if (items.isEmpty()) {
				items.addAll(getCachedWallpapers());
			}
			// The activity saved in onAttach is preferred, with getActivity as a fallback.
			if (activity != null) {
				adapter = new WallpaperAdapter(this, activity, items);
			} else {
				adapter = new WallpaperAdapter(this, getActivity(), items);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ItemClickListener(this));
		}
	}

	
	/**
	 * Callers never receive null, because a missing category yields a new empty list.
	 */
	final ArrayList<WallpaperModel> getCachedWallpapers() {
		ArrayList<WallpaperModel> wallpapers = getDataManager().getWallpapers(categoryId);
		if(wallpapers == null) {
			return new ArrayList<WallpaperModel>();
		}
		return wallpapers;
	}
	
	private WallpaperDataManager getDataManager() {
		return WallpaperDataManager.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Inserts two ad placeholders at random positions, unless one is already present.
	final void addAds() {
		// Returning when any placeholder exists keeps reloadAds from adding a second pair.
		if(items.size() == 0)return;
		
		for(int i=0;i<items.size();i++) {
			if(items.get(i).empty) return ;
		}

		WallpaperModel adModeFirst = new WallpaperModel();
		adModeFirst.reset();
		// The position set here is the ad slot the adapter passes to showAd: 0 for the first
		// placeholder and 1 for the second.
		adModeFirst.setPosition(0);
		// Truncation gives 1 to 5; it is inserted only if firstIndex <= size, so with 3 items only
		// 1 to 3 are used.
		int firstIndex = (int) (Math.random() * 5 + 1);
		if(firstIndex <= items.size()) {
			items.add(firstIndex, adModeFirst);
		}
		Log.d(logTag,"addAdsMode: frist:"+firstIndex);
		
		WallpaperModel adModeSecond = new WallpaperModel();
		adModeSecond.reset();
		adModeSecond.setPosition(1);
		// Gives 6 to 10, needs secondIndex < size, and is computed after the first insert, so
		// that placeholder counts toward the index.
		int secondIndex = (int) (Math.random() * 5 + 6);
		Log.d(logTag,"addAdsMode: second:"+secondIndex);
		// Example: with 8 wallpapers, the first insert makes 9, so a secondIndex of 6 to 8 is
		// inserted and 9 or 10 is skipped.
		if(secondIndex < items.size()) {
			items.add(secondIndex, adModeSecond);
		}
		
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Repeated calls add nothing once placeholders exist, but each call still notifies the
	 * adapter.
	 */
	public void reloadAds() {
		addAds();
		if(adapter != null) {
			adapter.notifyDataSetChanged();		
		}
	}
	
}
