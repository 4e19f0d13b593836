/*
 * Shows a pager of app icons from which the user picks apps to add to or remove from a launcher
 * folder, then reports the picks by broadcast. The intent supplies the folder's current items as
 * "package#class" strings and the mode flag. setupPages fills appList either from AppState.allApps
 * or, through loadFolderApps, from the matching folder, and splits it into 4-column grids of 16
 * icons with one indicator dot per page. On OK, the contents of selectedApps become the payload of
 * broadcast type 1004 (add) or 1005 (remove), and any click closes the screen.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.LauncherModel;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件夹添加或移除应用图标
 */
public class AddItemIntoFolderActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private TextView okButton, cancelButton;
	/**
	 * Keys of the folder's current apps, each "package#class", the same form built from selected
	 * apps before comparing.
	 */
	private ArrayList<String> currentItems = new ArrayList<String>();
	private boolean addMode;// addMode为true 添加应用图标，为false 移除应用图标
	private ViewPager pager;
	private LayoutInflater inflater;
	private List<View> pages = new ArrayList<View>();
	private LinearLayout tipContainer;
	List<View> dotViews = new ArrayList<View>();
	private List<AppItem> appList = new ArrayList<AppItem>();
	List<AppItem> selectedApps = new ArrayList<AppItem>();
	private int pageCount = 0;
	/**
	 * One 15dp-square layout shared by every indicator dot.
	 */
	private ViewGroup.LayoutParams dotParams = new ViewGroup
			.LayoutParams(DisplayUtils.dpToPx(15),
			DisplayUtils.dpToPx(15));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.flurry.android.FlurryAgent.onStartSession(this);
		setContentView(R.layout.add_item_into_folder);
		titleView = (TextView) findViewById(R.id.select_tv);
		okButton = (TextView) findViewById(R.id.btn_selectapp_ok);
		cancelButton = (TextView) findViewById(R.id.btn_selectapp_cancel);
		// The extra must be present, because addAll on a null list throws NullPointerException.
		currentItems.addAll(getIntent().getStringArrayListExtra("currentItems"));
		// A missing flag defaults to true, so the screen opens in add mode.
		addMode = getIntent().getBooleanExtra("addOrRemoveFlag", true);// false 删除应用；true 添加应用。
		pager = (ViewPager) findViewById(R.id.viewpager_content);
		inflater = getLayoutInflater();
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		tipContainer = (LinearLayout) findViewById(R.id.ll_tipcontent);
		// Runs last because setupPages uses titleView, pager and tipContainer found above.
		setupPages();
	}

	/**
	 * 删除模式下加载当前文件夹中的所有应用
	 */
	private void loadFolderApps() {
		// Picks the first folder whose items that have a component are those of currentItems, as
		// many and each one in it. Items without a component are not checked. If no folder
		// matches, appList stays empty.
		FolderInfo info = null;
		boolean isContainApp = true;
		if (LauncherModel.sBgFoldersById != null) {
			Iterator<Map.Entry<Long, FolderInfo>> sBgFoldersIt = LauncherModel
					.sBgFoldersById.entrySet().iterator();
			while (sBgFoldersIt.hasNext()) {
				Map.Entry<Long, FolderInfo> entryfolderId = sBgFoldersIt.next();
				info = entryfolderId.getValue();
				Iterator<AppInfo> appinfolt = info.contents.iterator();
				isContainApp = true;
				// Counts checked items found in currentItems, so a folder holding only some of
				// them is rejected below.
				int matched = 0;
				while (appinfolt.hasNext()) {
					AppInfo item = appinfolt.next();
					if (item.getIntent() != null
							&& item.getIntent().getComponent() != null) {
						ComponentName componentName = item.getIntent()
								.getComponent();
						String pack = componentName.getPackageName();
						String activity = componentName.getClassName();
						if (!currentItems.contains(pack + "#" + activity)) {
							isContainApp = false;
							break;
						} else {
							isContainApp = true;
							matched++;
						}
					}
				}
				// Example: with currentItems [a#A, b#B], a folder holding a#A and b#B gives
				// matched 2 and is chosen; a folder holding only a#A gives 1 and is skipped.
				isContainApp = isContainApp && matched == currentItems.size();
				if (isContainApp) {
					break;
				}
			}
			// info is the last folder visited, so isContainApp decides whether it matched; an
			// empty map leaves info null.
			if (info != null && isContainApp) {
				appList.clear();
				for (AppInfo item : info.contents) {
					// Every item is copied, including those without a component that were not
					// checked.
					appList.add(item.toAppItem(getApplicationContext()));
				}
			}
		}

	}

	public void setupPages() {
		if (!addMode) { // 移除应用模式
			titleView.setText(R.string.remove_app);
			loadFolderApps();
		} else {
			titleView.setText(R.string.add_app);
			appList.clear();
			if (AppState.allApps != null) {
				appList.addAll(AppState.allApps);
			}
		}
		// Page count is the ceiling of size / 16: 33 apps give 2 plus 1 for the remainder, so 3
		// pages, while 32 give exactly 2.
		if (appList != null && appList.size() > 0) { // 每页16个应用
			if (appList.size() % 16 > 0) {
				pageCount = appList.size() / 16 + 1;
			} else {
				pageCount = appList.size() / 16;
			}
			for (int i = 0; i < pageCount; i++) {
				List<AppItem> innerList = new ArrayList<AppItem>();
				// The bound on appList.size() makes the last page hold only the remainder, such as
				// 1 icon on page 3 of 33.
				for (int j = i * 16; j < (i * 16) + 16 && j < appList.size(); j++) {
					innerList.add(appList.get(j));
				}
				AppGridAdapter apinnerAdapter = new AppGridAdapter(this, this,
						innerList);
				GridView gridView = new GridView(this);
				gridView.setNumColumns(4);
				gridView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				gridView.setAdapter(apinnerAdapter);
				pages.add(gridView);
			}
			// One dot per page, added to tipContainer in page order.
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(dotParams);
				imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.change_pager_tip));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				dotViews.add(imageView);
			}
			for (int i = 0; i < dotViews.size(); i++) {
				tipContainer.addView(dotViews.get(i));
			}
		} else {
			// With no apps, one empty grid without an adapter and one dot are still made, so the
			// pager has a page and dotViews.get(0) below has an element.
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(dotParams);
			imageView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.change_pager_tip));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			dotViews.add(imageView);
			GridView gridView = new GridView(this);
			gridView.setNumColumns(4);
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pages.add(gridView);
		}
		((ImageView)dotViews.get(0)).setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.change_pager_tip_selected));
		// The first dot has just been switched to the selected image, since the pager starts on
		// page 0.
		pager.setAdapter(new FolderPagerAdapter(this, pages));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the session opened in onStart.
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onDestroy() {
		com.flurry.android.FlurryAgent.onEndSession(this);
		super.onDestroy();
	}

	/**
	 * Skips selected apps already in the folder and apps with no component. Duplicates within the
	 * selection are not removed.
	 */
	private ArrayList<String> collectNewItems() {// 收集所有的新增的应用的ACTIVITY信息
		ArrayList<String> newItems = new ArrayList<>();
		if (selectedApps != null && selectedApps.size() > 0) {
			int size = selectedApps.size();
			for (AppItem item : selectedApps) {
				if (item.getIntent() != null && item.getIntent().getComponent()
						!= null) {
					ComponentName componentName = item.getIntent()
							.getComponent();
					String pack = componentName.getPackageName();
					String activity = componentName.getClassName();
					String cmp = pack + "#" + activity;
					if (!currentItems.contains(cmp)) {
						newItems.add(cmp);
					}
				}
			}
		}
		return newItems;
	}

	private int maxItemCount() {
		DeviceProfile grid = AppState.getInstance().getDeviceProfile().getProfile();
		int itemNum = 0;
		if (AppState.isTabletMode()) {
			itemNum = (int) grid.numColumns * (int) grid.numRows;
		} else {
			// Outside tablet mode, integer division happens step by step: 5 columns and 4 rows
			// give (5/4 = 1) * 4 / 4 = 1.
			itemNum = ((int) grid.numColumns / 4) * (int) grid.numRows / 4;
		}
		return itemNum;
	}

	private void sendAddCallback() {
		ArrayList<String> newItems = new ArrayList<>();
		newItems.addAll(collectNewItems());
		if (newItems.size() > 0) {
			int itemNum = maxItemCount();
			// The toast only warns about the limit; the broadcast below still carries every new
			// item.
			if (newItems.size() + currentItems.size() > itemNum) {
				Toast.makeText(
						AddItemIntoFolderActivity.this,
						getString(R.string.add_app_warn) + "("
								+ itemNum + ")", Toast.LENGTH_SHORT).show();
			}
			// The receiver tells the operations apart by call_back_type: 1004 here for add, 1005
			// for remove, with the picked keys and the folder's current keys.
			Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
			intent.putExtra("call_back_type", 1004);
			intent.putStringArrayListExtra("call_back_info", newItems);
			intent.putStringArrayListExtra("call_back_current_items", currentItems);
			sendBroadcast(intent);
		}
	}

	/**
	 * Unlike the add path, duplicate selections are dropped here, and keys are not checked against
	 * currentItems.
	 */
	private void sendRemoveCallback() {
		if (selectedApps != null && selectedApps.size() > 0) {
			ArrayList<String> newItems = new ArrayList<>();
			for (AppItem item : selectedApps) {
				if (item.getIntent() != null && item.getIntent().getComponent()
						!= null) {
					ComponentName componentName = item.getIntent()
							.getComponent();
					String pack = componentName.getPackageName();
					String activity = componentName.getClassName();
					String cmp = pack + "#" + activity;
					if (!newItems.contains(cmp)) {
						newItems.add(cmp);
					}
				}
			}
			// Nothing is sent when no selected app has a component.
			if (newItems.size() > 0) {
				Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
				intent.putExtra("call_back_type", 1005);
				intent.putStringArrayListExtra("call_back_info", newItems);
				intent.putStringArrayListExtra("call_back_current_items", currentItems);
				sendBroadcast(intent);
			}
		}
	}

	View.OnClickListener clickListener = new AppItemClickListener(this);

	@Override
	public void onClick(View v) {
		// Only the OK button sends a broadcast; cancel and any other view just fall through to
		// finish.
		switch (v.getId()) {
		case R.id.btn_selectapp_ok:
			if (addMode) { // 添加应用到文件夹
				sendAddCallback();
			} else { // 删除文件夹中已有应用
				sendRemoveCallback();
			}
			break;
		default:
			break;
		}
		finish();
	}
}
