/*
 * Turns the camera torch on and off when the widget tile is tapped, and swaps its icon between the
 * on and off drawables. The Camera and its Parameters are static, so all instances share one open
 * camera, and releaseCamera clears both. A tap flips isOff and passes it to setTorch. When turning
 * on, setTorch opens the camera and sets torch flash mode. When turning off, it releases the
 * camera. Constructing a widget and detaching one both release the shared camera.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public class FlashlightWidget extends LinearLayout implements
        View.OnClickListener {

    /**
     * Shared by all instances and non-null only while open. parameters is read when the camera
     * opens and is cleared along with it.
     */
    private static Camera camera = null;
    private static Camera.Parameters parameters;
    private static boolean torchOn = false;
    /**
     * True while the widget shows the off state. It starts true, so the first tap turns the torch
     * on.
     */
    private boolean isOff = true;
    private TextView label;// 底部文本
    private ImageView iconView;// 上方图标

    public FlashlightWidget(Context context) {
        super(context);
        initView();
    }

    public FlashlightWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashlightWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.shortcut_style1008, this, true);

        label = (TextView) findViewById(R.id.TII_custom_item_name);
        label.setText(R.string.flashlight_as_text);
        iconView = (ImageView) findViewById(R.id.TII_center_image);
        iconView.setImageResource(R.drawable.flashlight_off);
        // 统计
        com.flurry.android.FlurryAgent.logEvent("FlashlightWidget");

        // The camera is static, so a new instance releases any camera that another instance left
        // open.
        releaseCamera();
        this.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The same listener is set again here as in initView. Setting it twice has no added
        // effect.
        this.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        // Releasing first and then calling setTorch(true) leaves the off icon showing. isOff is
        // reset so the next tap turns the torch on again.
        setTorch(true);
        isOff = true;
        super.onDetachedFromWindow();
    }

    /**
     * 设置镭射灯，off 为 true 时关闭
     */
    private void setTorch(boolean off) {
        AppState.getInstance().getDeviceProfile().refresh();

        int imgId;
        if (!off) {
            imgId = R.drawable.flashlight_on;
            turnOnTorch();
            // A camera that failed to open or light was released: the widget shows off again.
            if (camera == null) {
                imgId = R.drawable.flashlight_off;
                isOff = true;
            }
        } else {
            imgId = R.drawable.flashlight_off;
            turnOffTorch();
        }
        iconView.setImageResource(imgId);
    }

    /**
     * 打开相机并读取参数，失败时释放
     */
    private void openCamera() {
        try {
            // The camera is opened only once. A failure releases it and leaves parameters null,
            // which makes turnOnTorch do nothing.
            if (camera == null) {
                camera = Camera.open();
                camera.startPreview();
                parameters = camera.getParameters();
            }
        } catch (Exception e) {
            releaseCamera();
        }
    }

    /**
     * 打开镭射灯
     */
    private void turnOnTorch() {
        openCamera();
        try {
            if (parameters != null && parameters.getSupportedFlashModes() != null) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                // Torch mode is set only if the device lists it. Otherwise the camera stays open
                // with no light, and setTorch still shows the on icon.
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);

                    // After the flash mode is applied, the preview is restarted with a
                    // SurfaceTexture attached as its target.
                    SurfaceTexture previewTexture = new SurfaceTexture(0);
                    camera.setPreviewTexture(previewTexture);
                    camera.startPreview();
                }
            }
        } catch (Exception e) {
            releaseCamera();
        }
    }

    /**
     * 关闭镭射灯
     */
    private void turnOffTorch() {
        try {
            // releaseCamera already catches RuntimeException itself.
            releaseCamera();
        } catch (Exception e) {
        }
    }

    /**
     * 点击开关
     */
    @Override
    public void onClick(View view) {
        // Tap trace: isOff going from true to false lights the torch, and going from false to true
        // turns it off.
        isOff = (!isOff);
        this.setTorch(isOff);
    }

    public static void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
                // These assignments follow release, so they run only when stopPreview and release
                // both succeed.
                camera = null;
                parameters = null;
            } catch (RuntimeException re) {
                Crashlytics.logException(re);
            }
        }
    }

}
