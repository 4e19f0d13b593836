/*
 * Inflates a search bar layout into this view and wires its button to a click listener that
 * receives this view; it also creates a native ad object and sets lastTime to 0.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;

public class SearchBarWidget extends RelativeLayout {

    private RelativeLayout searchView;
    private Button searchButton;
    private com.facebook.ads.NativeAd adView;
    private long lastTime;

    public SearchBarWidget(Context context) {
        super(context);
        initViews();
    }

    public SearchBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchBarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar, this, true);
        searchView = (RelativeLayout) findViewById(R.id.rl_searchview);
        // The button is looked up inside searchView, so in the layout it must sit under
        // rl_searchview, or the cast or the call to setOnClickListener fails.
        searchButton = (Button) searchView.findViewById(R.id.top_searchButton);
        adView = new com.facebook.ads.NativeAd(getContext(),"YOUR_FACEBOOK_PLACEMENT_ID");
        lastTime = 0;
        searchButton.setOnClickListener(new SearchBarWidgetClickListener(this));
    }
}
