/*
 * Lets the user replace the app behind a launcher icon. onCreate reads the icon's title, icon
 * source and component from the starting intent. It shows the current icon either from image paths
 * or from the matching entry in AppState.allApps, and wires listeners for cancel, rename, picking
 * and confirming. The picked app comes back through onActivityResult, which fills the new icon,
 * label, selectedItem and selectedTitle. fadeOut animates the root layout to transparent and hands
 * the animation's end to IconChangeAnimationListener.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

import java.util.Iterator;

public class ChangeIconActive extends Activity {
    /**
     * Matches the literal result code that onActivityResult accepts.
     */
    private final int requestCode = 1001;
    TextView newText;
    EditText appNameEdit;
    /**
     * Stays null until a returned selection matches an app in AppState.allApps.
     */
    AppItem selectedItem;
    /**
     * Begins as the prompt string and is replaced by the picked app's title.
     */
    String selectedTitle;
    private FrameLayout rootLayout;
    private ImageView editNameIcon, oldIcon, newIcon;
    private TextView oldText, cancelText;
    private Button changeButton;
    private LinearLayout moduleLayout;
    private ObjectAnimator fadeAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_layout);
        selectedTitle = getResources().getString(R.string.select_app_in_change_icon);
        com.flurry.android.FlurryAgent.logEvent("ChangeIconActive");
        editNameIcon = (ImageView) findViewById(R.id.img_editname);
        newText = (TextView) findViewById(R.id.text_new);
        oldIcon = (ImageView) findViewById(R.id.img_old);
        oldText = (TextView) findViewById(R.id.text_old);
        newIcon = (ImageView) findViewById(R.id.img_new);
        appNameEdit = (EditText) findViewById(R.id.edit_appname);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        changeButton = (Button) findViewById(R.id.btn_change_app);
        rootLayout = (FrameLayout) findViewById(R.id.ll_root);
        cancelText.setOnClickListener(new ChangeIconCloseListener(this));
        moduleLayout = (LinearLayout) findViewById(R.id.ll_show_moudle);
        changeButton.setOnClickListener(new ChangeIconClickListener(this));
        String title = getIntent().getStringExtra("iconTitle");
        String iconResource = getIntent().getStringExtra("iconRes");
        String component = getIntent().getStringExtra("component");
        // The iconRes extra must be present, since split is called on it directly; "#" separates
        // up to two image paths.
        String path[] = iconResource.split("#");
        if (iconResource.contains("/")) {
            // A value with no "#" is loaded whole; split drops trailing empty parts, so "a/b.png#"
            // also lands here.
            if (path.length == 1) {
                oldIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(getApplicationContext(), iconResource)));
            } else {
                if(path[0] != null && !path[0].equals("")) {
                    oldIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(getApplicationContext(), path[0])));
                }
                // When both parts are non-empty the second load replaces the first, so
                // "a/x.png#a/y.png" shows y.png.
                if(path[1] != null && !path[1].equals("")) {
                    oldIcon.setImageDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(getApplicationContext(), path[1])));
                }
            }
        } else {
            AppItem appItem = null;
            if (AppState.allApps != null) {
                for (AppItem item : AppState.allApps) {
                    // Components are matched in package/class form, e.g. "pkg/pkg.Main"; the
                    // component extra must be present whenever iconRes holds no "/".
                    if (component.equals(item.componentName.getPackageName() + "/" + item.componentName.getClassName())) {
                        appItem = item;
                        break;
                    }
                }
            }

            if (appItem != null) {
                oldIcon.setImageBitmap(appItem.iconBitmap);
            } else {
                // Shown when the app list is not loaded or no installed app matches.
                oldIcon.setImageResource(R.drawable.no_found_app);
            }
        }
        editNameIcon.setOnClickListener(new EditNameClickListener(this));

        oldText.setText(title);
        newText.setText(selectedTitle);
        newIcon.setOnClickListener(new SelectAppClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    public void fadeOut() {
        // Fades the root layout from opaque to transparent over 300 ms; what happens once it ends
        // is left to the listener.
        fadeAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f).setDuration(300);
        fadeAnimator.addListener(new IconChangeAnimationListener(this));
        AnimatorSet set = new AnimatorSet();
        set.play(fadeAnimator);
        set.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The button restyle runs for every returned result, including cancelled picks.
        changeButton.setBackgroundResource(R.drawable.btn_select_app_selected);
        ItemInfo itemInfo = new ItemInfo();
        // Only result code 1001 is handled, and only then is data read, so other codes leave the
        // selection unchanged.
        if (resultCode == 1001) {
            String className = data.getStringExtra("CLASS_INTENT");
            Iterator<AppItem> iterator = AppState.allApps.iterator();
            // Without a match the empty item is found, and the current selection stays
            ItemInfo found = itemInfo;
            while (iterator.hasNext()) {
                ItemInfo candidate = iterator.next();
                // The picker must return the Intent's toString form in CLASS_INTENT for an app to
                // match.
                if (candidate.getIntent().toString().equals(className)) {
                    found = candidate;
                    break;
                }
            }
            if (found instanceof AppItem) {
                selectedItem = (AppItem) found;
                newIcon.setImageBitmap(selectedItem.iconBitmap);
                newText.setText(selectedItem.title);
                selectedTitle = selectedItem.title.toString();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
