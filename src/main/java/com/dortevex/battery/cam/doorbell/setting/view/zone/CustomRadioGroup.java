/*
 * Lays out radio buttons left to right and wraps them onto a new line when the next one would not
 * fit inside the width and padding. The constructor reads a width-to-height ratio and a row count
 * from XML. When the ratio is set, onMeasure forces each child into a fixed slot so that
 * mRowNumber children share each line. onMeasure adds up line widths and heights to size the
 * group, and onLayout repeats the same wrap test against the final width to place each child, so
 * the two wrap rules must stay matched.
 */
package com.dortevex.battery.cam.doorbell.setting.view.zone;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.dortevex.battery.cam.R;

public class CustomRadioGroup extends RadioGroup {

    /**
     * Width divided by height for every child; 0 turns off the fixed slot sizing in onMeasure.
     */
    private float mRatio;
    /**
     * How many children share one line's inner width when mRatio is set; read as an int but stored
     * as a float, so the division in onMeasure is done in floating point before the cast to int.
     */
    private float mRowNumber;

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The row count defaults to 2. The width-to-height ratio defaults to 0, which keeps each
        // child's own measured size.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.VDBCustomRadioGroup);
        mRatio = ta.getFloat(R.styleable.VDBCustomRadioGroup_vcrg_b_ratio, 0f);
        mRowNumber = ta.getInt(R.styleable.VDBCustomRadioGroup_vcrg_a_rowNumber, 2);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得它的父容器为它设置的测量模式和大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // Gives each child its natural size first; the ratio branch below measures it again with
        // exact specs, replacing that size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;

        int cCount = getChildCount();

        // 遍历每个孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // RadioGroup's own layout params extend MarginLayoutParams, so this cast holds for
            // children added through the group.
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 获取子View占据的宽度和高度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each child gets the width inside the padding / rowNumber minus its side margins, and
            // height = width / ratio. For example, with width 600, no padding, 2 rows, margins
            // 10+10 and ratio 2, the child is 280 by 140.
            if (mRatio != 0f) {
                childWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight()) / mRowNumber
                        - lp.leftMargin - lp.rightMargin);
                // 高度根据比例计算
                childHeight = (int) (childWidth / mRatio);
                lp.width = childWidth;
                lp.height = childHeight;
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }

            // 得到该子View的布局参数
            MarginLayoutParams lpn = (MarginLayoutParams) child
                    .getLayoutParams();
            // 获得子View中的占据的空间宽度
            int childW = childWidth + lpn.leftMargin + lpn.rightMargin;
            // 获得子View中的占据的空间高度
            int childH = childHeight + lpn.topMargin + lpn.bottomMargin;
            // 判断将当前子View的宽和行的宽相加后是否超过父容器的宽度
            if (lineWidth + childW+ getPaddingLeft() + getPaddingRight() > widthSize) {
                // 说明需要进行换行了 上一行的宽度与当前最大宽度比较，取其大者
                width = Math.max(lineWidth, width);
                // Using the example above, 300-wide slots in a width of 600 give line widths of
                // 300 and then 600, which still fit; the third child would reach 900, so it starts
                // a new line.
                lineWidth = childW;
                // 将行的高赋予高累加进height
                height += lineHeight;
                // 而新一行的高度等于下一个子View的高度
                lineHeight = childH;
            } else {
                lineWidth += childW;
                // 不换行时，当前行行高取当前行行高和该子View高度的较大值
                lineHeight = Math.max(lineHeight, childH);
            }
            // The last line never triggers a wrap, so its height and width are added here; with no
            // children the loop never runs and only the padding is left.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
            // Writes the params back to the child, including the exact width and height set in the
            // ratio branch.
            child.setLayoutParams(lp);
        }
        width = getPaddingLeft() + getPaddingRight() + width;
        height = getPaddingTop() + getPaddingBottom() + height;

        // 宽度为精确值时使用父容器给定的宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            // An exact size from the parent replaces the computed content size; in the other modes
            // the size is the content plus padding.
            width = widthSize;
        }
        // 高度为精确值时使用父容器给定的高度
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Places children using the same wrap rule as onMeasure, but tests against the laid-out width
     * r - l; rowLeft starts at the left padding, which matches onMeasure adding the padding to
     * lineWidth.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        // 记录当前的（左，上）坐标
        int rowLeft = getPaddingLeft();
        int rowTop = getPaddingTop();
        // 当前行的最大高度
        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            // 超出当前ViewGroup的宽度时换行
            if (lp.leftMargin + rowLeft + view.getMeasuredWidth() + lp.rightMargin
                    + getPaddingRight() > r - l) {
                rowLeft = getPaddingLeft();
                rowTop += lineHeight;
                // A new line's height starts from the child that opened it, margins included.
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // Margins offset the child inside its slot, and rowLeft then moves past the whole
            // slot, so the next child starts after this one's right margin.
            int left = lp.leftMargin + rowLeft;
            int top = lp.topMargin + rowTop;
            view.layout(left,
                    top,
                    view.getMeasuredWidth() + left,
                    view.getMeasuredHeight() + top
            );
            // 累计当前行已占用的宽度
            rowLeft += lp.leftMargin + view.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
