/*
 * Bottom control bar for a camera preview: it inflates camera_bottom_menu into itself, wires the
 * buttons and forwards taps to a CameraBottomListener. Taps do nothing until
 * setCameraBottomListener is called. On-screen state doubles as logic state: wave visibility
 * decides start or stop audio, time-text visibility decides start or stop video, the voice
 * button's tag holds the mute flag and the night button's tag marks a pending IR change. The host
 * pushes results back through setEnable, setIRStatus, startSpeaking/stopSpeaking, enableVideo,
 * setVideoTime and setRemind. The more button slides between two button rows with animations.
 */
package com.dortevex.battery.cam.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.StringUtils;

public class CameraBottomMenu extends LinearLayout implements View.OnClickListener {

    private View mView;

    private Context mContext;

    private LinearLayout mFirst;

    private LinearLayout mSecond;

    private TextView mTxtRemind;

    /**
     * Toggles the two rows, or acts as a delete button once setEnable marks the device shared.
     */
    private Button mBtnMoreClose_delete;

    private Button mBtnNight;

    private Button mBtnCut;

    private VoiceButton mBtnMike;

    private Button mBtnReplay;

    private Button mBtnVoice;

    private Button mBtnAlarm;

    private Button mBtnSet;

    /**
     * Its visibility is the speaking flag that the mic handlers read to choose between startAudio
     * and stopAudio.
     */
    private Button mBtnWave;

    private Button mBtnVideo_alarm;

    /**
     * Visible means recording; clickVideo and enableVideo both rely on this.
     */
    private TextView mTxtTime;

    private CameraBottomListener mCameraBottomListener;

    /**
     * One AnimationDrawable, loaded once and reused as the wave background on every startSpeaking.
     */
    private AnimationDrawable frameAnimation;

    /**
     * Last state reported through setIRStatus; setIROpen asks the listener for the opposite value
     * but never changes this field itself.
     */
    private boolean isIROpen = false;

    private boolean isShared = false;   // 共享设备

    /**
     * When false, setIRStatus stores the new IR state but leaves the night icon unchanged.
     */
    private boolean isEnable = false;       // 设备可用?

    private boolean isMicMute = false; // 语音是否静音

    /**
     * Created in loadLayout with the no-argument constructor, so it posts to the Looper of the
     * thread that builds the view.
     */
    private Handler mHandler;

    /**
     * Posted 2000 ms after each setRemind to clear and hide the reminder text.
     */
    private Runnable mRemindRunnable = new Runnable() {

        @Override
        public void run() {
            mTxtRemind.setText("");
            mTxtRemind.setVisibility(View.GONE);
        }
    };

    public CameraBottomMenu(Context context) {
        super(context);
        loadLayout(context);
    }

