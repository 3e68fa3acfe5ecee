/*
 * Stand-in for BGAQRCode's scanner view. The camera is a device, so instead of camera frames the
 * view reads the picture whose path the setting "qrcode.scan.image" (a system property) names,
 * decodes the QR code in it and hands its text to the delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public static final String SCAN_IMAGE_SETTING = "qrcode.scan.image";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only sets a flag here; BGAQRCode opens the device camera and shows its preview.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    /** Looks once at the picture in front of the "camera" and reports a code found in it. */
    public void startSpot() {
        if (spotting) {
            return;
        }
        spotting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                spotting = false;
                if (!cameraOn || delegate == null) {
                    return;
                }
                String path = System.getProperty(SCAN_IMAGE_SETTING);
                Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
                if (picture == null) {
                    delegate.onScanQRCodeOpenCameraError();
                    return;
                }
                // A picture without a code gives no callback and no retry, while BGAQRCode keeps
                // decoding preview frames until one holds a code.
                String text = processBitmapData(picture);
                if (text != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
