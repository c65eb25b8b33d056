package com.dortevex.battery.cam.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.util.Crop;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.cambase.log.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import mobile.ReadFace.YMFace;
import mobile.ReadFace.YMFaceTrack;

/**
 * Opened through Crop with the picture in the intent data. Finds the first face in the picture,
 * shows the part around it and, on save, writes that part to the Crop output Uri. The result
 * carries Crop.FACE_PATH (a file copy of the written picture) and Crop.FACE_FEATURE (the face
 * landmarks as points of the written picture). A picture that can't be read ends with
 * Crop.RESULT_ERROR; one without a face shows a tip and can only be cancelled.
 */
public class CropFaceActivity extends BasicActivity implements View.OnClickListener {
    /** The picture is decoded at most this wide or high, the size the face tracker is set up for. */
    private static final int MAX_DECODE_SIZE = 640;
    /** The cut is this many times the size of the landmarks' bounds, so the whole head shows. */
    private static final float CROP_SCALE = 2.0f;

    private ImageView mFaceImage;
    private TextView mTipsText;
    private Bitmap mCropped;
    private float[] mLandmarks;

    @Override
    protected int getLayout() {
        return R.layout.activity_crop_face;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceImage = findViewById(R.id.crop_face_image);
        mTipsText = findViewById(R.id.crop_face_tips_txt);
        findViewById(R.id.crop_face_cancel_btn).setOnClickListener(this);
        findViewById(R.id.crop_face_save_btn).setOnClickListener(this);
        Bitmap source = decode(getIntent().getData());
        if (source == null) {
            finishWithError(new FileNotFoundException(String.valueOf(getIntent().getData())));
            return;
        }
        cropFace(source);
        if (mCropped == null) {
            mFaceImage.setImageBitmap(source);
            mTipsText.setText(R.string.smdt_failed_to_save_face_picture_tips);
            findViewById(R.id.crop_face_save_btn).setEnabled(false);
        } else {
            mFaceImage.setImageBitmap(mCropped);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_face_save_btn) {
            save();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            MLog.e(TAG, "decode " + uri + " failed: " + e);
            return null;
        }
    }

    /**
     * Cuts the part around the first face found: the landmarks' bounds grown by CROP_SCALE around
     * their centre, made to the aspect and kept within the maximum size that Crop asked for.
     */
    private void cropFace(Bitmap source) {
        YMFaceTrack faceTrack = new YMFaceTrack();
        if (faceTrack.initTrack(this, 0, MAX_DECODE_SIZE) != 0) {
            return;
        }
        List<YMFace> faces = faceTrack.detectMultiBitmap(source);
        faceTrack.onRelease();
        if (faces == null || faces.isEmpty() || faces.get(0).getLandmarks() == null) {
            return;
        }
        float[] points = faces.get(0).getLandmarks();
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        float width = Math.max(1f, (right - left) * CROP_SCALE);
        float height = Math.max(1f, (bottom - top) * CROP_SCALE);
        int aspectX = getIntent().getIntExtra(Crop.Extra.ASPECT_X, 0);
        int aspectY = getIntent().getIntExtra(Crop.Extra.ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            // Grows the shorter side, so the face stays whole.
            if (width * aspectY > height * aspectX) {
                height = width * aspectY / aspectX;
            } else {
                width = height * aspectX / aspectY;
            }
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        Rect box = new Rect(Math.max(0, Math.round(centerX - width / 2f)), Math.max(0, Math.round(centerY - height / 2f)),
                Math.min(source.getWidth(), Math.round(centerX + width / 2f)), Math.min(source.getHeight(), Math.round(centerY + height / 2f)));
        if (box.width() <= 0 || box.height() <= 0) {
            return;
        }
        float scale = 1f;
        int maxX = getIntent().getIntExtra(Crop.Extra.MAX_X, 0);
        int maxY = getIntent().getIntExtra(Crop.Extra.MAX_Y, 0);
        if (maxX > 0 && maxY > 0) {
            scale = Math.min(1f, Math.min((float) maxX / box.width(), (float) maxY / box.height()));
        }
        Bitmap cut = Bitmap.createBitmap(source, box.left, box.top, box.width(), box.height());
        mCropped = scale < 1f ? Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(box.width() * scale)),
                Math.max(1, Math.round(box.height() * scale)), true) : cut;
        mLandmarks = new float[points.length];
        for (int i = 0; i + 1 < points.length; i += 2) {
            mLandmarks[i] = (points[i] - box.left) * scale;
            mLandmarks[i + 1] = (points[i + 1] - box.top) * scale;
        }
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (mCropped == null || output == null) {
            finishWithError(new IllegalStateException("no face or no output"));
            return;
        }
        // The output Uri may be a content Uri; the face path given back must be a file path.
        File faceFile = new File(getExternalCacheDir(), "crop_face_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = getContentResolver().openOutputStream(output);
             OutputStream fileOut = new FileOutputStream(faceFile)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, fileOut);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        Intent result = new Intent();
        result.putExtra(MediaStore.EXTRA_OUTPUT, output);
        result.putExtra(Crop.FACE_PATH, faceFile.getAbsolutePath());
        result.putExtra(Crop.FACE_FEATURE, mLandmarks);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void finishWithError(Throwable error) {
        MLog.e(TAG, "crop failed: " + error);
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.Extra.ERROR, error));
        finish();
    }
}
