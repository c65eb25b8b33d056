/*
 * Single-line text field with a tinted clear icon that is shown only while the field has text and
 * empties the field when tapped. The icon sits at the line's end: the right compound-drawable slot
 * in left-to-right layouts and the left slot in right-to-left ones. The view registers itself as
 * its own touch, focus and text listener. The public listener setters only store the caller's
 * listener, which onTouch and onFocusChange call after handling the icon.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.AndroidUtil;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable mClearTextIcon;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;
    private boolean isRTL;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    private void init(Context context) {
        isRTL = AndroidUtil.isRTL();
        Drawable tmpDrawable = ContextCompat.getDrawable(context,
                R.drawable.closed_icon);

        mClearTextIcon = DrawableCompat.wrap(tmpDrawable);
        DrawableCompat.setTint(mClearTextIcon, getCurrentHintTextColor());
        // The bounds form a square whose side is the icon's intrinsic height.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicHeight(), mClearTextIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // Calls the super setters directly, because the overridden setters would only store this
        // view as the forwarded listener and leave the icon handling unregistered.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setMaxLines(1);
        if (isRTL) {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(getText().length() > 0);
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // Despite its name, paddingRight holds the x coordinate where the icon's hit area starts.
        // Left-to-right example: width 600, right padding 20 and icon width 48 give 600 - 20 - 48
        // = 532, so touches with x above 532 hit the icon.
        int paddingRight;
        if (isRTL) {
            paddingRight = getPaddingLeft();
        } else {
            paddingRight = getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth();
        }
        // Touches inside the icon area are consumed for every action, so the field does not react
        // to them as well. Only ACTION_UP clears the text and any error shown.
        if (mClearTextIcon.isVisible()) {
            if (isRTL) {
                if (x > paddingRight && x < paddingRight + mClearTextIcon.getIntrinsicWidth()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.setError(null);
                        setText("");

                    }
                    return true;
                }
            } else {
                if (x > paddingRight) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.setError(null);
                        setText("");

                    }
                    return true;
                }
            }
        }
        // All other touches go to the caller's listener; returning false lets the normal
        // text-editing handling run.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(v, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the icon in step with the text, including text set in code, such as the empty
        // string set from onTouch.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        // Returns early if the icon has not been created yet.
        if (mClearTextIcon == null) {
            return;
        }

        mClearTextIcon.setVisible(visible, false);

        Drawable[] compoundDrawables = getCompoundDrawables();

        Drawable right;

        Drawable left;
        // Only the end-side slot is rewritten, and hiding the icon sets that slot to null, so a
        // drawable placed there from elsewhere is removed.
        if (isRTL) {
            left = visible ? mClearTextIcon : null;
            right = compoundDrawables[2];
        } else {
            left = compoundDrawables[0];
            right = visible ? mClearTextIcon : null;
        }
        setCompoundDrawables(
                left,
                compoundDrawables[1],
                right,
                compoundDrawables[3]
        );

    }
}
