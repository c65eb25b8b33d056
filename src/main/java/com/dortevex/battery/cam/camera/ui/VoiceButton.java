/*
 * Turns touches on a push-to-talk button into startVoice and stopVoice callbacks. A press enters
 * the recording state and calls startVoice; a release calls stopVoice. A move after the button
 * loses its pressed state cancels early and calls stopVoice at that point. State lives in
 * mCurState plus the mIsVoice and isStart flags. changeState only acts on a real transition, and
 * reset returns to the idle state after each gesture.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class VoiceButton extends AppCompatButton {
    private static final String TAG = "VoiceButton";

    /** 录音中 */
    public static  final int CUR_VOICE = 2;
    /** 未录音 */
    public static  final int NOT_VOICE = 1;
    /** 取消录音 */
    public static  final int CANCEL_VOICE = 3;

    /** 当前状态 */
    private int mCurState = NOT_VOICE;
    /** 是否在录音 */
    private boolean mIsVoice;
    /**
     * True from a startVoice call until the matching stopVoice. This lets stopVoice still be sent
     * if the button was disabled during the gesture.
     */
    private boolean isStart;

    private OnVoiceButtonListener mOnVoiceButtonListener;
    private Context mContext;

    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VoiceButton(Context context) {
        this(context, null);
        this.mContext = context;

    }

    public interface OnVoiceButtonListener {
        public void startVoice();

        public void stopVoice();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //开始录音
                changeState(CUR_VOICE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //结束录音
                if(mCurState != CANCEL_VOICE){
                    if (mCurState == CUR_VOICE) {
                        if (mOnVoiceButtonListener != null && (isStart || isEnabled())) {
                            Log.i(TAG,"==stopVoice==");
                            mOnVoiceButtonListener.stopVoice();
                            isStart = false;
                        }
                    }
                }
                // reset runs on every up or cancel event; its changeState(NOT_VOICE) sends no
                // callback.
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // mIsVoice is only set by a CUR_VOICE transition, so moves are ignored unless a
                // down event started recording.
                if (mIsVoice) {
                    if (isCancel()) {
                        changeState(CANCEL_VOICE);
                    }
                }
                break;
                default:break;
        }

        // super runs after the handling above, so isCancel reads the pressed state from before
        // this move. A finger that slides off is detected on the next move event, once View has
        // cleared the pressed state.
        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标识
     */
    public void reset() {
        changeState(NOT_VOICE);
        mIsVoice = false;
        isStart = false;
    }

    /**
     * 是否取消录音
     * @return
     */
    private boolean isCancel() {
        // View clears the pressed state when the finger moves beyond the button's bounds plus the
        // touch slop.
        if (!isPressed()) {
            return true;
        }
        return false;
    }

    /**
     * 是否取消录音
     * @param x
     * @param y
     * @return
     */
    private boolean isCancel(float x, float y) {
        if (y < getHeight() - 50 || y > getHeight() + 50) {
            return true;
        }
        return false;
    }

    /**
     * 改变录音状态
     * @param state
     */
    private void changeState(int state) {
        // Repeating the current state does nothing, so a second down event while recording does
        // not call startVoice again.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case CUR_VOICE:
                    /** 开始录音 */
                    mIsVoice = true;
                    if (mOnVoiceButtonListener != null && isEnabled()) {
                        Log.i(TAG,"==startVoice==");
                        isStart = true;
                        mOnVoiceButtonListener.startVoice();
                    }
                    break;
                case CANCEL_VOICE:
                    /** 结束录音 */
                    if (mOnVoiceButtonListener != null && (isStart || isEnabled())) {
                        Log.i(TAG, "==stopVoice==");
                        mOnVoiceButtonListener.stopVoice();
                        isStart = false;
                    }
                    break;
                default:break;
            }
        }
    }

    public  boolean isVoice(){
        return mIsVoice;
    }

    public void setOnVoiceButtonListener(OnVoiceButtonListener onVoiceButtonListener) {
        mOnVoiceButtonListener = onVoiceButtonListener;
    }
}
