/*
 * A face-photo slot that shows a default image from its XML attributes until a photo URI is set.
 * It tracks the photo's URI, path, feature data and a cache file, and reports changes through an
 * OnChangeListener. A long press on a slot that holds a URI enters a delete state, which swaps the
 * add icon for a delete icon using scale animations; the next tap leaves that state, and tapping
 * delete also restores the default image and clears the photo. Outside the delete state, taps
 * reach the external click listener only when avatar editing is enabled.
 */
package com.dortevex.battery.cam.ai.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.dortevex.battery.cam.R;
import com.dortevex.cambase.log.MLog;

import java.io.File;

public class UploadFaceView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
                                                     Animation.AnimationListener {

    private static final String TAG = "UploadFaceView";

    @BindView(R.id.upload_faces_img_positive)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.upload_faces_img_add) 
    ImageView mImageAdd;

    @BindView(R.id.upload_faces_img_del)
    ImageView mImageDel;

    /**
     * Called from notifyChange, which clear and setImageURI(Uri), through clearCache, both invoke.
     */
    public interface OnChangeListener {
        void onChange();
    }

    /**
     * 照片文件
     */
    private File mImageFile;

    private float[] mFeatureF;

    /**
     * 照片特征
     */
    private String mFeature;

    private String mImagePath;
    private Uri mImageUri;

    private int mImageRes;
    /**
     * True while the delete icon is meant to stay shown; onAnimationEnd reads it to decide which
     * icon stays visible.
     */
    private boolean mInDelState;
    private Animation mScaleShow;
    private Animation mScaleHide;

    /**
     * Set by notifyChange and never reset in this class, so once any change happens hasChang keeps
     * returning true.
     */
    private boolean hasChange = false;

    private OnChangeListener mOnChangeListener;
    /**
     * The external click listener; setOnClickListener is overridden to store it here instead of
     * replacing this view's own listener.
     */
    private OnClickListener mOnClickListener;

    /**
     * False by default, so taps are not forwarded until setCanEditAvatar(true) is called.
     */
    private boolean mCanEditAvatar;


    public UploadFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_upload_face, this);
        ButterKnife.bind(rootView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadFaceView);
        String imageName = typedArray.getString(R.styleable.UploadFaceView_uploadFaceName);
        mImageRes = typedArray.getResourceId(R.styleable.UploadFaceView_uploadFaceImage, 0);
        typedArray.recycle();
        mSimpleDraweeView.setImageResource(mImageRes);

        // Calls super directly, because the overridden setOnClickListener only stores the
        // listener.
        super.setOnClickListener(this);
        setOnLongClickListener(this);

        mScaleShow = AnimationUtils.loadAnimation(context, R.anim.scale_show_anim);
        mScaleHide = AnimationUtils.loadAnimation(context, R.anim.scale_hide_anim);
        mScaleShow.setAnimationListener(this);
        mScaleHide.setAnimationListener(this);

        // The cache file lives in the external cache directory and is named by the uploadFaceName
        // attribute or, when that is empty, by the current time in milliseconds; it is not created
        // here, so exists() is false until something writes it.
        mImageFile = new File(getContext().getExternalCacheDir(), TextUtils.isEmpty(imageName) ? String.valueOf(System.currentTimeMillis()) : imageName);

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mOnClickListener = l;
    }

    public void setOnChangeListener(@Nullable OnChangeListener l) {
        mOnChangeListener = l;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a slot with a URI can enter the delete state; the long press is consumed either
        // way.
        if (!mInDelState && mImageUri != null) {
            mInDelState = true;
            mImageAdd.startAnimation(mScaleHide);
            mImageDel.startAnimation(mScaleShow);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // A tap in the delete state only leaves that state; the external listener is not called.
        if (mInDelState) {
            mInDelState = false;
            mImageAdd.startAnimation(mScaleShow);
            mImageDel.startAnimation(mScaleHide);
        } else {
            if (mCanEditAvatar && mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

    @OnClick(R.id.upload_faces_img_del)
    void onDeleteClick() {
        mSimpleDraweeView.setImageResource(mImageRes);
        // In the delete state, onClick takes its first branch, which leaves the state and reverses
        // the icon animations, before clear drops the photo data.
        onClick(this);
        clear();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Both icons stay visible while an animation runs, so the growing and the shrinking icon
        // can both be seen.
        mImageAdd.setVisibility(View.VISIBLE);
        mImageDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the animation ends, only the icon that matches the current state stays visible.
        if (mInDelState) {
            mImageAdd.setVisibility(View.GONE);
            mImageDel.setVisibility(View.VISIBLE);
        } else {
            mImageAdd.setVisibility(View.VISIBLE);
            mImageDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * uri must not be null. It is evicted from Fresco's memory and disk caches before display, so
     * a new picture saved under the same URI is loaded again instead of coming from the cache;
     * clearCache also fires notifyChange.
     */
    public void setImageURI(Uri uri) {
        mImageUri = uri;
        mImagePath = uri.getPath();
        clearCache(mImageUri); // 传递新的资源时,清除本地的缓存和内存的缓存
        mSimpleDraweeView.setImageURI(mImageUri);
    }

    /**
     * Unlike the Uri overload, this neither evicts the cache nor calls notifyChange, so hasChang
     * is not affected.
     */
    public void setImageURI(String uri, String path) {
        MLog.d(TAG, "url = " + uri + " path = " + path);
        mImageUri = Uri.parse(uri);
        mImagePath = path;
        mSimpleDraweeView.setImageURI(mImageUri);
    }

    public void setFaceFeatureF(float[] features) {
        this.mFeatureF = features;
    }

    public float[] getFaceFeatureF() {
        return mFeatureF;
    }

    public void setFaceFeature(String feature) {
        this.mFeature = feature;
    }

    public String getFaceFeature() {
        return mFeature;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public boolean exists() {
        return mImageFile != null && mImageFile.exists();
    }

    /**
     * True when the cache file exists or a path is set; for example, after setImageURI(url, path)
     * with a non-empty path it is true even though no file exists.
     */
    public boolean haveFace() {
        return exists() || !TextUtils.isEmpty(mImagePath);
    }

    public boolean hasChang() {
        return hasChange;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    /**
     * Deletes the cache file if it exists, drops the URI and path, and reports a change; the
     * feature values stay as they were.
     */
    public void clear() {
        if (mImageFile != null && mImageFile.exists())
            mImageFile.delete();

        mImageUri = null;
        mImagePath = null;

        notifyChange();
    }

    public void clearCache(Uri uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri); // 清除硬盘
        imagePipeline.evictFromCache(uri);

        notifyChange();
    }


    public void notifyChange() {
        hasChange = true;

        if (mOnChangeListener != null) {
            mOnChangeListener.onChange();
        }
    }

    /**
     * Also shows or hides the add icon; taps reach the external listener only while this is true.
     */
    public void setCanEditAvatar(boolean canEdit) {
        mCanEditAvatar = canEdit;
        mImageAdd.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }
}