    public CameraBottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadLayout(context);
    }

    public CameraBottomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraBottomMenu(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadLayout(context);
    }

    /**
     * Shared by all four constructors. Inflating with attachToRoot true adds the layout as
     * children of this view, so the following findViewById calls search this view's own children.
     */
    private void loadLayout(Context context) {
        mHandler = new Handler();

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.camera_bottom_menu, this, true);

        mTxtRemind = (TextView) findViewById(R.id.camera_bottom_menu_remind);

        mBtnMoreClose_delete = (Button) findViewById(R.id.camera_bottom_more_close_btn);

        mFirst = (LinearLayout) findViewById(R.id.camera_bottom_first_layout);
        mSecond = (LinearLayout) findViewById(R.id.camera_bottom_second_layout);

        mBtnWave = (Button) findViewById(R.id.camera_bottom_menu_btn_wave);
        mBtnVideo_alarm = (Button) findViewById(R.id.camera_bottom_menu_btn_time);
        mBtnCut = (Button) findViewById(R.id.camera_bottom_menu_btn_cut);
        mBtnMike = (VoiceButton) findViewById(R.id.camera_bottom_menu_btn_mike);
        mBtnReplay = (Button) findViewById(R.id.camera_bottom_menu_btn_replay);
        mBtnVoice = (Button) findViewById(R.id.camera_bottom_btn_voice);
        mBtnAlarm = (Button) findViewById(R.id.camera_bottom_btn_alarm);
        mBtnNight = (Button) findViewById(R.id.camera_bottom_btn_night);

        mTxtTime = (TextView) findViewById(R.id.camera_bottom_menu_txt_video_time);
        mBtnSet = (Button) findViewById(R.id.camera_bottom_btn_set);

        frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.wave_animation);

        mBtnMoreClose_delete.setOnClickListener(this);
        mBtnSet.setOnClickListener(this);
        mBtnVideo_alarm.setOnClickListener(this);
        mBtnCut.setOnClickListener(this);
        mBtnVoice.setOnClickListener(this);
        mBtnAlarm.setOnClickListener(this);
        mBtnNight.setOnClickListener(this);
        mBtnReplay.setOnClickListener(this);

        // 语音监听器
        mBtnMike.setOnVoiceButtonListener(new VoiceButton.OnVoiceButtonListener() {

            @Override
            public void startVoice() {
                // A muted mic shows a red reminder instead of starting audio.
                if (isMicMute) {
                    setRemind(mContext.getString(R.string.preview_cam_mic_disabled),
                            R.color.red);
                    return;
                }

                if (mBtnWave.getVisibility() != View.VISIBLE && mCameraBottomListener != null) {
                    mCameraBottomListener.startAudio();
                }
            }

            @Override
            public void stopVoice() {
                // Stop is silently ignored while muted, matching startVoice, which never started
                // audio then.
                if (isMicMute) {
                    return;
                }
                if (mBtnWave.getVisibility() == View.VISIBLE && mCameraBottomListener != null) {
                    mCameraBottomListener.stopAudio();
                }
            }
        });
    }

    /**
     * Records the device flags and swaps the mike and voice icons by mute state. It enables or
     * disables the device buttons; replay, settings and the more button are left as they are. A
     * shared device only switches the more button to the delete icon here; a later call with
     * isShare false does not switch it back.
     */
    public void setEnable(boolean enable, boolean isShare, boolean isMute) {
        isEnable = enable;
        isShared = isShare;
        isMicMute = isMute;
        if (!isMute) {
            mBtnMike.setBackgroundResource(R.drawable.camera_mike_btn_selector);
            mBtnVoice.setBackgroundResource(R.drawable.camera_mute_btn_selector);
        } else {
            mBtnMike.setBackgroundResource(R.drawable.camera_mike_default_icon);
            mBtnVoice.setBackgroundResource(R.drawable.camera_mute_default_icon);

        }
        mBtnCut.setEnabled(enable);
        mBtnMike.setEnabled(enable);
        mBtnVoice.setEnabled(enable);
        mBtnAlarm.setEnabled(enable);
        if (isShare) {
            mBtnMoreClose_delete.setBackgroundResource(R.drawable.delete_n_icon);
        }
        mBtnVideo_alarm.setEnabled(enable);
        mBtnNight.setEnabled(enable);
    }

    /**
     * 更新视频录像时间
     *
     * @param time
     */
    public void setVideoTime(int time) {
        mTxtTime.setText(StringUtils.formatTimeMS(time));
    }

    /**
     * Toggles recording by time-text visibility. The host must call enableVideo(true) once
     * recording starts, or the next tap calls startVideo again.
     */
    public void clickVideo() {
        if (mCameraBottomListener != null) {
            if (mTxtTime.getVisibility() != View.VISIBLE) {
                mCameraBottomListener.startVideo();
            } else {
                mCameraBottomListener.stopVideo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_bottom_more_close_btn:
                // Shared devices get delete and no row animation.
                if (isShared) {
                    if (mCameraBottomListener != null) {
                        mCameraBottomListener.delete();
                    }
                    return;
                }
                // First row showing means it slides out and the second slides in; otherwise the
                // reverse.
                if (mFirst.getVisibility() == View.VISIBLE) {
                    firstAnimation();
                } else {
                    secondAnimation();
                }
                break;

            case R.id.camera_bottom_menu_btn_time:
                clickVideo();
                break;

            case R.id.camera_bottom_menu_btn_cut:
                if (mCameraBottomListener != null) {
                    mCameraBottomListener.cutImage();
                }
                break;

            case R.id.camera_bottom_menu_btn_mike:
                // Same rule as the press-to-talk path: a muted mic only shows the red reminder.
                if (isMicMute) {
                    setRemind(mContext.getString(R.string.preview_cam_mic_disabled),
                            R.color.red);
                    return;
                }

                if (mBtnWave.getVisibility() == View.VISIBLE) {
                    if (mCameraBottomListener != null) {
                        mCameraBottomListener.stopAudio();
                    }
                } else {
                    if (mCameraBottomListener != null) {
                        mCameraBottomListener.startAudio();
                    }
                }
                break;

            case R.id.camera_bottom_menu_btn_replay:
                if (mCameraBottomListener != null) {
                    mCameraBottomListener.replay();
                }
                break;

            case R.id.camera_bottom_btn_voice:
                if (isMicMute) {  // 已经禁用了语音
                    setRemind(mContext.getString(R.string.preview_cam_mic_disabled), R.color.red);
                    return;
                }

                // A null tag counts as unmuted, so the first tap mutes. Example: tag null gives
                // mute true, the mute icon, listener.mute(true) and tag true; the next tap reads
                // true and unmutes.
                boolean mute;
                Object tag = mBtnVoice.getTag();
                if (tag != null) {
                    mute = !(Boolean) tag;
                } else {
                    mute = true;
                }

                if (mute) {
                    mBtnVoice.setBackgroundResource(R.drawable.camera_mute_btn_selector);
                } else {
                    mBtnVoice.setBackgroundResource(R.drawable.camera_voice_btn_selector);
                }
                if (mCameraBottomListener != null) {
                    mCameraBottomListener.mute(mute);
                }
                // Stores the new state where isMute reads it.
                mBtnVoice.setTag(mute);
                break;

            case R.id.camera_bottom_btn_night:
                setIROpen();
                break;

            case R.id.camera_bottom_btn_alarm:
                if (mCameraBottomListener != null) {
                    mCameraBottomListener.alarm();
                }
                break;

            case R.id.camera_bottom_btn_set:
                if (mCameraBottomListener != null) {
                    mCameraBottomListener.openSetting();
                }
                break;

        }
    }

    /**
     * Reads the mute flag kept in the voice button's tag; a button never toggled reports false.
     */
    public boolean isMute() {
        boolean mute = false;
        Object tag = mBtnVoice.getTag();
        if (tag != null) {
            mute = (Boolean) tag;
        }

        return mute;
    }

    /**
     * Sets mute explicitly, with the same icon, listener and tag updates as a tap, but without the
     * isMicMute check.
     */
    public void setMute(boolean mute) {
        if (mute) {
            mBtnVoice.setBackgroundResource(R.drawable.camera_mute_btn_selector);
        } else {
            mBtnVoice.setBackgroundResource(R.drawable.camera_voice_btn_selector);
        }
        if (mCameraBottomListener != null) {
            mCameraBottomListener.mute(mute);
        }
        mBtnVoice.setTag(mute);
    }

    public void hideRemind() {
        mTxtRemind.setText("");
        mTxtRemind.setVisibility(View.GONE);
    }

    /**
     * Cancels any pending hide first so each message stays a full 2000 ms. Example: messages at 0
     * ms and 1500 ms leave the second visible until 3500 ms. Text is white, and null or empty
     * becomes "".
     */
    public void setRemind(String message) {
        mHandler.removeCallbacks(mRemindRunnable);

        mTxtRemind.setTextColor(mContext.getResources().getColor(R.color.white_FFFFFFFF));
        mTxtRemind.setText(TextUtils.isEmpty(message) ? "" : message);
        mTxtRemind.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mRemindRunnable, 2000);
    }

    /**
     * Same as setRemind(String) but the text color comes from the given color resource id.
     */
    public void setRemind(String message, int resId) {
        mHandler.removeCallbacks(mRemindRunnable);

        mTxtRemind.setTextColor(mContext.getResources().getColor(resId));
        mTxtRemind.setText(TextUtils.isEmpty(message) ? "" : message);
        mTxtRemind.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mRemindRunnable, 2000);
    }

    /**
     * Does nothing without a listener or while a change is pending (tag set). The icon and
     * reminder show the requested state before any confirmation, and the pending mark blocks
     * further taps until the host calls setIROpening(false).
     */
    public void setIROpen() {
        if (mCameraBottomListener != null && mBtnNight.getTag() == null) {
            if (isIROpen) {
                setRemind(getResources().getString(R.string.close_night_vision));
                mBtnNight.setBackgroundResource(R.drawable.night_close_icon);
            } else {
                setRemind(getResources().getString(R.string.open_night_vision));
                mBtnNight.setBackgroundResource(R.drawable.night_btn_selector);
            }

            setIROpening(true);

            mCameraBottomListener.setIR(!isIROpen);
        }
    }

    /**
     * Stores null rather than false to clear the mark, because setIROpen tests the tag for null.
     */
    public void setIROpening(boolean isOpening) {
        if (isOpening) {
            mBtnNight.setTag(isOpening);
        } else {
            mBtnNight.setTag(null);
        }
    }


    public boolean isIROpen() {
        return isIROpen;
    }

    /**
     * Always records the state, but updates the icon only while the device is enabled.
     */
    public void setIRStatus(boolean open) {
        isIROpen = open;
        if (!isEnable) {
            return;
        }
        if (isIROpen) {
            mBtnNight.setBackgroundResource(R.drawable.night_btn_selector);
        } else {
            mBtnNight.setBackgroundResource(R.drawable.night_close_icon);
        }
    }

    /**
     * Set and cleared together with wave visibility by startSpeaking and stopSpeaking.
     */
    private boolean isStartSpeaking = false;

    public boolean isStartSpeaking() {
        return isStartSpeaking;
    }

    /**
     * INVISIBLE keeps the wave's layout space, and the hidden wave makes the next mic action start
     * audio. The mike icon returns to its selector here whatever the mute state.
     */
    public void stopSpeaking() {
        isStartSpeaking = false;
        mBtnWave.setVisibility(View.INVISIBLE);
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        mBtnMike.setBackgroundResource(R.drawable.camera_mike_btn_selector);
    }

    public boolean isBtnMikeVoice() {
        return mBtnMike.isVoice();
    }

    /**
     * Hides any reminder and shows the animated wave, which the mic handlers then read as
     * speaking.
     */
    public void startSpeaking() {
        hideRemind();
        isStartSpeaking = true;
        mBtnWave.setVisibility(View.VISIBLE);

        mBtnWave.setBackground(frameAnimation);
        frameAnimation.start();
    }

    /**
     * True resets the timer text to "00:00" and shows it, which clickVideo reads as recording;
     * false hides it and restores the record icon.
     */
    public void enableVideo(boolean isEnable) {
        if (isEnable) {
            mTxtTime.setText("00:00");
            mTxtTime.setVisibility(View.VISIBLE);

            mBtnVideo_alarm.setBackgroundResource(R.drawable.camera_video_trigger_icon);
        } else {
            mTxtTime.setVisibility(View.INVISIBLE);
            mBtnVideo_alarm.setBackgroundResource(R.drawable.camera_video_btn_selector);
        }
    }

    /**
     * Drops every pending callback on mHandler, including the reminder hide; call it when the view
     * is torn down.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reverse of firstAnimation, all parts 250 ms. The button rotates from 180 to 0 degrees and
     * ends with the more icon. The first row slides in from its own width to 0. The second row
     * slides from 0 to minus its width and is hidden at the end. Widths are read at click time, so
     * a row not yet laid out has width 0 and does not move.
     */
    private void secondAnimation() {
        RotateAnimation ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mBtnMoreClose_delete.setAnimation(ra);
        ra.setDuration(250);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnMoreClose_delete.setBackgroundResource(R.drawable.camera_more_btn_selector);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });


        // 动画，
        final int width = mFirst.getWidth();
        TranslateAnimation firstTranslateAnimation = new TranslateAnimation(width, 0, 0, 0);
        firstTranslateAnimation.setDuration(250);
        firstTranslateAnimation.setInterpolator(new LinearInterpolator());
        firstTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mFirst.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        mFirst.setAnimation(firstTranslateAnimation);

        final int secondWidth = mSecond.getWidth();
        TranslateAnimation secondTranslateAnimation = new TranslateAnimation(0, -secondWidth, 0, 0);
        secondTranslateAnimation.setDuration(250);
        secondTranslateAnimation.setInterpolator(new LinearInterpolator());
        secondTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mSecond.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        mSecond.setAnimation(secondTranslateAnimation);
        mSecond.startAnimation(secondTranslateAnimation);
        // Made visible before starting so it is drawn while it slides in.
        mFirst.setVisibility(View.VISIBLE);
        mFirst.startAnimation(firstTranslateAnimation);
        mBtnMoreClose_delete.startAnimation(ra);
    }

    /**
     * All parts run 250 ms. The button rotates from 0 to 180 degrees and ends with the close icon.
     * The first row slides right by its own width and is hidden at the end; for example, width 600
     * moves it from 0 to 600 px. The second row slides in from minus its width to 0.
     */
    private void firstAnimation() {
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mBtnMoreClose_delete.setAnimation(ra);
        ra.setDuration(250);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnMoreClose_delete.setBackgroundResource(R.drawable.camera_close_btn_selector);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });

        // 动画，
        final int width = mFirst.getWidth();
        TranslateAnimation firstTranslateAnimation = new TranslateAnimation(0, width, 0, 0);
        firstTranslateAnimation.setDuration(250);
        firstTranslateAnimation.setInterpolator(new LinearInterpolator());
        firstTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mFirst.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        mFirst.setAnimation(firstTranslateAnimation);

        final int secondWidth = mSecond.getWidth();
        TranslateAnimation secondTranslateAnimation = new TranslateAnimation(-secondWidth, 0, 0, 0);
        secondTranslateAnimation.setDuration(250);
        secondTranslateAnimation.setInterpolator(new LinearInterpolator());
        secondTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mSecond.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
        mSecond.setAnimation(secondTranslateAnimation);

        mFirst.startAnimation(firstTranslateAnimation);
        mBtnMoreClose_delete.startAnimation(ra);
        // Made visible before starting so it is drawn while it slides in.
        mSecond.setVisibility(View.VISIBLE);
        mSecond.startAnimation(secondTranslateAnimation);
    }

    public void resetVoiceBtn() {
        mBtnMike.reset();
    }

    /**
     * Every call site checks for null, so passing null turns the taps into no-ops.
     */
    public void setCameraBottomListener(CameraBottomListener listener) {
        mCameraBottomListener = listener;
    }

    /**
     * Receives user actions from the bar. Replies come back through the bar's public setters:
     * enableVideo, setVideoTime, setIRStatus, setIROpening, startSpeaking and stopSpeaking.
     */
    public interface CameraBottomListener {

        void startAudio();

        void stopAudio();

        void startVideo();

        void stopVideo();

        void delete();

        void cutImage();

        void replay();

        void alarm();

        void setIR(boolean isOpen);

        void mute(boolean mute);

        void openSetting();
    }
}
