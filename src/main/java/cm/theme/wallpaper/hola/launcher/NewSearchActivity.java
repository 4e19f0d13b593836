/*
 * Search screen combining a text field, a grid of four shortcut sites, an embedded WebView with
 * back, forward and stop buttons, and two ad views. onCreate looks up the views and configures the
 * WebView; initSites then builds the grid data, and bindListeners attaches it together with helper
 * listeners. Those listeners receive this activity, so they can reach its package-visible fields
 * such as searchEdit, webView, progressBar and siteUrls. Back presses walk the WebView history
 * before leaving the screen.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchActivity extends Activity implements View.OnClickListener {

    private int[] siteIcons;
    private String[] siteNames;
    private List<HashMap<String, Object>> siteItems;
    private SimpleAdapter siteAdapter;
    private GridView siteGrid;

    String[] siteUrls;

    EditText searchEdit;
    ImageView clearButton, forwardButton, backButton, closeButton;
    ProgressBar progressBar;
    WebView webView;
    private RelativeLayout adLayout;
    private LinearLayout bigAdContainer;
    ScrollView adScrollView;
    private TextView bannerTip;
    RelativeLayout forwardBackLayout;
    private LinearLayout bigAdContainer2;
    FrameLayout editContentLayout;
    private AdLoadingView adView1;
    private AdLoadingView adView2;
    private ImageView searchBarImage;

    /**
     * Built at field initialisation, before onCreate runs; it only takes effect once bindListeners
     * attaches it to searchBarImage.
     */
    private View.OnClickListener searchBarClickListener = new SearchButtonClickListener(
            this);

    @Override
    protected void onStart() {
        // Paired with onEndSession in onStop, so the analytics session spans the time the screen
        // is started.
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlurryAgent.logEvent("SearchActivity");
        // Translucent status and navigation bars exist only from KitKat (API 19), so older
        // versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // status
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // navigation
        }
        setContentView(R.layout.new_search_layout);
        forwardBackLayout = (RelativeLayout) findViewById(R.id.rel_forwardandback);

        forwardButton = (ImageView) findViewById(R.id.img_search_forward);
        forwardButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.img_search_back);
        backButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.img_search_close);
        closeButton.setOnClickListener(this);

        editContentLayout = (FrameLayout) findViewById(R.id.frag_edit_content);
        bannerTip = (TextView) findViewById(R.id.text_banner_tip);
        searchEdit = (EditText) findViewById(R.id.edit_insearch);
        clearButton = (ImageView) findViewById(R.id.img_clear_editcontent);
        searchBarImage = (ImageView) findViewById(R.id.img_search_bar_insearch);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_insearch);
        webView = (WebView) findViewById(R.id.web_view_insearch);

        webView.setWebChromeClient(new SearchWebChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        // UTF-8 is the fallback encoding for pages that declare none.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new SearchWebViewClient(this));
        adScrollView = (ScrollView) findViewById(R.id.scroll_adview_insearch);

        bigAdContainer2 = (LinearLayout) findViewById(R.id.ll_bigadview2_container);
        bigAdContainer = (LinearLayout) findViewById(R.id.ll_big_adview_container);
        siteGrid = (GridView) findViewById(R.id.grid_hotapp);
        adLayout = (RelativeLayout) findViewById(R.id.rel_adview_insearch);

        // initSites must run first, because bindListeners hands siteAdapter to the grid and would
        // otherwise pass null.
        initSites();
        bindListeners();
    }

    /**
     * siteUrls, siteNames and siteIcons are parallel arrays; for example, index 2 holds the
     * YouTube URL, name and icon. The loop runs over siteNames.length, so the other two arrays
     * must be at least that long.
     */
    private void initSites() {

        siteItems = new ArrayList<HashMap<String, Object>>();

        siteUrls = new String[]{"https://www.facebook.com", "https://twitter.com", "https://www.youtube.com",
                "https://www.google.com/maps"};

        siteNames = new String[]{"FaceBook", "Twitter", "YouTube", "GoogleMap"};

        siteIcons = new int[]{R.drawable.icon_search_facebook, R.drawable.icon_search_twitter,
                R.drawable.icon_search_youtube, R.drawable.icon_search_googlemap};

        for (int i = 0; i < siteNames.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("img", siteIcons[i]);
            item.put("name", siteNames[i]);
            siteItems.add(item);
        }

        // SimpleAdapter binds each map's "img" value to img_search_tag and its "name" value to
        // text_search_tag. URLs are not put in the maps and are held only in siteUrls, under the
        // same index.
        siteAdapter = new SimpleAdapter(this.getApplicationContext(), siteItems,
                R.layout.foto_search_subs_items, new String[]{"img", "name"}, new int[]{R.id.img_search_tag,
                R.id.text_search_tag});
    }

    private void bindListeners() {

        siteGrid.setAdapter(siteAdapter);
        siteGrid.setOnItemClickListener(new SearchSuggestionClickListener(
                this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchBarImage.setOnClickListener(searchBarClickListener);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        // Ad loading starts here, so ads are requested once for each onCreate.
        loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the previous page in the WebView; only when there is none does it
        // leave the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // siteUrls is cleared, so nothing may read it after this point. The two containers emptied
        // here are the ones loadAds filled.
        siteUrls = null;
        adLayout.removeAllViews();
        bigAdContainer2.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search_back:
                webView.goBack();
                break;
            case R.id.img_search_forward:
                webView.goForward();
                break;
            case R.id.img_search_close:
                // The close icon stops the current page load; it does not close the activity.
                webView.stopLoading();
                break;
            default:
                break;
        }
    }

    private void loadAds() {

        // Both ad views are built with the application context and the same arguments 110 and
        // 1,200,000 (20*60*1000). adView1 goes into adLayout and adView2 into bigAdContainer2.
        adView1 = new AdLoadingView(getApplicationContext(), 110, "YOUR_FB_PLACEMENT_ID_SEARCH_1", true, 20 * 60 * 1000);
        bigAdContainer.setVisibility(View.VISIBLE);
        adLayout.addView(adView1);

        adView2 = new AdLoadingView(getApplicationContext(), 110, "YOUR_FB_PLACEMENT_ID_SEARCH_2", true, 20 * 60 * 1000);
        bigAdContainer.setVisibility(View.VISIBLE);
        bigAdContainer2.addView(adView2);
    }

    /**
     * Uses the search field's window token, so the field must be attached to a window; flag 0 sets
     * no condition on hiding.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
