/*
 * Full-screen theme browser: a horizontal RecyclerViewPager shows each ThemeInfo, starting at the
 * index given in the "position" extra. Themes come from the shared AppConstants.cachedThemes list
 * when it is set, otherwise from the network through ThemeListLoader with a
 * ThemeDetailLoadCallback; with neither available, the screen shows an error toast and closes.
 * setupPager wires the adapter, layout manager and page, scroll and layout listeners, and
 * downloadTheme fetches a theme's file into the cache directory.
 */
package cm.theme.wallpaper.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.StatusBarTinter;
import cm.theme.wallpaper.hola.launcher.model.ThemePagerAdapter;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

public class ThemeDetailActivity extends Activity {

    private static final String TAG = ThemeDetailActivity.class
            .getSimpleName();
    RecyclerViewPager themePager;
    List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
    int currentIndex;
    TextView applyButton;
    ProgressBar downloadProgress;
    FrameLayout fragmentLayout;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView backButton;
    /**
     * Counts downloadTheme calls for this activity instance; the fourth call closes the screen.
     */
    private int downloadAttempts = 0;
    private int startPosition = 1;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a "position" extra the pager opens on index 1, the second theme, which matches
        // the field's default.
        startPosition = intent.getIntExtra("position", 1);
        enableTranslucentBars();
        setContentView(R.layout.foto_theme_details_layout);

        StatusBarTinter statusBarTinter = new StatusBarTinter(
                this);
        statusBarTinter.setEnabled(true);
        // The alpha byte is aa, so the tint is partly transparent.
        statusBarTinter.setColor(Color.parseColor("#aa1bd2a4"));

        // Must come before both branches, because setupPager and the visibility change below use
        // the views it looks up.
        initViews();

        if (AppConstants.cachedThemes == null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ThemeListLoader themeListLoader = new ThemeListLoader();

                themeListLoader.loadThemes(new ThemeDetailLoadCallback(this));
            } else {
                Toast.makeText(this, R.string.network_connect_error,
                        Toast.LENGTH_LONG).show();
                finish();
            }
        } else {

            // Assigns the shared list itself rather than a copy, so later changes to
            // AppConstants.cachedThemes also appear in this activity's list.
            themes = AppConstants.cachedThemes;
            setupPager();

            // initViews made this overlay visible; it is hidden once cached themes are on screen.
            fragmentLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onDestroy() {
        // Replacing the content with an empty View detaches the theme layout from the window
        // before garbage collection is requested.
        setContentView(new View(this));
        System.gc();
        super.onDestroy();
    }

    private void initViews() {
        themePager = (RecyclerViewPager) findViewById(R.id.guide_theme_recyclerViewPager);

        backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);
        applyButton = (TextView) findViewById(R.id.foto_theme_apply);
        downloadProgress = (ProgressBar) findViewById(R.id.foto_theme_download_progressbar);
        backButton.setOnClickListener(new ThemeDetailFinishClickListener(this));
        applyButton.setOnClickListener(new ThemeApplyClickListener(this));

        fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);

        fragmentLayout.setOnTouchListener(new ThemeDetailTouchListener(this));
        fragmentLayout.setVisibility(View.VISIBLE);
        fragmentLayout
                .setOnClickListener(new ThemeDetailNoopClickListener(this));

    }

    /**
     * Each call counts as an attempt, even one that ends early for a null URL. The file is written
     * under the BitmapLoader cache directory as the theme's mode plus "tmp", so mode "7" gives
     * "7tmp", and ThemeDetailDownloadHandler receives that file along with the ThemeInfo.
     */
    final void downloadTheme(ThemeInfo themeInfo) {
        // 超过3次下载尝试后关闭页面
        downloadAttempts++;
        if (downloadAttempts > 3) {
            finish();
            return;
        }
        if (themeInfo.getDownload() == null) {
            // Closes as a failed download does.
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }
        ThemeListLoader themeListLoader = new ThemeListLoader();
        themeListLoader.fetch(
                themeInfo.getDownload(),
                new ThemeDetailDownloadHandler(this, new File(BitmapLoader.getCacheDir(),
                        themeInfo.getMode() + "tmp"), themeInfo));
    }

    /**
     * Needs initViews done and themes filled. The layout manager must be set before
     * scrollToPosition, which RecyclerView ignores without one.
     */
    final void setupPager() {

        ThemePagerAdapter adapter = new ThemePagerAdapter(this, themes);

        themePager.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        themePager.setLayoutManager(layoutManager);
        themePager.setHasFixedSize(true);

        themePager.addOnPageChangedListener(new ThemeDetailPageListener(this));
        themePager.addOnScrollListener(new ThemeCarouselScaleScrollListener(this));
        themePager
                .addOnLayoutChangeListener(new ThemeCarouselLayoutChangeListener(
                        this));

        themePager.scrollToPosition(startPosition); // 定位到Intent传入的位置
    }
}
