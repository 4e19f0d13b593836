/*
 * Shows two app grids: advert entries read from advertApp.json through JsonUtils, and up to 16
 * apps installed on the device. Each onStart shows the loading view, starts the spinner and runs a
 * fresh MoreActivityRefreshThread. loadInstalledApps and loadAdvertApps fill the lists, and
 * refreshCommonGrid and refreshAdvertGrid bind them to adapters. refreshAdvertGrid loads its own
 * list, while refreshCommonGrid and containsPackage need loadInstalledApps to have run first.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cm.theme.wallpaper.hola.launcher.model.advert.AdvertApp;
import cm.theme.wallpaper.hola.launcher.model.advert.AdvertItem;
import cm.theme.wallpaper.hola.launcher.utils.JsonUtils;

public class MoreActivity extends Activity
{	
	/**
	 * Null until loadInstalledApps runs; refreshCommonGrid and containsPackage read it.
	 */
	private List<AdvertItem> installedApps;
	private GridView advertGrid;
	private List<AdvertApp> advertApps;	
	RelativeLayout loadingBackground;
	GridView commonAppGrid;
	ScrollView scrollView;
	private TextView moreAppText;
	private Thread loadThread;
	private ImageView loadingImage;
	ObjectAnimator rotateAnimator;
	Handler handler;

	private final String advertFileName = "advertApp.json";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.flurry.android.FlurryAgent.logEvent("Enter MoreActivity");
		setContentView(R.layout.more_activity_detail_layout);
		loadingBackground = (RelativeLayout) findViewById(R.id.rel_load_bg);
		loadingImage = (ImageView) findViewById(R.id.img_load);
		// One linear turn takes 1.5 s.
		rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360).setDuration(1500);
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		// turns until the handler cancels it, once the apps are loaded
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		handler = new MoreActivityHandler(this);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		advertGrid = (GridView) findViewById(R.id.grid_advert);
		commonAppGrid = (GridView) findViewById(R.id.grid_common_app);
		moreAppText = (TextView) findViewById(R.id.text_more_app);
		moreAppText.setOnClickListener(new PipLauncherClickListener(this));
	}	

    public void refreshAdvertGrid() {

        // The advert list is rebuilt from the file on each call before it is bound; setAdapter has
        // to run on the main thread.
        loadAdvertApps();
        AppGridAdapter adapter = new AppGridAdapter(this,this.getApplicationContext(), advertApps );
        advertGrid.setAdapter(adapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
		commonAppGrid.setVisibility(View.GONE);
		loadingBackground.setVisibility(View.VISIBLE);
		rotateAnimator.start();
		// A load still running from an earlier start is interrupted, so loadThread only ever holds
		// the newest thread.
		if(loadThread != null){
			loadThread.interrupt();
			loadThread = null;
		}
		loadThread = new MoreActivityRefreshThread(this);
		loadThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	public void refreshCommonGrid(){
		List<AdvertItem> shownApps = new ArrayList<AdvertItem>();
		// The grid is capped at 16: with 40 installed apps it shows the first 16 in label order,
		// and with 5 it shows all 5.
		int size = 16;
		if(installedApps.size() <= 16){
			size= installedApps.size();
		}
		for(int i= 0; i < size; i++){
			shownApps.add(installedApps.get(i));
		}
		AdvertGridAdapter adapter = new AdvertGridAdapter(this, this.getApplicationContext(), shownApps);
		commonAppGrid.setAdapter(adapter);
	}
	
	public Bitmap getAppIcon(String icon)
	{
		Resources resources = this.getApplicationContext().getResources();
		Bitmap bitmap;
		String packageName = this.getPackageName();
		// getIdentifier returns 0 when this package has no drawable by that name, and that selects
		// the fallback image.
		int resId = resources.getIdentifier(icon, "drawable", packageName);
		if (resId != 0)
		{
			bitmap = BitmapFactory.decodeResource(getResources(), resId);
		}
		else
		{
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_found_app);
		}
		return bitmap;
	}
	
	public boolean containsPackage(String packageName)
	{
		boolean result = false;
		// A linear scan that compares package names exactly. Several launcher activities can share
		// one package, and the first match ends the search.
		for (int i = 0; i < installedApps.size(); i++)
		{
			AdvertItem item = installedApps.get(i);
			if (item.getPackageName().equals(packageName))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public void loadInstalledApps()
	{
		installedApps = new ArrayList<AdvertItem>();
		PackageManager pm = this.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveList = pm.queryIntentActivities(mainIntent, 0);
		// Sorting by display label makes the apps that get icons the same ones refreshCommonGrid
		// shows first.
		Collections.sort(resolveList, new ResolveInfo.DisplayNameComparator(pm));
		// only the first 16 apps get their icon loaded
		int iconIndex = 0;
		for (ResolveInfo ri: resolveList)
		{
			String activityName = ri.activityInfo.name;
			String packageName = ri.activityInfo.packageName;
			String applicationName = ri.loadLabel(pm).toString();
			Intent launchIntent = new Intent();
			// The explicit component makes the intent open exactly this activity.
			launchIntent.setComponent(new ComponentName(packageName, activityName));
			AdvertItem advertItem = new AdvertItem();
			advertItem.setPackageName(packageName);
			// iconIndex counts every app, so only the first 16 in sorted order get an icon and
			// every later one keeps null.
			if (iconIndex < 16)
			{
				Drawable drawable = ri.loadIcon(pm);
				advertItem.setIcon(drawable);
				iconIndex ++;
			}
			else
			{
				advertItem.setIcon(null);
				iconIndex ++;
			}
			advertItem.setIntent(launchIntent);
			advertItem.setAppName(applicationName);				
			installedApps.add(advertItem);
		}
	}

	public void loadAdvertApps()
	{
		// The list is replaced with an empty one first. An empty file, a missing "data" key or a
		// parse error therefore leaves an empty or partial list, never the previous one.
		advertApps = new ArrayList<AdvertApp>();
		try
		{
			String jsonContent = JsonUtils.readJsonFile(getApplicationContext(), advertFileName);
			if(jsonContent == null || jsonContent == "")
			{
				return;
			}
			JSONObject jsonObj = new JSONObject(jsonContent);
			if (jsonObj.has("data"))
			{
				JSONArray value = JsonUtils.getJSONArray(jsonObj, "data");
				JSONObject subObj = null;
				// Entries are added in file order; when one fails to parse, the entries before it
				// stay in the list.
				for (int i=0; i<value.length(); i++)
				{
					subObj = value.getJSONObject(i);
					AdvertApp advertApp = new AdvertApp();
					advertApp.setTitleZh(JsonUtils.getString(subObj, "title_zh"));
					advertApp.setTitleEn(JsonUtils.getString(subObj, "title_en"));								
					advertApp.setComponent(JsonUtils.getString(subObj, "component"));
					advertApp.setDownUrl(JsonUtils.getString(subObj, "down_url"));
					advertApp.setIconRes(JsonUtils.getString(subObj, "icon_res"));
					advertApps.add(advertApp);
				}
			}
		}
		catch (Exception e)
		{

		}
	}
}
