/*
 * Prompt screen for setting the default home app. It inflates the prompt layout, renders the
 * HTML-formatted prompt string, and wires the close icon, the blank area and the set-default
 * button to their own click listeners. If inflation runs out of memory, the screen closes at once.
 */
package cm.theme.wallpaper.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * @ClassName: SetDefaultLauncherActivity
 * @Description:显示设置默认桌面提示页面
 */
public class SetDefaultLauncherActivity extends Activity {
    LinearLayout rootLayout;
    private TextView setDefaultButton;
    private TextView promptText;
    private ImageView closeButton;
    private View blankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTranslucentBars();

        try {
            setContentView(R.layout.foto_default_launcher);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
            finish();
            return;
        }
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_setdefault);
        blankView = findViewById(R.id.default_blank);
        closeButton = (ImageView) findViewById(R.id.foto_default_launcher_close);
        setDefaultButton = (TextView) findViewById(R.id.foto_default_set_launcher);
        promptText = (TextView) findViewById(R.id.foto_default_launcher_prompt);

        // Html.fromHtml lets the string resource carry inline markup, which appears as styled
        // text.
        promptText.setText(Html.fromHtml(getString(R.string.foto_home_prompt)));
        closeButton.setOnClickListener(new SetDefaultCloseClickListener(this));
        blankView.setOnClickListener(new SetDefaultFinishClickListener(this));
        setDefaultButton.setOnClickListener(new SetDefaultLauncherClickListener(
                this));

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

    /**
     * The annotation only quiets lint about the KitKat flags; the SDK_INT check is what keeps
     * older versions from using them.
     */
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

}
