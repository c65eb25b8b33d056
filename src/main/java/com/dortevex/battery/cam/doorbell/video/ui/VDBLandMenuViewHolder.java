/*
 * Inflates a landscape live-video menu into the given parent and wires its record, voice and
 * response buttons. It keeps recording, speaking and elapsed-time state, which it hands over
 * through VDBMenuViewInfo when the orientation changes. User clicks go out through
 * IVDBVideoMenuAction, and the host reports back through the IVDBVideoAction methods. Starting a
 * recording takes two steps: a click only asks the host to fix the resolution, and recording
 * starts when resolutionResponse reports back.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.StringUtils;

/**
 * Menu ViewGroup
 */
public class VDBLandMenuViewHolder implements View.OnClickListener, IVDBVideoAction {

    private static final int SCREEN_NORMAL = 0;
    private static final int SCREEN_OTHER = 1;

    /**
     * record && normal
     */
    private final static int[] ICON_RECODE = {
            R.drawable.vdb_selector_land_live_video_recoding_button,
            R.drawable.vdb_selector_land_live_video_recode_button,
    };

    private ViewGroup mRootView;
    private IVDBVideoMenuAction mMenuAction;
    private ImageView mEventVideo, mEventVoice;
    private TextView mTvRecordTime;

    private int mTimeNum;
    /**
     * Starts as true so that setEnabled(false) in initViews gets past the equality guard and
     * really disables the buttons.
     */
    private boolean mIsClick = true;
    private boolean mRecording, mSpeaking;

    public VDBLandMenuViewHolder(ViewGroup parent, IVDBVideoMenuAction action) {
        if (parent == null || action == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        // With the parent as root, the layout is attached to it, so the views are then looked up
        // through the parent.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vdb_land_viewholder_live_video, parent);
        mRootView = parent.findViewById(R.id.ll_menu_vh_land);
        mMenuAction = action;
        initViews();
    }

    /**
     * Snapshot of the current state, passed to another menu view's onOrientationChanged so it can
     * continue from here.
     */
    VDBMenuViewInfo getViewInfo() {
        return new VDBMenuViewInfo(mRecording, mSpeaking, mTimeNum);
    }

    protected void initViews() {
        mEventVideo = mRootView.findViewById(R.id.iv_event_video_land);
        mEventVoice = mRootView.findViewById(R.id.iv_voice_land);
        mTvRecordTime = mRootView.findViewById(R.id.vdb_right_menu_txt_video_time);

        mEventVideo.setOnClickListener(this);
        mEventVoice.setOnClickListener(this);
        mRootView.findViewById(R.id.iv_response_land).setOnClickListener(this);
        setEnabled(false);
    }

    <T extends View> T findSpeakAnimView() {
        return mRootView.findViewById(R.id.iv_speak_anim_land);
    }

    /******************IVDBVideoAction***********************************/

    @Override
    public void onPause() {
        // Stops any recording through recordVideo(false), which tells the host. Speaking is reset
        // only in the icon and the flag; speak() is not called.
        setEnabled(false);
        if (mRecording) {
            mRecording = false;
            recordVideo(false);
        }
        if (mSpeaking) {
            mSpeaking = false;
            mEventVoice.setImageResource(VDBMenuViewHolder.voiceIcons[0]);
        }
    }

    @Override
    public void onSpeakStatesChanged(boolean states) {
        // An unchanged state returns early and leaves the icon untouched.
        if (mSpeaking == states)
            return;

        mSpeaking = states;
        mEventVoice.setImageResource(VDBMenuViewHolder.voiceIcons[mSpeaking ? 1 : 0]);
    }

    @Override
    public void onChanged(boolean isVistor) {

    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // A call with the current state does nothing. The record button is set again after the
        // loop.
        if (isEnabled == this.mIsClick) {
            return;
        }

        this.mIsClick = isEnabled;
        int size = mRootView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = mRootView.getChildAt(i);
            view.setEnabled(isEnabled);
        }

        mEventVideo.setEnabled(isEnabled);
    }

    @Override
    public void setVideoTime(int mTimeNum) {
        this.mTimeNum = mTimeNum;
        // The count is always stored, so getViewInfo gets the latest time. Only GONE skips the
        // text update; INVISIBLE still updates it.
        if (mTvRecordTime.getVisibility() == View.GONE)
            return;

        mTvRecordTime.setText(StringUtils.formatTimeMS(mTimeNum));
    }

    @Override
    public void onResume() {

    }


    @Override
    public void resolutionResponse(boolean isRecoding) {
        // Called after fixedResolution. True starts recording and notifies the host through
        // recordVideo(false). False only stores the flag and leaves the button and timer
        // unchanged.
        mRecording = isRecoding;
        if (isRecoding) {
            recordVideo(false);
        }
    }

    @Override
    public void onOrientationChanged(VDBMenuViewInfo info) {
        // Shows the time carried over from the other view. If recording is now off, recordVideo
        // resets this text to zero right after.
        mTvRecordTime.setText(StringUtils.formatTimeMS(info.mTimeNum));
        if (info.mRecording != mRecording) {
            mRecording = info.mRecording;
            // fromMenu is true, so the button and timer update without calling the host, because
            // the state came from the other view and not from a click.
            recordVideo(true);
        }
        if (info.mSpeaking != mSpeaking) {
            mSpeaking = info.mSpeaking;
            mEventVoice.setImageResource(VDBMenuViewHolder.voiceIcons[mSpeaking ? 1 : 0]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_event_video_land://record
                // Toggles the flag and reports it through fixedResolution. Starting then returns
                // and waits for resolutionResponse. Stopping updates the UI and notifies the host
                // at once.
                mRecording = !mRecording;
                mMenuAction.fixedResolution(mRecording);
                if (mRecording) {
                    return;
                }
                recordVideo(false);
                break;
            case R.id.iv_response_land:
                mMenuAction.shortcutResponse();
                break;
            case R.id.iv_voice_land:
                 mMenuAction.speak();
                break;
        }
    }

    /**
     * Updates the record button and record time; notifies the menu action unless fromMenu is set
     */
    private void recordVideo(boolean fromMenu) {
        boolean isRecording = mRecording;
        if (mRecording) {
            mTvRecordTime.setVisibility(View.VISIBLE);
        } else {
            mTvRecordTime.setVisibility(View.INVISIBLE);
            // Stopping resets the elapsed count, so the next recording and any later snapshot
            // start from zero.
            mTimeNum = 0;
            mTvRecordTime.setText(StringUtils.formatTimeMS(0));
        }
        if (!fromMenu) {
            mMenuAction.recordVideo(mRecording);
        }
        // Index 0 is the recording icon and index 1 the normal one, following the order of
        // ICON_RECODE.
        int index = isRecording ? 0 : 1;
        mEventVideo.setImageResource(ICON_RECODE[index]);
    }
}
