/*
 * Shows a playback error as a title, a message and an optional retry button. updateView asks
 * VideoPlayErrorLogic to build a VideoPlayError from the media response, picking the builder by
 * pid, then copies its title and content into the text views and shows or hides retry according to
 * isCanRetry. A tap on retry goes to the OnViewClickListener if one is set.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.camera.manager.VideoPlayErrorLogic;
import com.dortevex.battery.cam.camera.model.VideoPlayError;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

public class VideoPlayErrorView extends LinearLayout {

    @BindView(R.id.camera_preview_txt_remind_title)
    TextView mTvTitle;
    @BindView(R.id.camera_preview_txt_remind)
    TextView mTvContent;
    @BindView(R.id.camera_preview_video_btn_retry)
    TextView mtvRetry;

    private OnViewClickListener mOnViewClickListener;

    /**
     * Created in initView and reused for every updateView call.
     */
    private VideoPlayErrorLogic mVideoPlayErrorLogic;

    public VideoPlayErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * Must be called after construction, because it relies on mVideoPlayErrorLogic set in
     * initView.
     */
    public void updateView(ZMediaResponse response, CameraParams cameraParams, int pid) {

        VideoPlayError playError;
        // A pid of 3 builds the error with createFlError, passing null as its second argument and
        // leaving cameraParams unused; any other pid uses createHbError with the context and
        // camera params.
        if (pid != 3) {
            playError = mVideoPlayErrorLogic.createHbError(getContext(), response, cameraParams);
        } else {
            playError = mVideoPlayErrorLogic.createFlError(response, null);
        }

        mTvTitle.setText(playError.getTitle());
        mTvContent.setText(playError.getContent());
        // A non-retryable error uses GONE, so the retry button takes no space in the layout.
        mtvRetry.setVisibility(playError.isCanRetry()? VISIBLE : GONE);

    }

    /**
     * Inflate comes before ButterKnife.bind so the bound ids exist, and the vertical orientation
     * stacks the inflated children.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_video_play_error, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);

        mVideoPlayErrorLogic = new VideoPlayErrorLogic();
    }

    @OnClick(R.id.camera_preview_video_btn_retry)
    void onRetryClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onRetryClick();
        }
    }

    public interface OnViewClickListener {
        void onRetryClick();
    }
}
