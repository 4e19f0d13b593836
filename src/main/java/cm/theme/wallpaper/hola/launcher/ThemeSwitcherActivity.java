/*
 * Theme grid screen that fills themeGrid from a cached JSON file when one exists, otherwise from
 * the network through ThemeListLoader and ThemeSwitcherLoadCallback. If neither is possible, it
 * shows an error toast and closes. Themes parsed from the cache also replace the contents of the
 * shared AppConstants.cachedThemes list. loadAds asks AdCacheManager for ads through
 * ThemeSwitcherEventListener. addPlaceholderThemes, which needs the adapter to exist, inserts two
 * placeholder entries and refreshes the grid. A result of 2 for request 1 broadcasts a launcher
 * action and closes the screen.
 */
package cm.theme.wallpaper.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

/**
 * @ClassName: ThemeSwitcherActivity
 * @Description: 显示主题切换列表
 */
public class ThemeSwitcherActivity extends Activity {

    private ImageView backButton;
    GridView themeGrid;
    List<ThemeInfo> themes;
    ThemeGridAdapter themeAdapter = null;
    private int pageNumber;
    private int selectedIndex;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enableTranslucentBars() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // status
            getWindow()
                    .addFlags(
                            android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // navigation
        }
    }

    final void loadAds() {
        // Requests ads through the shared AdCacheManager with arguments 2 and 1,200,000
        // (20*60*1000L); results come back to this activity through ThemeSwitcherEventListener.
        AdCacheManager.getInstance().requestAd(
                "YOUR_FB_PLACEMENT_ID_THEME_SWITCHER", 2, 20 * 60 * 1000L,
                new ThemeSwitcherEventListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = 0;
        selectedIndex = 0;
        enableTranslucentBars();
        setContentView(R.layout.foto_theme_switcher_layout);

        themeGrid = (GridView) findViewById(R.id.foto_theme_gridview);
        backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);

        themes = new ArrayList<ThemeInfo>();

        backButton.setOnClickListener(new ThemeSwitcherCloseListener(this));
        themeGrid
                .setOnItemClickListener(new ThemeSwitcherItemClickListener(this));

        // 判断缓存文件是否存在，否直接从网络加载，是从缓存文件中加载
        if (getFileStreamPath(AppConstants.themeCacheName + ".json")
                .exists()) {
            // readCacheFile takes the base name without ".json", while the existence check above
            // adds the extension.
            String json = BitmapLoader
                    .readCacheFile(AppConstants.themeCacheName);
            try {
                List<ThemeInfo> themeList = ThemeListLoader.parseThemes(new JSONArray(
                        json));
                if (AppConstants.cachedThemes != null) {
                    AppConstants.cachedThemes.clear();
                }
                AppConstants.cachedThemes.addAll(themeList);
                // addAll copies the parsed elements into the shared list, and this activity keeps
                // the parsed list as its own separate list.
                themes = themeList;
                themeAdapter = new ThemeGridAdapter(this, this, themes);

                themeGrid.setAdapter(themeAdapter);
                // Ads are loaded only after the grid has its adapter, as for a list from the network.
                loadAds();
            } catch (JSONException e) {
                // A parse failure is only printed; the grid then has no adapter and no ads are
                // requested.
                e.printStackTrace();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ThemeListLoader themeListLoader = new ThemeListLoader();
                themeListLoader.loadThemes(new ThemeSwitcherLoadCallback(this));
            } else {
                Toast.makeText(this, R.string.network_connect_error,
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    final void addPlaceholderThemes() {
        // Index 2 acts as the marker: placeholders are inserted with selected set to true, so once
        // one sits at index 2, later calls skip insertion and only refresh the grid. At least five
        // themes are needed beforehand; for example, ten themes become twelve, with placeholders
        // at 2 and 6 and the old themes 2–4 moving to 3–5.
        if (!themes.get(2).isSelected()) {
            ThemeInfo themeInfo = null;

            for (int i = 0; i < 2; i++) {
                themeInfo = new ThemeInfo();
                themeInfo.setSelected(true);
                themeInfo.setMode("-1");
                // The placeholders differ only by description, "000" and "001"; their other fields
                // are "-1" or empty.
                themeInfo.setDescription("00" + i);
                themeInfo.setScreenshots(new String[]{"-1"});
                themeInfo.setDownload("-1");
                themeInfo.setMd5("-1");
                themeInfo.setTitle("");
                themeInfo.setVersion("-1");

                if (i == 0) {
                    themes.add(2, themeInfo);
                } else {
                    themes.add(6, themeInfo);
                }

            }
            // The shared list is refilled with the list that now includes the placeholders.
            if (AppConstants.cachedThemes != null) {
                AppConstants.cachedThemes.clear();
            }
            AppConstants.cachedThemes.addAll(themes);
        }

        // Runs whether or not insertion happened, so themeAdapter must already be set.
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 answered with result 2 sends the broadcast carrying type 289; after that,
        // this screen closes.
        if (requestCode == 1 && resultCode == 2) {
            Intent intent = new Intent("cm.theme.wallpaper.hola.launcher.action");
            intent.putExtra("launcher_manager_type", 289);
            sendBroadcast(intent);
            finish();
        }
    }
}
