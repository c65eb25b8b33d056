/*
 * Bottom dialog that lets the user take a photo or choose one from the gallery, then returns the
 * image, cropped if requested, through OnSelectPictureListener. Either choice first shows a
 * PhotoTipsDialog, whose positive button launches the camera or gallery through the host
 * activity's startActivityForResult. The host activity must forward its onActivityResult and
 * onRequestPermissionsResult calls here. They are routed by request code to the crop step or to
 * the listener. All state lives in the Builder, including the activity, files, crop size, flags
 * and tag, and the dialog changes some of it as it runs: tempFile, cropTempFile and tag.
 */
package com.dortevex.battery.cam.ai.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.util.Crop;
import com.dortevex.battery.cam.common.ui.BottomDialog;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.JsonUtil;

import java.io.File;

/**
 * 描述：选择图片Dialog
 */
public class SelectPictureDialog extends BottomDialog implements View.OnClickListener {

    private static final String TAG = "SelectPictureDialog";

    /**
     * Default names for files created in the activity's external cache directory when the Builder
     * supplies none.
     */
    public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String CROP_PHOTO_FILE_NAME = "temp_crop_photo.jpg";
    /**
     * The request codes returned to the host activity; onActivityResult picks its branch by them.
     */
    public static final int PHOTO_REQUEST_CAMERA = 101;
    public static final int PHOTO_REQUEST_GALLERY = 102;
    public static final int PHOTO_REQUEST_CUT = 103;

    /**
     * Shared with the Builder that created this dialog, so changes made here, such as the temp
     * files and tag, stay on that Builder.
     */
    private Builder mBuilder;

    private static final int REQUEST_CAMERA_PERMISSIONS = 100;
    private static final String CAMERA_PERMISSIONS = Manifest.permission.CAMERA;

