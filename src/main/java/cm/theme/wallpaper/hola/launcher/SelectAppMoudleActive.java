/*
 * Picker screen in which a PaperViewSelectAppMoudle pager reports the chosen app through
 * AppSelectListener. The activity then returns that app's class name to its caller under
 * "CLASS_INTENT" and closes. Flurry sessions bracket the time the screen is started.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.view.AppSelectListener;
import cm.theme.wallpaper.hola.launcher.view.PaperViewSelectAppMoudle;

public class SelectAppMoudleActive extends Activity implements AppSelectListener {
    /**
     * This value is passed to setResult as the result code, not as a request code, so callers must
     * compare resultCode with 1001.
     */
    private final int requestCode = 1001;
    private PaperViewSelectAppMoudle appPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_moudle_layout);

        appPager = (PaperViewSelectAppMoudle) findViewById(R.id.view_pager_selectapp);
        appPager.setAppSelectListener(this);
    }

    @Override
    public void onAppSelected(ItemInfo itemInfo) {
        Intent intent = new Intent(SelectAppMoudleActive.this,
                ChangeIconActive.class);
        Bundle bundle = new Bundle();
        // Appending "" stores a null class name as the text "null" rather than as null.
        bundle.putString("CLASS_INTENT", itemInfo.getClassName() + "");
        intent.putExtras(bundle);
        setResult(requestCode, intent);
        finish();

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

}
