/*
 * Opens the system image picker as soon as it is created and never sets a content view. When an
 * image comes back, it scales the image to fit the screen, hands it to a WallpaperSetTask on a new
 * thread, and finishes. The "whatsActivity" extra decides what follows: unless it equals
 * "COME_FROM_WALLPAPER", a broadcast with call_back_type 1006 is sent after processing. onStart
 * and onStop open and close an analytics session.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

public class WallPaperPicker extends Activity {

    private int requestCode = 10;
    /**
     * Stays "" unless the extra matches exactly, so the equals call in onActivityResult never sees
     * null.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = this.getIntent();
        Bundle extras = startIntent.getExtras();

        if (extras != null) {
            String str = extras.getString("whatsActivity");
            // Calling equals on the constant keeps a missing extra from throwing.
            if("COME_FROM_WALLPAPER".equals(str)) {
                source = str;
            }
        }
        // ActivityNotFoundException has to be caught before Exception, since Java rejects a
        // subclass catch placed after its superclass; either way, the activity finishes when no
        // picker can be started.
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            finish();
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);

    }

    /**
     * The analytics session opens here and closes in onStop, so it covers the time the activity is
     * started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a null intent there is no processing and no broadcast, but finish runs in every
        // case.
        if(data != null) {
            if (source.equals("COME_FROM_WALLPAPER")) {
                processImage(data);
            } else {
                processImage(data);
                // Sent as soon as processImage returns, which can be before the wallpaper task on
                // its own thread has finished.
                Intent reLauncherIntent = new Intent("cm.theme.wallpaper.hola.launcher.action");
                reLauncherIntent.putExtra("call_back_type", 1006);
                sendBroadcast(reLauncherIntent);
            }
        }

        finish();
    }

    // Scales the picked image down to fit the screen and hands it to a background task
    private void processImage(Intent data) {
        if(data == null)
            return;
        // The screen size is read as floats so that the ratios below come out as fractions rather
        // than integer quotients.
        float screenWidth = DisplayUtils.getScreenWidth(this);
        float screenHeight = DisplayUtils.getScreenHeight(this);
        Uri uri = data.getData();
        if (uri != null) {
            ContentResolver resolver = this.getContentResolver();
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                if (bitmap != null) {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    // Both axes take the smaller factor and are never enlarged, so the image keeps
                    // its shape. Example: screen 1080x1920 and image 2160x1920 give 0.5 for both.
                    float scaleWidth = screenWidth > width ? 1 : screenWidth / width;
                    float scaleHeight = screenHeight > height ? 1 : screenHeight / height;
                    float scale = Math.min(scaleWidth, scaleHeight);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                            matrix, true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (OutOfMemoryError oom) {
                System.gc();
                oom.printStackTrace();
                return;
            }
            // Decoding and scaling happen on the calling thread; only WallpaperSetTask runs on the
            // new thread. bitmap is passed as is, even when getBitmap returned null.
            Thread thread = new Thread(new WallpaperSetTask(
                    this, bitmap));
            thread.start();
        }
    }
}
