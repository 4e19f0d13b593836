/*
 * Checks that the application Robolectric creates from the manifest has run its start-up. It must
 * register itself as the singleton, create the app state with a device profile and initialise the
 * shared image loader. It must also record the package name and the display size in AppConstants.
 */
package cm.theme.wallpaper.hola.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

/** Job 1 of issue 3: the application Robolectric builds from the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void startPreparesStateImageLoaderAndScreenSize() {
        // The cast only succeeds if the manifest names LauncherApplication as its application
        // class.
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LauncherApplication.getInstance());
        assertNotNull(AppState.peekInstance());
        assertNotNull(AppState.getInstance().getDeviceProfile());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(app.getPackageName(), AppConstants.packageName);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The expected form is width, a lowercase x, then height; a 480 by 800 display gives
        // "480x800".
        assertEquals(dm.widthPixels + "x" + dm.heightPixels, AppConstants.screenSize);
    }
}
