// Stand-in for the zbar camera scanner, which is not served: a device with no camera; it hands on a code it is given while started.
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    private ScanCallback mScanCallback;
    private boolean mStarted;
    private boolean mFlash;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        mScanCallback = callback;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void setFlash(boolean on) {
        mFlash = on;
    }

    /** The code in front of the camera: handed on to the callback on the main thread while started. */
    public void showCode(final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mScanCallback != null) {
                    mScanCallback.onScanResult(content);
                }
            }
        });
    }
}
