/*
 * Runs an image check on one background HandlerThread: startCV wraps a bitmap and a transaction in
 * a message, the thread's handler reads every pixel into an int array and passes it to test.gray,
 * then posts a CVResult with that value and the transaction on the default EventBus. The bitmap is
 * recycled after processing, so a caller gives it up by passing it to startCV. A private helper
 * can also write a bitmap to external storage as a JPEG and ask the media scanner to index it.
 */
package com.dortevex.battery.cam.zmedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.cyretec.zx.opencvprocessa.test;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.zmedia.model.CVResult;
import com.dortevex.cambase.util.DateUtil;
import com.dortevex.cambase.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ZOpenCVManager {

    private static final String TAG = "ZOpenCVManager";

    private static volatile ZOpenCVManager instance;

    /**
     * Field initializers run before this body, so the thread and callback already exist; the
     * thread must be started before getLooper, which returns null for a thread that has not
     * started.
     */
    private ZOpenCVManager() {
        mHandlerThread.start();
        mSubHandler = new Handler(mHandlerThread.getLooper(), mSubCallback);
    }

    /**
     * The instance field is volatile, so the double check inside the class lock yields one manager
     * even with concurrent first callers.
     */
    public static ZOpenCVManager getInstance() {
        if (instance == null) {
            synchronized (ZOpenCVManager.class) {
                if (instance == null) {
                    instance = new ZOpenCVManager();
                }
            }
        }

        return instance;
    }

    private Handler.Callback mSubCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_REG:
                    // Messages whose obj is not a CVInfo are dropped, and exceptions from solveCV
                    // are only printed so the background thread keeps handling later messages.
                    if (msg.obj instanceof CVInfo) {
                        try {
                            solveCV((CVInfo) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
            }

            // Returning false lets the Handler's own handleMessage run too, which this plain
            // Handler does not override.
            return false;
        }
    };

    private HandlerThread mHandlerThread = new HandlerThread("ZOpenCVManager");
    private Handler mSubHandler;

    private static final int MSG_START_REG = 2;


    private void solveCV(CVInfo cvInfo) {
        if (cvInfo == null) {
            return;
        }

        // Checked again on the background thread because the bitmap may have been recycled after
        // startCV queued it.
        if (null == cvInfo.mBitmap || cvInfo.mBitmap.isRecycled()) {
            return;
        }

        int width = cvInfo.mBitmap.getWidth();
        int height = cvInfo.mBitmap.getHeight();
        // One int per pixel, read row by row with a stride of width; a 640 by 480 bitmap fills
        // 307200 entries.
        int data[] = new int[width * height];
        cvInfo.mBitmap.getPixels(data, 0, width, 0, 0, width, height);
        // 1 means over-exposed (a wall close in front), else 0.
        int gray = test.gray(data, width, height);

        Log.i(TAG, "test gray results: " + gray);

        // Posted before recycling; the transaction lets subscribers match the result to the
        // request that produced it.
        EventBus.getDefault().post(new CVResult(gray, cvInfo.mTransaction));

        // The bitmap is recycled here, so callers must not use it after handing it to startCV.
        cvInfo.mBitmap.recycle();
        cvInfo.mBitmap = null;
    }

    public void startCV(Bitmap bitmap, String transaction) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // obtainMessage takes a pooled message already targeted at the background handler, and
        // sendToTarget queues it there.
        Message msg = mSubHandler.obtainMessage(MSG_START_REG);
        msg.obj = new CVInfo(bitmap, transaction);
        msg.sendToTarget();
    }

    /**
     * Saves the bitmap as a JPEG on external storage and asks the media scanner to index it.
     * @param bitmap
     */
    private void saveBitmapToSD(Bitmap bitmap, int value) {

        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }

        String parent = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ExampleOpenCVPicDir" + File.separator;
        FileUtil.createDir(parent);
        // The name is the DateUtil timestamp string, a dash, the value and ".jpg", so the value
        // ends up in the file name.
        String fileName = parent + DateUtil.timeStamp2Date(System.currentTimeMillis(), "") + "-" + value + ".jpg";
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            CamApplication.sCamApplication.sendBroadcast(localIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not writing succeeded; a failure to close is only
            // printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }



    /**
     * Carries a bitmap and its transaction from startCV to the background handler inside one
     * message.
     */
    class CVInfo {
        public Bitmap mBitmap;
        public String mTransaction;

        public CVInfo() {

        }

        public CVInfo(Bitmap bitmap, String transaction) {
            mBitmap = bitmap;
            mTransaction = transaction;
        }
    }

}
