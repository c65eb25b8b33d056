/*
 * Wraps a SeekBar and a TextView, both found by id among the inflated children, and keeps the text
 * label sitting above the thumb showing the progress plus an offset and an optional suffix.
 * onFinishInflate must run before the setters, because it looks up the two children and installs
 * the SeekBar listener. Each progress change and each layout pass recompute the label's start
 * margin and text, and the inner listener forwards every callback to the one set by the caller. A
 * flag can make the whole widget ignore touches.
 */
package com.dortevex.battery.cam.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortevex.battery.cam.R;

public class ShowNumSeekbar extends LinearLayout {
    private SeekBar seekBar;
    private TextView textView;
    /**
     * Display offset only: the SeekBar itself still runs from 0 to its max.
     */
    private int mMin = 0;
    private String label = "";
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    /**
     * The TextView's left margin from the layout file, captured once so every computed margin can
     * add it back after setMarginStart has overwritten the real margin.
     */
    private int textViewPaddingLeft = 0;

    public ShowNumSeekbar(Context context) {
        super(context);
    }

    public ShowNumSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowNumSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ShowNumSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSeekBar();
    }

    private void setText(String text) {
        textView.setText(text);
    }

    /**
     * 设置textView的左边间距
     * @param currProcess
     */
    private void setMarginLeftForTextView(int currProcess) {
        if (seekBar != null && textView != null) {
            LinearLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
            int w = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            float currPercent = (float) currProcess / seekBar.getMax();
            int seekbarScrollerWidth = (int) (currPercent * w);
            int leftMargin = seekbarScrollerWidth + seekBar.getPaddingEnd() - textView.getWidth() / 2 + textViewPaddingLeft;
            String text = Integer.toString(currProcess + mMin) + (TextUtils.isEmpty(label) ? "" : label);
            // Either change asks for another layout, so onLayout comes back here: an unchanged
            // label asks for none.
            if (leftMargin == params.getMarginStart() && text.contentEquals(textView.getText())) {
                return;
            }
            params.setMarginStart(leftMargin);
            setText(text);
            textView.setLayoutParams(params);
        }
    }

    /**
     * 设置最小值（默认为0）
     * 比如实际的进度为0-50，但设置了min为10， 在进度的数字显示的时候就会显示10-60；
     * 这个setMin是为了设置起始值的问题
     */
    public void setMin(int min) {
        // Not redrawn at once: the new offset shows at the next progress change or layout pass.
        mMin = min;
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setLabel(String label) {
        // Like setMin, the new suffix appears only after the next progress change or layout pass.
        this.label = label;
    }

    public void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * 设置进度值
     * @param progress 进度
     * @param isShowProgress 是否显示当前的进度的文字
     */
    public void setProgress(int progress, boolean isShowProgress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (textView != null) {
            textView.setVisibility(isShowProgress ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * @return Returns the current progress.
     */
    public int getProcess() {
        // Returns 0 before inflation has found the SeekBar.
        if (seekBar != null) {
            return seekBar.getProgress();
        }
        return 0;
    }

    private void initSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seek_bar_relative_layout_seek_bar);
        textView = (TextView) findViewById(R.id.seek_bar_relative_layout_text_view);
        textView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // Read before any setMarginStart call, so it holds the margin from the layout file.
        textViewPaddingLeft = layoutParams.leftMargin;
        if (seekBar != null && textView != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for programmatic setProgress calls as well as drags, so the label
                    // follows either.
                    setMarginLeftForTextView(progress);
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                    textView.setVisibility(VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                    textView.setVisibility(VISIBLE);
                }
            });
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Widths are zero until layout, so the label position is recomputed after every layout
        // pass; a pass that moves nothing ends there.
        setMarginLeftForTextView(getProcess());
    }

    private boolean isInterceptTouch;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While set, no child gets the event, and false tells the parent the event was not
        // consumed.
        if (isInterceptTouch) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        isInterceptTouch = interceptTouch;
    }
}
