/*
 * Shows the about screen: a custom title bar, the app version behind a "V " prefix, and a layout
 * whose click listener receives this activity. Each visible period is bracketed by an analytics
 * session opened in onStart and closed in onStop.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

public class AboutActivity extends Activity {
    private RelativeLayout aboutMeLayout;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before any content view is set, so this
        // comes first; setFeatureInt below can only apply the title layout once the content view
        // exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        com.flurry.android.FlurryAgent.logEvent("AboutActivity");
        setContentView(R.layout.activity_about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_me_titlebar);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));
        aboutMeLayout = (RelativeLayout) findViewById(R.id.about_me_rl);
        aboutMeLayout.setOnClickListener(new AboutCloseListener(this));
        versionText = (TextView) findViewById(R.id.ime_version_tv);
        versionText.setText("V " + DisplayUtils.getVersionName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
