/*
 * Shows a WheelAdapter's items on the platform NumberPicker. setAdapter copies each item's text
 * into the displayed values, so picker values 0 to count-1 stand for item indexes. The cyclic flag
 * is kept in mCyclic and applied again after every adapter change. While a finger is on the wheel,
 * the given ScrollView is told not to intercept the gesture until it ends.
 */
package com.dortevex.battery.cam.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * A wheel showing the items of a WheelAdapter. When it sits in a ScrollView, a touch on the
 * wheel keeps the ScrollView from taking the gesture.
 */
public class MWheelView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private ScrollView mScrollView;
    /**
     * Stored so that setAdapter can apply it again once the new range is in place.
     */
    private boolean mCyclic = true;

    public MWheelView(Context context) {
        this(context, null);
    }

    public MWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        // Cleared first so that, while min and max change, the picker never pairs the new range
        // with the old, possibly shorter array.
        setDisplayedValues(null);
        setMinValue(0);
        // Five items give values 0 to 4; an empty adapter gives 0 to 0 with no labels, so the
        // plain number 0 shows.
        setMaxValue(Math.max(count - 1, 0));
        setDisplayedValues(count == 0 ? null : values);
        setWrapSelectorWheel(mCyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is the item index set up by setAdapter; NumberPicker reports only changes
                // made by the user, so setCurrentItem does not reach here.
                listener.onItemSelected(newVal);
            }
        });
    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollView != null) {
            int action = event.getActionMasked();
            // Interception is blocked on down and move, and released on up or cancel.
            mScrollView.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
