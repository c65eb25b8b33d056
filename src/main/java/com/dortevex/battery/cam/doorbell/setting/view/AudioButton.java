/*
 * A fixed-size circular View records a short clip while it is held, then toggles playback on later
 * taps, passing the actual recording and playback to the shared VDBAudioWav instance. Touch events
 * drive a small state machine: INITIAL to RECORDING, then to RECORD_SUCCESS or back to INITIAL,
 * then PLAYING and PAUSE in turn. onDraw picks what to paint from the current state. A Runnable
 * reposted every 50 ms advances countTime while recording, redraws the progress arc and ends the
 * recording at the 10 s limit. Input is ignored until setAudioEnable(true), and the
 * OnAudioRecordListener must be set before then, since most transitions call it without a null
 * check.
 */
package com.dortevex.battery.cam.doorbell.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.util.VDBAudioWav;
import com.dortevex.cambase.util.ScreenUtils;

/**
 * 录制音频的按钮
 */
public class AudioButton extends View
{
    /**
     * Used both as the measured width and height and as the diameter of the background circle.
     */
    private final int MAX_WIDTH;// 最大宽度
    private final int INNER_CIRCLE_RADIUS;// 内圆半径
    public static final int STATE_INITIAL = 0;       // 初始状态
    public static final int STATE_RECORDING = 1;     // 录制状态
    public static final int STATE_RECORD_SUCCESS = 2; // 录制成功
    public static final int STATE_PLAYING = 3;        // 播放状态
    public static final int STATE_PAUSE = 4;        // 暂停状态
    /**
     * Kept as a float so countTime / MAX_AUDIO_TIME divides in floating point; with two ints the
     * arc would stay at 0 degrees until the limit.
     */
    private static final float MAX_AUDIO_TIME = 10 * 1000; // 最长录制时间
    private static final int MIN_AUDIO_TIME = 3 * 1000; // 最短音频时间
    /**
     * Tick period of progressTimer; countTime grows by exactly this much per tick, so the 10000 ms
     * limit takes 200 ticks.
     */
    private static final int INVALIDATE_TIME = 50;//按钮刷新的毫秒数
    private int CIRCLE_STROKE;// 描边宽度
    // 画笔
    private Paint bgPaint, innerCirclePaint, bitmapPaint, outArcPaint;

    // 画笔颜色
    private int bgColorNormal, bgColorRecording;
    private int innerCircleNormalColor, innerCircleRecordingColor;
    private int outArcColor;
    // 中心坐标
    private int centerX, centerY;
    private float progress = 0;// 圆弧的进度
    /**
     * Milliseconds counted by timer ticks, not read from a clock.
     */
    private int countTime = 0;// 录制时间
    private int state = 0;// 录制状态
    private String audioFilePath;//录音路径

    private Bitmap playBitmap, stopBitmap;
    private OnAudioRecordListener onAudioRecordListener;

    private String TAG = "AudioRecorderButton";
    private VDBAudioWav vdbAudio;

    /**
     * Gates both onTouchEvent and startRecord; false until setAudioEnable(true) is called.
     */
    private boolean mAudioRecordEnable = false;//录音按钮是否可点

