/*
 * A push-to-talk image button. Pressing it calls startVoice on the listener. Releasing it,
 * cancelling the gesture or sliding outside its bounds calls stopVoice, but only once per press,
 * because mIsSpeaking is cleared after the first stop. A release also performs a click.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dortevex.cambase.log.MLog;

public class VoiceButton extends AppCompatImageView {

    private static final String TAG = "VoiceButton";

    /**
     * Set on every ACTION_DOWN, even without a listener, and cleared by stopVoice through reset. A
     * stop is reported only while this is true.
     */
    private boolean mIsSpeaking;

    private OnVoiceButtonListener mOnVoiceButtonListener;
    
    /**
     * The time of the last ACTION_DOWN, used by ACTION_UP to decide whether to perform a click.
     */
    private long mStartTime;
    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because isTouchPointInView compares them with
        // getLocationOnScreen.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                // startVoice below fires only when the button is enabled, yet mIsSpeaking is set
                // regardless.
                mIsSpeaking = true;
                mStartTime = System.currentTimeMillis();
                if (mOnVoiceButtonListener != null && isEnabled()){
                    Log.i(TAG, "== startVoice== ");
                    mOnVoiceButtonListener.startVoice();
                }
                // Returning true on down is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                // Stop talking once the finger leaves the button
                if(!isTouchPointInView(x, y)){
                    stopVoice();
                }
                return true;
            // stopVoice runs before performClick, so the stop callback is sent before any click
            // listener, such as onTalkbackClick in the bottom view binding.
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                stopVoice();
                // A click is performed only when at least one millisecond has passed since
                // ACTION_DOWN; a press and release within the same millisecond produces no click.
                if (System.currentTimeMillis() - mStartTime > 0){
                    performClick();
                }
                return true;
            // Unlike the other cases, cancel breaks out to the superclass handler and returns its
            // result.
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "ACTION_CANCEL");
                stopVoice();
                break;
        }
        boolean res =  super.onTouchEvent(event);
        MLog.i(TAG, "res = " + res);
        return res;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    public void reset(){
        mIsSpeaking = false;
    }

    /**
     * The bounds check is inclusive on all four edges and uses the measured size. For example, a
     * view at (100, 200) that is 50 by 40 accepts x in 100..150 and y in 200..240.
     */
    private boolean isTouchPointInView(int x, int y){
        int[] location = new int[2];
        getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + getMeasuredWidth();
        int bottom = top + getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Calls reset even when no callback is sent, so repeated MOVE events outside the view after
     * the first stop do nothing.
     */
    private void stopVoice(){
        MLog.i(TAG, "isSpeaking = " + mIsSpeaking + ", listener = " + mOnVoiceButtonListener + ", enable = " + isEnabled());
        if (mIsSpeaking && mOnVoiceButtonListener != null && isEnabled()){
            Log.i(TAG, "== stopVoice==");
            mOnVoiceButtonListener.stopVoice();
        }

        reset();
    }

    /**
     * True from ACTION_DOWN until the next stop or reset.
     */
    public boolean isVoice(){
        return mIsSpeaking;
    }

    public void setOnVoiceButtonListener(OnVoiceButtonListener listener){
        this.mOnVoiceButtonListener = listener;
    }

    public interface OnVoiceButtonListener{
        void startVoice();

        void stopVoice();
    }
}
