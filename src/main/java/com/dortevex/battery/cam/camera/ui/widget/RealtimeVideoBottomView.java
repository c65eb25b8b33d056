/*
 * Bottom control bar for a live camera view. It inflates its layout, binds the buttons, and turns
 * taps into calls on a CameraBottomListener supplied by the host. The host pushes state back
 * through public setters such as setEnable, setIRStatus, setMute, enableVideo and startSpeaking.
 * The mute flags and the floodlight flag decide which buttons are greyed out and which taps only
 * show a toast. Some button state lives in view tags and visibility rather than fields. After
 * confirmation, the delete button posts a ClearInviteEvent and, while the view is attached to a
 * window, waits on EventBus for the matching reply, then drops the device and finishes the hosting
 * Activity.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.CameraSettingsActivity;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealtimeVideoBottomView extends LinearLayout{

    private static final String TAG = RealtimeVideoBottomView.class.getSimpleName();
    @BindView(R.id.cl_first_container)
    ConstraintLayout mClFirstContainer;
    @BindView(R.id.ll_second_container)
    LinearLayout mLlSecondContainer;
    @BindView(R.id.iv_screenshot)
    ImageView mIvScreenshot;
    @BindView(R.id.iv_alarm)
    ImageView mIvAlarm;
    @BindView(R.id.iv_speaker)
    ImageView mIvSpeaker;
    @BindView(R.id.vb_talkback)
    VoiceButton mVbtnTalkback;
    @BindView(R.id.iv_history_video)
    ImageView mIvReplay;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.iv_auto_night_vision)
    ImageView mIvAutoNightVision;
    @BindView(R.id.iv_settins)
    ImageView mIvSettings;
    @BindView(R.id.iv_more_close)
    ImageView mIvMoreCloseDelete;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.view_wave)
    View mViewWave;
    @BindView(R.id.tv_hold)
    TextView mTvHold;

    /**
     * Host callback, null until setCameraBottomListener is called. Most tap handlers check it, so
     * those taps do nothing until it is set.
     */
    private CameraBottomListener mCameraBottomListener;
    /**
     * Set by initData. initView, clearInvite and the delete dialog read it directly, so initData
     * must run before any of them.
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Last IR state the host reported through setIRStatus. setIROpen always asks the host for the
     * opposite of it.
     */
    private boolean isIROpen = false;

    /**
     * Both mute flags and remindResId are replaced together by setEnable. remindResId is the text
     * that every blocked tap shows.
     */
    private boolean isMicMute = false;
    private boolean isSpeakerMute = false;
    private @StringRes int remindResId = R.string.preview_cam_mic_disabled;

    /**
     * Loaded once in loadLayout and reused as the wave view background each time speaking starts.
     */
    private AnimationDrawable frameAnimation;
    private boolean isFloodlight = false;
    /**
     * True between startSpeaking and stopSpeaking. It is only read through isStartSpeaking().
     */
    private boolean isStartSpeaking = false;
    /**
     * Gives outgoing events transaction ids so the onVo handlers can skip replies meant for other
     * subscribers on the same bus.
     */
    private Transactions mTransactions;

    public RealtimeVideoBottomView(Context context) {
        super(context);
        loadLayout(context);
    }

    public RealtimeVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadLayout(context);
    }

    /**
     * initView reads qd.member.member_type at once, so qd and its member must be non-null.
     */
    public void initData(QueryDeviceData qd) {
        mQueryDeviceData = qd;
        initView();
    }

    private void initView() {
        // member_type 0 is treated as the owner. Owners get the delete button; everyone else gets
        // the more/close toggle in its place.
        boolean isOwner = mQueryDeviceData.member.member_type == 0;

        if (isOwner) {
            mIvDelete.setVisibility(View.VISIBLE);
            mIvMoreCloseDelete.setVisibility(View.GONE);
        } else {
            mIvDelete.setVisibility(View.GONE);
            mIvMoreCloseDelete.setVisibility(View.VISIBLE);
        }
    }

    private void loadLayout(Context context) {
        inflate(context, R.layout.view_realtime_video_bottom, this);
        ButterKnife.bind(this);
        mTransactions = new Transactions();
        frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.wave_animation);
        // Press and release on the talk button drive audio. The wave view's visibility acts as the
        // speaking flag: startSpeaking shows it and stopSpeaking hides it. So a start is only
        // forwarded when not already speaking, and a stop only while speaking.
        mVbtnTalkback.setOnVoiceButtonListener(new VoiceButton.OnVoiceButtonListener() {
            @Override
            public void startVoice() {
                // With the mic muted, a press only shows the mute tip and no audio starts.
                if (isMicMute) {
                    setRemind(getContext().getString(remindResId));
                    return;
                }
                if (mViewWave.getVisibility() != View.VISIBLE && mCameraBottomListener != null) {
                    mCameraBottomListener.startAudio();
                    MLog.i(TAG, "start audio");
                }
            }

            @Override
            public void stopVoice() {
                // Mirrors the start check, so releasing after a blocked press sends no stopAudio.
                if (isMicMute) {
                    return;
                }
                if (mViewWave.getVisibility() == View.VISIBLE
                        && mCameraBottomListener != null) {
                    mCameraBottomListener.stopAudio();
                    MLog.i(TAG, "stop audio");
                }
            }
        });
    }

    /**
     * Returns an empty string rather than null when initData has not run yet.
     */
    private String getDeviceSn() {
        return mQueryDeviceData != null ? mQueryDeviceData.device_sn : "";
    }

    /**
     * Applies host state in one call. Example: floodlight on, enable true, isSpeakerMute true,
     * isMicMute false. The alarm gets the default icon, talkback shows the disabled mic icon and
     * is disabled, and the speaker shows the no-sound icon. With floodlight off, the same inputs
     * leave talkback enabled, since only the mic flag counts there.
     */
    public void setEnable(boolean enable, boolean isMicMute, boolean isSpeakerMute,
                          @StringRes int mutedTipResId) {
        MLog.i(TAG, "enable = " + enable + ",isMicMute = " + isMicMute + ",isSpeakerMute = " + isSpeakerMute);
        this.isMicMute = isMicMute;
        this.isSpeakerMute = isSpeakerMute;
        this.remindResId = mutedTipResId;
        mIvScreenshot.setEnabled(enable);
        mIvAlarm.setEnabled(enable);
        mIvSpeaker.setEnabled(enable);
        if (isFloodlight) {
            mIvAlarm.setImageResource(isSpeakerMute ? R.drawable.ic_alarm_default_icon
                    : R.drawable.alarm_btn_selector);
            mVbtnTalkback.setImageResource(isSpeakerMute || isMicMute ? R.drawable.ic_voice_n_icon
                    : R.drawable.camera_mike_btn_selector);
            mIvSpeaker.setImageResource(isSpeakerMute ? R.drawable.vdb_sound_smallscreen_no : R.drawable.camera_voice_btn_selector);
            // True only when enable is true and neither mute flag is set.
            mVbtnTalkback.setEnabled(!(!enable || isSpeakerMute || isMicMute));
        } else {
            mVbtnTalkback.setImageResource(isMicMute ? R.drawable.ic_voice_n_icon
                    : R.drawable.camera_mike_btn_selector);
            mIvSpeaker.setImageResource(isMicMute ? R.drawable.vdb_sound_smallscreen_no : R.drawable.camera_voice_btn_selector);
            mVbtnTalkback.setEnabled(!(!enable || isMicMute));
        }
        mIvRecordVideo.setEnabled(enable);
        mIvAutoNightVision.setEnabled(enable);
    }

    /**
     * Formatted by StringUtils.formatTimeMS. enableVideo(true) resets the same label to 00:00.
     */
    public void setVideoTime(int videoTime) {
        mTvRecordTime.setText(StringUtils.formatTimeMS(videoTime));
    }

    /**
     * The record-time label's visibility is the recording flag: hidden means the tap starts
     * recording, visible means it stops. This method never flips that flag itself; enableVideo
     * does.
     */
    public void recordVideo() {
        if (mCameraBottomListener != null) {
            if (mTvRecordTime.getVisibility() != VISIBLE) {
                mCameraBottomListener.startRecordVideo();
            } else {
                mCameraBottomListener.stopRecordVideo();
            }
        }
    }

    /**
     * Notifies the listener, then opens the main screen on its history tab. With no listener,
     * neither happens.
     */
    @OnClick(R.id.iv_history_video)
    void onHistoryVideoClick() {
        if (mCameraBottomListener != null) {
            mCameraBottomListener.replay();
            CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_HISTORY);
        }
    }

    /**
     * The first container's visibility tells which panel is showing. If it is visible, slide to
     * the second panel; otherwise slide back to the first.
     */
    @OnClick(R.id.iv_more_close)
    void onMoreCloseClick() {
        if (mClFirstContainer.getVisibility() == View.VISIBLE) {
            firstAnimation();
        } else {
            secondAnimation();
        }
    }

    @OnClick(R.id.iv_delete)
    void onDelete() {
        showClearInviteDialog();
    }

    @OnClick(R.id.iv_record_video)
    void onRecordClick() {
        recordVideo();
    }

    @OnClick(R.id.iv_screenshot)
    void onScreenshotClick() {
        if (mCameraBottomListener != null) {
            mCameraBottomListener.cutImage();
        }
    }

    /**
     * A tap never starts audio; the press-and-hold listener does that. A tap only shows the tip
     * when talk is blocked, using the same rule setEnable uses to grey the button.
     */
    @OnClick(R.id.vb_talkback)
    void onTalkbackClick() {
        boolean muted = false;
        if (isFloodlight) {
            muted = isSpeakerMute || isMicMute;
        } else {
            muted = isMicMute;
        }
        if (muted) {
            setRemind(getContext().getString(remindResId));
        }
    }

    /**
     * Only a floodlight's speaker mute blocks this button; on other devices it is never blocked
     * here.
     */
    @OnClick(R.id.iv_speaker)
    void onSpeakerClick() {
        boolean disabled = false;
        if (isFloodlight) {
            disabled = isSpeakerMute;
        }
        if (disabled) {
            setRemind(getContext().getString(remindResId));
            return;
        }
        // No tag yet means the speaker is on, so a click mutes it
        boolean currentMuted = mIvSpeaker.getTag() != null ? (boolean) mIvSpeaker.getTag() : false;
        // Example: tag false (speaker on) gives isMuted true. The mute icon is shown, mute(true)
        // is sent and the tag becomes true, so the next tap reverses it.
        boolean isMuted = !currentMuted;
        if (isMuted) {
            mIvSpeaker.setImageResource(R.drawable.camera_mute_btn_selector);
        } else {
            mIvSpeaker.setImageResource(R.drawable.camera_voice_btn_selector);
        }
        if (mCameraBottomListener != null) {
            mCameraBottomListener.mute(isMuted);
        }
        // Stored last so the next tap reads the state just applied, whether or not a listener
        // exists.
        mIvSpeaker.setTag(isMuted);
    }

    @OnClick(R.id.iv_alarm)
    void onAlarmClick() {
        boolean disabled = false;
        // Same floodlight guard as the speaker button, using the same tip text.
        if (isFloodlight) {
            disabled = isSpeakerMute;
        }
        if (disabled) {
            setRemind(getContext().getString(remindResId));
            return;
        }
        if (mCameraBottomListener != null) {
            mCameraBottomListener.alarm();
        }
    }

    @OnClick(R.id.iv_auto_night_vision)
    void onAutoNightVisionClick() {
        setIROpen();
    }

    @OnClick(R.id.iv_settins)
    void onSettingsClick() {
        if (mQueryDeviceData == null) {
            return;
        }
        // Type 3 opens floodlight settings and type 1 camera settings; any other type does
        // nothing. getActivity returns null when the context is not an Activity, and that null is
        // passed on as is.
        switch (mQueryDeviceData.device_type) {
            case 3:
                FloodlightSettingsActivity.start(getActivity(), getDeviceSn(), 0);
                break;
            case 1:
                CameraSettingsActivity.start(getActivity(), getDeviceSn(), 0);
                break;
        }
    }

    /**
     * Host-side counterpart of the speaker tap. It sets the icon, tells the listener and stores
     * the tag, keeping the tap toggle in step with the host.
     */
    public void setMute(boolean muted) {
        if (muted) {
            mIvSpeaker.setImageResource(R.drawable.camera_mute_btn_selector);
        } else {
            mIvSpeaker.setImageResource(R.drawable.camera_voice_btn_selector);
        }

        if (mCameraBottomListener != null) {
            mCameraBottomListener.mute(muted);
        }
        mIvSpeaker.setTag(muted);
    }

    /**
     * Every blocked action and every IR change reports to the user through this long toast.
     */
    private void setRemind(String remind) {
        ToastUtils.showLong(getContext(), remind);
    }

    /**
     * A non-null tag on the night-vision button marks a request in flight, so further calls are
     * ignored until the host clears it with setIROpening(false). The toast and icon show the
     * target state at once, before the device confirms. Example: isIROpen false shows the open
     * toast and the night icon, sets the tag and sends setIR(true).
     */
    public void setIROpen() {
        if (mCameraBottomListener != null && mIvAutoNightVision.getTag() == null) {
            if (isIROpen) {
                setRemind(getResources().getString(R.string.close_night_vision));
                mIvAutoNightVision.setImageResource(R.drawable.ic_night_close_icon);
            } else {
                setRemind(getResources().getString(R.string.open_night_vision));
                mIvAutoNightVision.setImageResource(R.drawable.night_btn_selector);
            }
            setIROpening(true);
            mCameraBottomListener.setIR(!isIROpen);
        }
    }

    /**
     * Tag true blocks setIROpen; null unblocks it.
     */
    public void setIROpening(boolean irOpening) {
        if (irOpening) {
            mIvAutoNightVision.setTag(true);
        } else {
            mIvAutoNightVision.setTag(null);
        }
    }

    public boolean isIROpen() {
        return isIROpen;
    }

    /**
     * Stores the state even when the button is disabled, but only repaints the icon when enabled.
     * A disabled button therefore keeps its current icon.
     */
    public void setIRStatus(boolean irOpened) {
        isIROpen = irOpened;
        if (!mIvAutoNightVision.isEnabled()) {
            return;
        }
        if (isIROpen) {
            mIvAutoNightVision.setImageResource(R.drawable.night_btn_selector);
        } else {
            mIvAutoNightVision.setImageResource(R.drawable.ic_night_close_icon);
        }
    }

    public void setIsFloodlight(boolean isFloodlight) {
        this.isFloodlight = isFloodlight;
    }

    public boolean isStartSpeaking() {
        return isStartSpeaking;
    }

    /**
     * Shows the wave and hides the hold hint. The wave visibility set here is what the voice
     * listener checks before starting or stopping audio.
     */
    public void startSpeaking() {
        isStartSpeaking = true;
        mViewWave.setVisibility(VISIBLE);
        mTvHold.setVisibility(INVISIBLE);
        mViewWave.setBackground(frameAnimation);
        frameAnimation.start();

    }

    public void stopSpeaking() {
        isStartSpeaking = false;
        mViewWave.setVisibility(INVISIBLE);
        mTvHold.setVisibility(VISIBLE);
        // Stopped only when running. Afterwards the mic icon goes back to the normal selector.
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        mVbtnTalkback.setImageResource(R.drawable.camera_mike_btn_selector);
    }

    public boolean isBtnMikeVoice() {
        return mVbtnTalkback.isVoice();
    }

    /**
     * True shows the timer at 00:00 with the trigger icon, which makes the next record tap a stop.
     * False hides the timer, so the next tap starts recording again.
     */
    public void enableVideo(boolean enable) {
        if (enable) {
            mTvRecordTime.setText("00:00");
            mTvRecordTime.setVisibility(View.VISIBLE);
            mIvRecordVideo.setImageResource(R.drawable.ic_camera_video_trigger_icon);
        } else {
            mTvRecordTime.setVisibility(View.INVISIBLE);
            mIvRecordVideo.setImageResource(R.drawable.camera_video_btn_selector);
        }
    }

    /**
     * Slides the first panel out to the right by its own width while the second slides in from the
     * left, both over 250 ms, and spins the toggle from 0 to 180 degrees. Hiding the first panel
     * waits for onAnimationEnd, so it stays drawn during the slide.
     */
    private void firstAnimation() {
        int width = mClFirstContainer.getWidth();
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mIvMoreCloseDelete.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(250);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is swapped only after the spin ends, so the toggle becomes the close
                // icon.
                mIvMoreCloseDelete.setImageResource(R.drawable.camera_close_btn_selector);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation hideAnimation = new TranslateAnimation(0f, width, 0, 0);
        hideAnimation.setDuration(250);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mClFirstContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mClFirstContainer.setAnimation(hideAnimation);


        Animation showAnimation = new TranslateAnimation(-width, 0f, 0, 0);
        showAnimation.setDuration(250);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlSecondContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Made visible before its animation starts so the slide-in is drawn; the end callback sets
        // it visible again.
        mLlSecondContainer.setVisibility(VISIBLE);
        mLlSecondContainer.setAnimation(showAnimation);

        // All three start together and run in parallel.
        mClFirstContainer.startAnimation(hideAnimation);
        mLlSecondContainer.startAnimation(showAnimation);
        mIvMoreCloseDelete.startAnimation(rotateAnimation);
    }

    /**
     * Reverse of firstAnimation. The second panel slides left by its width, the first returns from
     * the right, and the toggle spins from 180 back to 0, ending on the more icon.
     */
    private void secondAnimation() {
        int width = mLlSecondContainer.getWidth();
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mIvMoreCloseDelete.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(250);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
              mIvMoreCloseDelete.setImageResource(R.drawable.camera_more_btn_selector);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation showAnimation = new TranslateAnimation(width, 0f, 0, 0);
        showAnimation.setDuration(250);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mClFirstContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mClFirstContainer.setAnimation(showAnimation);

        Animation hideAnimation = new TranslateAnimation(0f, -width, 0, 0);
        hideAnimation.setDuration(250);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlSecondContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The first panel is shown before its slide so it is drawn while moving in. The second
        // panel is only set GONE at the end of its slide.
        mClFirstContainer.setVisibility(VISIBLE);
        mClFirstContainer.startAnimation(showAnimation);
        mLlSecondContainer.setAnimation(hideAnimation);
        mLlSecondContainer.startAnimation(hideAnimation);
        mIvMoreCloseDelete.startAnimation(rotateAnimation);
    }

    public void resetVoiceBtn() {
        mVbtnTalkback.reset();
    }

    public void setCameraBottomListener(CameraBottomListener cameraBottomListener) {
        mCameraBottomListener = cameraBottomListener;
    }

    /**
     * Enables the alarm even when setEnable disabled it, and shows the red icon. resetAlarmButton
     * restores the normal selector and also leaves the button enabled.
     */
    public void enableRedAlarmButton() {
        mIvAlarm.setEnabled(true);
        mIvAlarm.setImageResource(R.drawable.ic_alarm_red_icon);
    }

    public void resetAlarmButton() {
        mIvAlarm.setEnabled(true);
        mIvAlarm.setImageResource(R.drawable.alarm_btn_selector);
    }

    /**
     * The message names the acting user when DeviceDataManager reports an advanced share.
     * Confirming runs clearInvite; the negative button gets no listener.
     */
    private void showClearInviteDialog() {
        String message = getResources().getString(R.string.camera_fragment_delete_camera_tip);
        boolean advanced = DeviceDataManager.getInstance().isDeviceSharedWithAdvanced(mQueryDeviceData);
        if (advanced) {
            message = getResources().getString(R.string.camera_fragment_delete_camera_advanced_tip,
                    mQueryDeviceData.member.action_user_name);
        }
        new CustomDialog.Builder(getContext())
                .setMessage(message)
                .setOnPositiveClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        clearInvite();
                        return false;
                    }
                })
                .setOnNegativeClickListener(null)
                .show();
    }

    /**
     * Tags the event with a new transaction from mTransactions so only its reply is handled in
     * onVo. The result arrives later through EventBus, not as a return value.
     */
    private void clearInvite() {
        ClearInviteEvent clearInviteEvent = new ClearInviteEvent();
        clearInviteEvent.transaction = mTransactions.createTransaction();
        clearInviteEvent.device_sn = mQueryDeviceData.device_sn;
        clearInviteEvent.station_sn = mQueryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(clearInviteEvent);
    }

    /**
     * Null when the view's context is not itself an Activity.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Runs on the main thread and acts only on replies to this view's own transaction. It removes
     * the device, queries the list again, cancels the app's notifications, and finishes the
     * hosting Activity unless it is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ClearInviteVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        DataManager.getDeviceManager().removeDeviceData(mQueryDeviceData, true);
        DataManager.getDeviceManager().queryDevices();

        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }

        Activity activity = getActivity();
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Errors for this view's transactions become a top tip through the listener. Errors for other
     * transactions are ignored, since other subscribers share the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        if (mCameraBottomListener != null) {
            mCameraBottomListener.onTopTips(MediaErrorCode.getServerErrorInfo(getContext(), vo));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached, and undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once unregistered, the view receives no replies. A clear-invite reply posted while it is
        // detached is not handled here.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Callbacks into the host. The view learns about results only when the host calls back through
     * setters such as setIRStatus, setIROpening, setMute and enableVideo.
     */
    public interface CameraBottomListener {
        void onTopTips(String tips);

        /**
         * startAudio and stopAudio come from press and release on the talk button, not from taps.
         */
        void startAudio();

        void stopAudio();

        void cutImage();

        /**
         * Receives the new muted value from both the speaker tap and setMute.
         */
        void mute(boolean muted);

        void alarm();

        void replay();

        /**
         * open is always the opposite of the last state given to setIRStatus.
         */
        void setIR(boolean open);

        void startRecordVideo();

        void stopRecordVideo();
    }
}