    public AudioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once, at construction, for the current display density.
        MAX_WIDTH = ScreenUtils.dip2px(getContext(), 80);
        INNER_CIRCLE_RADIUS = ScreenUtils.dip2px(getContext(), 30);
        CIRCLE_STROKE = ScreenUtils.dip2px(getContext(), 2);
        init();
    }

    public AudioButton(Context context) {
        this(context, null);
    }

    public AudioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        bgPaint = new Paint();
        innerCirclePaint = new Paint();
        outArcPaint = new Paint();
        bitmapPaint = new Paint();
        bgColorNormal = getResources().getColor(R.color.color_EBF0F5);
        bgColorRecording = getResources().getColor(R.color.color_D2DCE6);
        innerCircleNormalColor = getResources().getColor(R.color.color_FA320A);
        innerCircleRecordingColor = getResources().getColor(R.color.color_3C5064);
        outArcColor = getResources().getColor(R.color.color_3C5064);

        playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vdb_icon_recording_pause_t);
        stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vdb_icon_recording_play_t);

        bgPaint.setColor(bgColorNormal);
        bgPaint.setStyle(Paint.Style.FILL);

        innerCirclePaint.setColor(innerCircleNormalColor);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        outArcPaint.setColor(outArcColor);
        outArcPaint.setStyle(Paint.Style.STROKE);
        outArcPaint.setStrokeWidth(CIRCLE_STROKE);
        outArcPaint.setAntiAlias(true);

        // A single instance is shared, so this callback replaces any callback registered earlier;
        // playback completion moves the button to PAUSE through stopPlay.
        vdbAudio = VDBAudioWav.getInstance();
    
        vdbAudio.setCallBack(new VDBAudioWav.AudioPlayCallBack() {
            @Override
            public void onCompletion() {
                stopPlay();
            }
        });
    }

    /**
     * Passed on to the recorder so that recording and playback use the same file.
     */
    public void setAudioFilePath(String path) {
        audioFilePath = path;
        if (null != vdbAudio) {
            vdbAudio.setAudioFilePath(audioFilePath);
        }
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onMeasure always reports a MAX_WIDTH square, so the center is normally MAX_WIDTH / 2 on
        // both axes.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super computed; parent constraints and layout params never change the
        // size.
        setMeasuredDimension(MAX_WIDTH, MAX_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        if (state == STATE_INITIAL) {
            // 绘制背景色
            bgPaint.setColor(bgColorNormal);
            innerCirclePaint.setColor(innerCircleNormalColor);
            canvas.drawCircle(centerX, centerY, MAX_WIDTH / 2,
                    bgPaint);
            canvas.drawCircle(centerX, centerY, INNER_CIRCLE_RADIUS,
                    innerCirclePaint);
        } else if (state == STATE_RECORDING) {
            bgPaint.setColor(bgColorRecording);
            innerCirclePaint.setColor(innerCircleRecordingColor);
            canvas.drawCircle(centerX, centerY, MAX_WIDTH / 2,
                    bgPaint);
            canvas.drawCircle(centerX, centerY, INNER_CIRCLE_RADIUS,
                    innerCirclePaint);
            // 画外圆环
            // 矩形
            RectF oval = new RectF(CIRCLE_STROKE / 2, CIRCLE_STROKE / 2, MAX_WIDTH - CIRCLE_STROKE / 2, MAX_WIDTH - CIRCLE_STROKE / 2);
            // Sweep grows with recorded time, for example 2500 ms gives 2500 / 10000 * 360 = 90
            // degrees.
            progress = countTime / MAX_AUDIO_TIME * 360;
            // 旋转画布，默认从0度（右侧）开始，逆时针旋转90度使圆弧从顶部开始
            canvas.rotate(-90, centerX, centerY);
            // 画出进度
            canvas.drawArc(oval, 0, progress, false, outArcPaint);
            canvas.save();
        } else if (state == STATE_RECORD_SUCCESS) {
            // Icons are drawn unscaled from the top-left corner; RECORD_SUCCESS and PAUSE show the
            // same bitmap.
            canvas.drawBitmap(playBitmap, 0, 0, bitmapPaint);
        } else if (state == STATE_PLAYING) {
            canvas.drawBitmap(stopBitmap, 0, 0, bitmapPaint);
        } else if (state == STATE_PAUSE) {
            canvas.drawBitmap(playBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while disabled still consumes the gesture, so views underneath get no
        // touches.
        if (!mAudioRecordEnable) return true;
        switch (event.getAction())

        {
            // After a recording, a press in RECORD_SUCCESS or PAUSE falls through to the else
            // branch and starts playback.
            case MotionEvent.ACTION_DOWN:
                // 开始录制
                if (state == STATE_INITIAL) {
                    countTime = 0;
                    startRecord();
                } else if (state == STATE_PLAYING) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            // Only a press that is still recording reacts to release or cancel; in every other
            // state the gesture ends here.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent: UP state: " + state);
                // 结束录制
                if (state == STATE_RECORDING) {
                    // Strictly greater: a release after exactly 60 ticks (3000 ms) still takes the
                    // too-short branch.
                    if(countTime > MIN_AUDIO_TIME){
                        stopRecord();
                    }else {
                        // A short recording stops the recorder and the timer without
                        // onRecordSuccess, so the listener gets only onRecordError, and the button
                        // goes back to INITIAL.
                        vdbAudio.stopRecord();
                        removeCallbacks(progressTimer);
                        onAudioRecordListener.onRecordError();
                        resetRecorder();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * State and onRecordStart change only on a fresh start from INITIAL with countTime at zero,
     * while the recorder and timer are started whenever recording is enabled.
     */
    private void startRecord() {
        if (mAudioRecordEnable) {
            if(state == STATE_INITIAL && countTime == 0){
                state = STATE_RECORDING;
                onAudioRecordListener.onRecordStart();
            }

            vdbAudio.startRecord();
            // The first tick fires 50 ms after the press.
            postDelayed(progressTimer, INVALIDATE_TIME);
        }
    }

    /**
     * countTime is cleared so the next recording's arc starts from zero, and state becomes
     * RECORD_SUCCESS, which also stops any tick already running from reposting itself.
     */
    private void stopRecord(){
        state = STATE_RECORD_SUCCESS;
        countTime = 0;
        vdbAudio.stopRecord();
        onAudioRecordListener.onRecordSuccess();
        postInvalidate();
        removeCallbacks(progressTimer);
    }

    private void startPlay() {
        state = STATE_PLAYING;
        onAudioRecordListener.onPlayAudio();
        vdbAudio.startPlay();
        postInvalidate();
    }

    /**
     * Also called from the recorder's completion callback; unlike the other transitions it checks
     * the listener for null.
     */
    public void stopPlay(){
        state = STATE_PAUSE;
        if (null != onAudioRecordListener) {
            onAudioRecordListener.onPauseAudio();
        }
        vdbAudio.stopPlay();
        postInvalidate();
    }

    /**
     * 重置录制按钮状态
     */
    public void resetRecorder(){
        // Returns to INITIAL so that the next press records again; it stops playback but does not
        // touch the recorder or the timer.
        state = STATE_INITIAL;
        countTime = 0;
        vdbAudio.stopPlay();
        
        postInvalidate();
    }

    /**
     * Each run adds 50 ms and reposts itself while under the limit; after 200 ticks countTime is
     * 10000, so the 201st run calls stopRecord instead.
     */
    Runnable progressTimer = new Runnable() {

        @Override
        public void run() {
            if (countTime < MAX_AUDIO_TIME) {
                countTime += INVALIDATE_TIME;
                // A run that is already queued when stopRecord sets RECORD_SUCCESS still adds to
                // countTime but neither redraws nor reposts.
                if (state != STATE_RECORD_SUCCESS) {
                    // 绘制进度
                    postInvalidate();
                    // 循环
                    postDelayed(this, INVALIDATE_TIME);
                }
            } else {
                // Finishes with onRecordSuccess even if the finger is still down; the later
                // ACTION_UP sees RECORD_SUCCESS and does nothing.
                stopRecord();
            }
        }
    };

    /**
     * 设置录音按钮是否可点
     */
    public void setAudioEnable(boolean enable) {
        mAudioRecordEnable = enable;
    }

    /**
     * Each callback is fired from the matching state transition above; onRecordError is fired only
     * when a press is released before the minimum length.
     */
    public interface OnAudioRecordListener {
        /**
         * 开始录制
         */
        void onRecordStart();

        /**
         * 录制成功
         */
        void onRecordSuccess();

        /**
         * 播放音频
         */
        void onPlayAudio();

        /**
         * 暂停播放
         */
        void onPauseAudio();

        /**
         * 录制失败
         */
        void onRecordError();
    }

    /**
     * Must be set before setAudioEnable(true), since the start, success, play and error paths call
     * it without a null check.
     */
    public void setOnAudioRecordListener(OnAudioRecordListener onAudioRecordListener) {
        this.onAudioRecordListener = onAudioRecordListener;
    }
}
