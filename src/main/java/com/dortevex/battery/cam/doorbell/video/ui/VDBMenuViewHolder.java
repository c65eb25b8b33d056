/*
 * Inflates the live-video menu into a parent view and forwards taps on five icon buttons to an
 * IVDBVideoMenuAction. It keeps flags for recording, mute, speaking and full-screen mode, and uses
 * them to pick each icon from two-dimensional tables. Recording starts in two steps: a tap
 * requests a fixed resolution, and only a later resolutionResponse(true) starts the recording.
 * getViewInfo captures the recording, speaking and timer state as a VDBMenuViewInfo, and
 * onOrientationChanged applies such a snapshot, refreshing the UI without telling the action about
 * recording.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.cambase.util.StringUtils;

public class VDBMenuViewHolder implements View.OnClickListener, IVDBVideoAction {
    /**
     * Column index into the icon tables: SCREEN_NORMAL for the regular layout, SCREEN_OTHER when
     * mIsFull is true.
     */
    private static final int SCREEN_NORMAL = 0;
    private static final int SCREEN_OTHER  = 1;

    /**
     * Row 0 holds the active state (muted here, recording in ICON_RECODE) and row 1 the idle
     * state; the column is the screen mode. For example, ICON_MUTE[0][1] is the muted icon in full
     * screen.
     */
    private static final int[][] ICON_MUTE           = {
            {R.drawable.vdb_selector_live_video_mute_n_button,
                    R.drawable.vdb_selector_full_live_video_mute_n_button},
            {R.drawable.vdb_selector_live_video_mute_button,
                    R.drawable.vdb_selector_full_live_video_mute_button}
    };
    private static final int[][] ICON_RECODE         = {
            {R.drawable.vdb_video_smallscreen_s,
                    R.drawable.vdb_selector_full_live_video_recoding_button},
            {R.drawable.vdb_selector_live_video_recode_button,
                    R.drawable.vdb_selector_full_live_video_recode_button}
    };
    private static final int[]   ICON_CUT_IMG        = {
            R.drawable.vdb_selector_live_video_cut_img_button,
            R.drawable.vdb_selector_full_live_video_cut_img_button};
    private static final int[]   ICON_RESPONSE       = {
            R.drawable.vdb_selector_live_video_response_button,
            R.drawable.vdb_selector_full_live_video_response_button};
    /**
     * Index 1 while speaking and 0 otherwise.
     */
    static final         int[]   voiceIcons          = {
            R.drawable.vdb_selector_live_video_voice_button,
            R.drawable.vdb_selector_live_video_voice_s_button};

    private ImageView mEventVideo, mEventCutImg, mEventVoice, mEventResponse, mEventMuteSwitch;
    private TextView mTvRecordTime;

    private ViewGroup mRootView;
    private boolean mIsFull;    // 是否是全屏模式
    private boolean mRecording; // 标识：录像
    private boolean mIsMute;    // 标识：静音
    private boolean mSpeaking;
    private int     mTimeNum;
    /**
     * Starts true so that the setEnabled(false) in initViews gets past the unchanged-state guard
     * and really disables the buttons; starting false would leave them enabled.
     */
    private boolean mIsClick = true;
    private IVDBVideoMenuAction mMenuAction;

    public VDBMenuViewHolder(ViewGroup parentView, IVDBVideoMenuAction videoAction) {
        // Both arguments are needed: the layout is inflated into parentView, and every click is
        // forwarded to videoAction.
        if (parentView == null || videoAction == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        // The two-argument inflate attaches the layout to parentView, which is why ll_menu can be
        // found from parentView straight after.
        LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.vdb_viewholder_live_video, parentView);
        mRootView = parentView.findViewById(R.id.ll_menu);
        mMenuAction = videoAction;
        initViews();
    }

    VDBMenuViewInfo getViewInfo() {
        return new VDBMenuViewInfo(mRecording, mSpeaking, mTimeNum);
    }

    protected void initViews() {
        mEventVideo = mRootView.findViewById(R.id.iv_event_video);
        mEventCutImg = mRootView.findViewById(R.id.iv_event_cut_img);
        mEventVoice = mRootView.findViewById(R.id.iv_voice);
        mEventResponse = mRootView.findViewById(R.id.iv_response);
        mEventMuteSwitch = mRootView.findViewById(R.id.iv_event_volume_switch);
        mTvRecordTime = mRootView.findViewById(R.id.vdb_bottom_menu_txt_video_time);

        mEventVideo.setOnClickListener(this);
        mEventCutImg.setOnClickListener(this);
        mEventVoice.setOnClickListener(this);
        mEventResponse.setOnClickListener(this);
        mEventMuteSwitch.setOnClickListener(this);

        setEnabled(false);
    }

    <T extends View> T findSpeakAnimView() {
        // The return type is an unchecked generic, so the caller's expected type decides the cast,
        // and a wrong type fails with ClassCastException at the call site.
        return mRootView.findViewById(R.id.iv_speak_anim);
    }

    <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onPause() {
        setEnabled(false);
        // Stopping through recordVideo(false) hides the timer, resets it to zero and tells the
        // action to stop recording. Speaking, by contrast, is only reset in the icon; the action
        // is not told.
        if (mRecording) {
            mRecording = false;
            recordVideo(false);
        }
        if (mSpeaking) {
            mSpeaking = false;
            mEventVoice.setImageResource(voiceIcons[0]);
        }
    }

    @Override
    public void onResume() {
        // Only a muted state is sent again to the action on resume; an unmuted state is not
        // re-sent.
        if (mIsMute) {
            mute();
        }
    }

    @Override
    public void onSpeakStatesChanged(boolean speaking) {
        if (mSpeaking == speaking) {
            return;
        }
        mSpeaking = speaking;
        mEventVoice.setImageResource(voiceIcons[mSpeaking ? 1 : 0]);
    }

    @Override
    public void setEnabled(boolean enable) {
        if (enable == mIsClick) {
            return;
        }
        mIsClick = enable;
        // Only the direct children of ll_menu are toggled; setEnabled does not reach views nested
        // deeper.
        int childCount = mRootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mRootView.getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    public void setVideoTime(int timeNum) {
        // The count is stored even while the text is hidden, so getViewInfo reports it.
        // recordVideo toggles only VISIBLE and INVISIBLE, so the text keeps updating unless
        // something else sets it to GONE.
        mTimeNum = timeNum;
        if (mTvRecordTime.getVisibility() != View.GONE) {
            mTvRecordTime.setText(StringUtils.formatTimeMS(timeNum));
        }
    }

    @Override
    public void resolutionResponse(boolean suc) {
        VDBAppLog.i("response:" + suc);
        // Answers the fixed-resolution request made by a record tap, which set mRecording true and
        // returned early. On true, recordVideo(false) shows the timer and tells the action to
        // start. On false, the flag is simply cleared; the icon was never switched, so none is
        // restored.
        mRecording = suc;
        if (mRecording) {
            recordVideo(false);
        }
    }

    @Override
    public void onChanged(boolean isFull) {
        if (mIsFull == isFull) return;
        mIsFull = isFull;
        int index = isFull ? SCREEN_OTHER : SCREEN_NORMAL;
        //change the record bg
        if (isFull) {
            mTvRecordTime.setBackgroundResource(R.drawable.vdb_record_video_time_rectangle_bg);
        } else {
            mTvRecordTime.setBackgroundColor(0);
        }
        // The icon rows follow the current flags, so switching screen mode keeps the recording and
        // mute states visible.
        int row = mRecording ? 0 : 1;
        mEventVideo.setImageResource(ICON_RECODE[row][index]);
        mEventCutImg.setImageResource(ICON_CUT_IMG[index]);
        mEventResponse.setImageResource(ICON_RESPONSE[index]);
        row = mIsMute ? 0 : 1;
        mEventMuteSwitch.setImageResource(ICON_MUTE[row][index]);
    }

    @Override
    public void onOrientationChanged(VDBMenuViewInfo vInfo) {
        mTvRecordTime.setText(StringUtils.formatTimeMS(vInfo.mTimeNum));
        // recordVideo(true) refreshes the timer and icon without calling the action. If the
        // snapshot is not recording, it also overwrites the time set just above with zero.
        if (vInfo.mRecording != mRecording) {
            mRecording = vInfo.mRecording;
            recordVideo(true);
        }
        if (vInfo.mSpeaking != mSpeaking) {
            mSpeaking = vInfo.mSpeaking;
            mEventVoice.setImageResource(voiceIcons[mSpeaking ? 1 : 0]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_event_cut_img:
                mMenuAction.cutImage();
                break;
            case R.id.iv_event_video:
                // Starting only sends fixedResolution(true) and waits for resolutionResponse.
                // Stopping sends fixedResolution(false) and then stops at once through
                // recordVideo(false).
                mRecording = !mRecording;
                mMenuAction.fixedResolution(mRecording);
                if (mRecording) {
                    return;
                }
                recordVideo(false);
                break;
            case R.id.iv_event_volume_switch:
                mIsMute = !mIsMute;
                mute();
                break;
            case R.id.iv_voice:
                mMenuAction.speak();
                break;
            case R.id.iv_response:
                mMenuAction.shortcutResponse();
                break;
            default:
                break;
        }
    }

    private void recordVideo(boolean goFullScreen) {
        int row;
        if (mRecording) {
            mTvRecordTime.setVisibility(View.VISIBLE);
            row = 0;
        } else {
            mTvRecordTime.setVisibility(View.INVISIBLE);
            row = 1;
            mTimeNum = 0;
            mTvRecordTime.setText(StringUtils.formatTimeMS(0));
        }
        // The action is told only when the change starts here; a restored snapshot passes true to
        // skip it.
        if (!goFullScreen) {
            mMenuAction.recordVideo(mRecording);
        }
        mEventVideo.setImageResource(ICON_RECODE[row][mIsFull ? SCREEN_OTHER : SCREEN_NORMAL]);
    }

    /**
     * Sends the current mute flag to the action and redraws the icon. It does not toggle the flag;
     * onClick does that before calling it.
     */
    public void mute() {
        VDBP2PLog.i("VDBMenuViewHolder -> mute:" + mIsMute);
        mMenuAction.mute(mIsMute);
        int row = mIsMute ? 0 : 1;
        mEventMuteSwitch.setImageResource(ICON_MUTE[row][mIsFull ? SCREEN_OTHER : SCREEN_NORMAL]);
    }
}