    /**
     * Created only through Builder.create().
     */
    private SelectPictureDialog(Builder builder) {
        super(builder.activity);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_picture_layout);
        findViewById(R.id.dialog_set_picture_take_txt).setOnClickListener(this);
        findViewById(R.id.dialog_set_picture_album_txt).setOnClickListener(this);
        findViewById(R.id.dialog_set_picture_cancel_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_set_picture_take_txt:
                try {
                    // If permission is missing, a request is sent and no tips dialog is shown. The
                    // camera then opens only when the host forwards a granted result to
                    // onRequestPermissionsResult.
                    if (requestCameraPermissions()) {
                        PhotoTipsDialog dialog = new PhotoTipsDialog(mBuilder.activity, PhotoTipsDialog.TYPE_CAMERA);
                        dialog.setOnClickBottomListener(new PhotoTipsDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                openCamera();
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                break;
            case R.id.dialog_set_picture_album_txt:
                // The album path shows its tips without any permission check.
                PhotoTipsDialog dialog = new PhotoTipsDialog(mBuilder.activity, PhotoTipsDialog.TYPE_ALBUM);
                dialog.setOnClickBottomListener(new PhotoTipsDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        openGallery();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
                dialog.show();
                break;
            case R.id.dialog_set_picture_cancel_txt:
                dismiss();
                break;
        }
        // Runs after every choice. The tips dialog is built on the activity, so it stays up, and
        // its callback still uses this dialog's Builder.
        dismiss();
    }

    /**
     * Returns true only if the camera permission is already granted. Otherwise it starts the
     * system request and returns false.
     */
    private boolean requestCameraPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), CAMERA_PERMISSIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mBuilder.activity,
                    new String[]{CAMERA_PERMISSIONS}, REQUEST_CAMERA_PERMISSIONS);
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the camera only when the first result is granted and the code is this dialog's
        // camera request; any other result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
                openCamera();
            }
        }
    }

    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled picker, is ignored, and the listener is
     * not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                // With cropping on, the picked image goes to the face crop or the system crop, and
                // the listener is called later under PHOTO_REQUEST_CUT. Without it, the picked URI
                // is reported at once with no feature.
                if (mBuilder.cropable) {
                    if (mBuilder.cropFaceable) {
                        cropFace(uri, getCropOutputUri());
                    } else {
                        cropForPhoto(uri, getCropOutputUri());
                    }
                } else {
                    if (mBuilder.listener != null)
                        mBuilder.listener.onResultListener(mBuilder.tag, uri, null);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // The capture was written to tempFile through getOutputUri, so the file itself is
            // reopened here as a file URI.
            Uri uri = Uri.fromFile(mBuilder.tempFile);
            if (mBuilder.cropable) {
                if (mBuilder.cropFaceable) {
                    cropFace(uri, getCropOutputUri());
                } else {
                    cropForCamera(uri, getCropOutputUri());
                }
            } else {
                if (mBuilder.listener != null)
                    mBuilder.listener.onResultListener(mBuilder.tag, uri, null);
            }

            //添加系统相册中，否则相册中找不到拍摄的图片
            MediaScannerConnection.scanFile(getContext(), new String[]{
                                    mBuilder.tempFile.getAbsolutePath()},
                            new String[]{"image/jpeg"}, null);
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            String photoPath = null;
            float[] faceFeature = null;
            if (data != null) {
                // The tag becomes the JSON form of the FACE_FEATURE array and stays on the
                // Builder, so later results reuse it unless replaced.
                mBuilder.tag = JsonUtil.toJson(data.getFloatArrayExtra("FACE_FEATURE"));
                faceFeature = data.getFloatArrayExtra("FACE_FEATURE");
                photoPath = data.getStringExtra("face_path");
            }

            if (null != mBuilder.listener) {
                // When no face_path comes back, the listener gets tempFile's URI, which is the
                // camera capture, and not the crop output.
                if (!TextUtils.isEmpty(photoPath)) {
                    Uri uri = Uri.parse(photoPath);
                    mBuilder.listener.onResultListener(mBuilder.tag, uri, faceFeature);
                } else {
                    mBuilder.listener.onResultListener(mBuilder.tag, Uri.fromFile(mBuilder.tempFile), faceFeature);
                }
            }
        }
    }

    /**
     * 打开相册
     */
    public SelectPictureDialog openGallery() {
        try {
            // Any exception, such as no app able to handle the pick intent, is only printed; no
            // result will arrive.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            mBuilder.activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 对相机调用系统剪切
     */
    private Dialog cropForCamera(Uri orgUri, Uri cropUri) {
        // Does nothing when external storage is not mounted, so no crop starts and the listener is
        // never called. The return value is unused by its caller.
        if (!isSDCardEnable()) {
            return this;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to the Builder's width and height, 120 by 120 unless changed.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mBuilder.width);
        intent.putExtra("outputY", mBuilder.height);
        intent.setDataAndType(orgUri, "image/*");
        // 将剪切的图片保存
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The cropped image is written to cropUri instead of returned in the result intent.
        intent.putExtra("return-data", false);
        mBuilder.activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
        return this;
    }

    /**
     * 启动相机拍照
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without mounted storage it only logs, and nothing reaches the listener.
            if (isSDCardEnable()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri());
                mBuilder.activity.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            } else {
                MLog.d(TAG, "sd card disable.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置临时存放要被裁剪的图片
     */
    public SelectPictureDialog setTempFile(File mTempFile) {
        this.mBuilder.tempFile = mTempFile;
        return this;
    }

    /**
     * 对相册调用系统剪切
     */
    private void cropForPhoto(Uri orgUri, Uri cropUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mBuilder.width);
        intent.putExtra("outputY", mBuilder.height);
        //将剪切的图片保存
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        mBuilder.activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void cropFace(Uri orgUri, Uri cropUri) {
        Crop crop = new Crop(orgUri);
        // The helper reports back under PHOTO_REQUEST_CUT, so its result is handled by the crop
        // branch of onActivityResult.
        crop.output(cropUri).requestCode(PHOTO_REQUEST_CUT);
        crop.setCropType(false)
                .start(mBuilder.activity);
    }

    private Uri getOutputUri() {
        // Creates the default capture file on first use; later calls reuse the same file.
        if (mBuilder.tempFile == null) {
            mBuilder.tempFile = new File(mBuilder.activity.getExternalCacheDir(), PHOTO_FILE_NAME);
        }

        Uri outputUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(mBuilder.activity, "com.dortevex.battery.cam.fileprovider", mBuilder.tempFile);
        } else {
            outputUri = Uri.fromFile(mBuilder.tempFile);
        }

        MLog.d(TAG, "outout uri :" + outputUri.toString());
        return outputUri;
    }

    private Uri getCropOutputUri() {
        // Same lazy creation and URI choice as getOutputUri, but for the crop output file.
        if (mBuilder.cropTempFile == null) {
            MLog.d(TAG, "corp temp file is null.");
            mBuilder.cropTempFile = new File(mBuilder.activity.getExternalCacheDir(), CROP_PHOTO_FILE_NAME);
        }

        Uri outputUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(mBuilder.activity, "com.dortevex.battery.cam.fileprovider", mBuilder.cropTempFile);
        } else {
            outputUri = Uri.fromFile(mBuilder.cropTempFile);
        }

        MLog.d(TAG, "outout uri :" + outputUri.toString());
        return outputUri;
    }

    /**
     * Defaults: a 120 by 120 crop, cropping off and an empty tag. Nothing here sets the tag; only
     * a crop result changes it.
     */
    public static class Builder {
        private Activity activity;
        private File tempFile;
        private File cropTempFile;
        private int width = 120;
        private int height = 120;
        private OnSelectPictureListener listener;
        private boolean cropable = false;
        private boolean cropFaceable = false;
        private String tag = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTempFile(File tempFile) {
            this.tempFile = tempFile;
            return this;
        }

        public Builder setCropTempFile(File cropTempFile) {
            this.cropTempFile = cropTempFile;
            return this;
        }

        /**
         * Turns cropping on whatever the argument is. The argument only picks the crop: true uses
         * the Crop helper and false uses the system crop intent.
         */
        public Builder setCropFaceable(boolean isFace) {
            this.cropable = true;
            this.cropFaceable = isFace;
            return this;
        }

        public Builder setOnSelectPictureListener(OnSelectPictureListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectPictureDialog create() {
            return new SelectPictureDialog(this);
        }
    }

    public interface OnSelectPictureListener {
        /**
         * feature is null unless the result comes back from the crop step, where it is the
         * FACE_FEATURE extra.
         */
        void onResultListener(String tag, Uri uri, float[] feature);
    }
}
