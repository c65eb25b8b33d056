/*
 * Shows one attached image in a feedback list as a thumbnail with a delete button. bind records
 * the image and its list position and loads the thumbnail through Fresco. The delete button clears
 * the stored image and reports this view and its position to the listener. Children are bound in
 * onFinishInflate, so the view must be inflated from a layout that contains both of them before
 * bind is called.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.DensityUtil;

public class ItemFeedbackView extends LinearLayout {

    /**
     * Optional; with no listener set, delete only clears the stored uri.
     */
    private OnDeletedClickListener onDeletedClickListener;

    /**
     * Last position passed to bind, handed back unchanged in onDelete.
     */
    private int position;

    private Uri uri;

    @BindView(R.id.feedback_img_icon)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.feedback_delete)
    ImageView mDelete;

    public ItemFeedbackView(Context context) {
        super(context);
    }

    public ItemFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    @OnClick(R.id.feedback_delete)
    void onDeleteClick() {
        uri = null;
        if (onDeletedClickListener != null) {
            onDeletedClickListener.onDelete(this, position);
        }
    }

    public void setOnDeletedClickListener(OnDeletedClickListener onDeletedClickListener) {
        this.onDeletedClickListener = onDeletedClickListener;

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void bind(Uri uri, int position) {
        this.position = position;
        this.uri = uri;
        // A null uri starts no load.
        if (uri != null) {
            showThumb(uri, mDraweeView);
        }

    }

    /**
     * 加载缩略图
     */
    public void showThumb(Uri uri, SimpleDraweeView img) {
        // Decoding is resized to a 144dp square, converted to pixels with the application context,
        // so large photos are not decoded at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(DensityUtil.dip2px(CamApplication.getContext(), 144f),
                        DensityUtil.dip2px(CamApplication.getContext(), 144f))).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(img.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>()).build();
        img.setController(controller);
    }

    public interface OnDeletedClickListener {
        /**
         * Receives the view and the position it was last bound to.
         */
        void onDelete(ItemFeedbackView view, int position);
    }

}
