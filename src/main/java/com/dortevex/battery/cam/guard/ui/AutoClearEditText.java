/*
 * EditText whose trailing clear icon shows only while the field is focused and its text is longer
 * than mThresholdLength. Tapping the icon empties the field through the base class's click
 * handling. Text changes and focus changes both re-run the same length check. isIconVisible
 * repeats that check, so a tap counts as an icon tap only while the icon could be showing.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 带有右侧的清空内容按钮的EditText, 当输入的文字超过一定长度后(mThresholdLength), 出现清空按钮, 并且提供
 * {@link #setThresholdLength}方法用于设定指定长度
 */
public class AutoClearEditText extends AutoNotifyEditText {

    /**
     * Defaults to 0, so any non-empty text shows the icon. With a value of 3, "abcd" (4 chars)
     * shows it and "abc" hides it, since the test is strictly greater.
     */
    private int mThresholdLength;

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context) {
        super(context);
    }

    public void setThresholdLength(int thresholdLength) {
        this.mThresholdLength = thresholdLength;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text.length() > mThresholdLength && isFocused()) {
            showIcon();
        } else {
            hideIcon();
        }
    }


    @Override
    protected boolean isIconVisible() {
        CharSequence text = getText();
        return text != null && text.length() > mThresholdLength && isFocused();
    }

    @Override
    protected void clearText() {
        // Passing null leaves the field empty.
        setText(null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 当默认文字超过阈值并且获取了焦点时也应该显示
        CharSequence text = getText();
        if (focused && text != null && text.length() > mThresholdLength) {
            showIcon();
        } else {
            hideIcon();
        }
        // The icon state is set before super runs, because the base class may fire the icon click
        // on focus gain.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
