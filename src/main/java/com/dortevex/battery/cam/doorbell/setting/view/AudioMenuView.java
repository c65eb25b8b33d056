/*
 * A composite recording panel is inflated from a layout and holds an AudioButton, an animated
 * indicator image, and reset and save text actions. It listens to the button's callbacks to show
 * or hide the save action and to start or stop a looping frame animation. Start and error events
 * are passed on to an outer onRecordLinstener. The outer onRecordSuccess fires only when save is
 * tapped; a successful recording only reveals the save action. reset() returns both the panel and
 * the button to their initial look.
 */
package com.dortevex.battery.cam.doorbell.setting.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevex.battery.cam.R;

/**
 * 按住录音菜单栏
 */
public class AudioMenuView extends LinearLayout
{
    private View mRootView;
    private AudioButton mRecordBtn;
    private TextView tvReset, tvSave;
    private ImageView ivAnim;
    private AnimationDrawable animation;

    private onRecordLinstener linstener;

    public void setLinstener(onRecordLinstener linstener) {
        this.linstener = linstener;
    }

    /**
     * A field initializer, so it already exists when the constructor's loadLayout registers it on
     * the button.
     */
    AudioButton.OnAudioRecordListener recordListener = new AudioButton.OnAudioRecordListener() {
        @Override
        public void onRecordStart() {
            startRecord();
            if (null != linstener) {
                linstener.onRecordStart();
            }
        }

        @Override
        public void onRecordSuccess() {
            recordSuccess();
        }

        @Override
        public void onPlayAudio() {
            startPlayAudio();
        }

        @Override
        public void onPauseAudio() {
            stopPlayAudio();
        }

        @Override
        public void onRecordError() {
            recordError();
            if (null != linstener) {
                linstener.onRecordError();
            }

            // The button fires onRecordError only when a recording is released before its minimum
            // length, so this toast always explains a too-short clip.
            Toast.makeText(getContext(), getResources().getText(R.string.vdb_toast_too_short_audio), Toast.LENGTH_SHORT).show();
        }
    };

    public void setAudioFilePath(String path) {
        mRecordBtn.setAudioFilePath(path);
    }

    public String getAudioFilePath() {
        return mRecordBtn.getAudioFilePath();
    }

    public AudioMenuView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        loadLayout(context);
    }

    public AudioMenuView(Context context) {
        this(context, null);
    }

    public AudioMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadLayout(Context context) {
        // With attachToRoot true, inflate returns this view. The layout must supply iv_anim,
        // btn_record, tv_reset and tv_save.
        mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vdb_view_audio_menu, this, true);
        ivAnim = mRootView.findViewById(R.id.iv_anim);
        mRecordBtn = mRootView.findViewById(R.id.btn_record);
        tvReset = mRootView.findViewById(R.id.tv_reset);
        tvSave = mRootView.findViewById(R.id.tv_save);

        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) ivAnim.getDrawable();
        // Loops the frames until stopAnimation is called.
        animation.setOneShot(false);

        mRecordBtn.setOnAudioRecordListener(recordListener);

        tvReset.setOnClickListener((v) -> {
            reset();
        });

        // The only path that reports success outward; a finished recording alone does not.
        tvSave.setOnClickListener((v) -> {
           if (null != linstener) {
               linstener.onRecordSuccess();
           }
        });
    }

    /**
     * Hides the indicator and save action first, then puts the button back in its initial state.
     */
    public void reset() {
        stopAnimation();
        tvSave.setVisibility(GONE);
        mRecordBtn.resetRecorder();
    }

    public void setAudioEnable(boolean enable) {
        mRecordBtn.setAudioEnable(enable);
        // Disables the panel view itself; touch gating for recording happens inside the button.
        setEnabled(enable);
    }

    private void startRecord() {
        tvSave.setVisibility(GONE);
        startAnimation();
    }

    private void recordSuccess() {
        tvSave.setVisibility(VISIBLE);
        stopAnimation();
    }

    private void recordError() {
        tvSave.setVisibility(GONE);
        stopAnimation();
    }

    private void startPlayAudio() {
        startAnimation();
    }

    private void stopPlayAudio() {
        stopAnimation();
    }

    private void startAnimation() {
        ivAnim.setVisibility(View.VISIBLE);
        // Guarded so that a repeat start, such as playback right after recording, does not restart
        // the frames from the beginning.
        if (!animation.isRunning()){
            animation.start();
        }
    }

    private void stopAnimation() {
        if (animation.isRunning()){
            animation.stop();
        }
        // Hidden after stopping, so the image is visible only while the animation runs.
        ivAnim.setVisibility(View.GONE);
    }

    public interface onRecordLinstener {
        void onRecordStart();
        void onRecordSuccess();
        void onRecordError();
    }
}
