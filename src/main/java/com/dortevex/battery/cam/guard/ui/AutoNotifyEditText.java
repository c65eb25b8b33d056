/*
 * Abstract EditText that treats its right compound drawable as a tappable icon. On each
 * ACTION_DOWN it records whether the touch lands in a padded hit box around the icon. The
 * resulting click, from performClick or from gaining focus, clears the text through the subclass
 * and then notifies the icon listener. Subclasses decide visibility and clearing and call showIcon
 * or hideIcon; setIcon must be called first for the icon to show or be hit. A debug mode logs hit
 * tests and outlines the hit box.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可以通过参数来决定是否显示右侧的清空按钮, 如果按钮存在并且点击会调用设置的图标点击监听
 */
public abstract class AutoNotifyEditText extends AppCompatEditText {

    /**
     * Default growth of the hit box, in pixels, on every side of the icon.
     */
    private static final int CLICK_PADDING = 20;

    private int mExpandAreaPadding = CLICK_PADDING;

    private Drawable mIconDrawable;
    /**
     * Set on ACTION_DOWN and cleared on focus loss; both performClick and onFocusChanged read it.
     */
    private boolean isClickInIcon;
    private Rect mIconRect;
    private View.OnClickListener mIconClickListener;
    /**
     * Selection as it stood before the latest touch event, kept for subclasses through the getters
     * below.
     */
    private int mPreSelectionStart;
    private int mPreSelectionEnd;

    public AutoNotifyEditText(Context context) {
        super(context);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // isClickInIcon is reset on the next ACTION_DOWN or when focus is lost. Until then, every
        // click clears the text and notifies the listener, and normal click handling still runs.
        if (isClickInIcon) {
            // The text is cleared before the listener runs, so the listener already sees the empty
            // field.
            clearText();
            if (mIconClickListener != null) {
                mIconClickListener.onClick(this);
            }
        }
        return super.performClick();
    }

    protected abstract boolean isIconVisible();

    protected abstract void clearText();


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Saved on every event, before super can move the cursor.
        mPreSelectionEnd = getSelectionEnd();
        mPreSelectionStart = getSelectionStart();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch points are shifted by the scroll offset to match updateRect, which works in
            // scrolled content coordinates. An icon the subclass reports as hidden never counts as
            // hit.
            isClickInIcon = isIconVisible() && clickInIcon(
                    (int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
            if (isClickInIcon) {
                mClickPoint = new Point();
                mClickPoint.x = (int) event.getX() + getScrollX();
                mClickPoint.y = (int) event.getY() + getScrollY();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);


        // A tap that gives focus to an unfocused field does not reach performClick through the
        // framework's touch handling. That is why an icon tap which brings focus is completed
        // here.
        if (focused && isClickInIcon) {
            performClick();
        } else if (!focused) {
            isClickInIcon = false;
        }
    }

    private boolean clickInIcon(int x, int y) {
        // With no icon set there is no hit, which also keeps updateRect from reading a null
        // drawable.
        if (mIconDrawable == null) {
            return false;
        }
        updateRect();
        if (openDebugMode) {
            Log.e("test", "click in (" + x + "," + y + "), rect is [" +
                    mIconRect.left + "," + mIconRect.right + "] & [" + mIconRect.top + "," + mIconRect.bottom + "]");
        }
        return mIconRect.contains(x, y);
    }


    private void updateRect() {
        // 设置输入框所放置图片的边界大小
        if (mIconRect == null) {
            mIconRect = new Rect();
        }

        // Height of the text area between the compound paddings; the icon is centred vertically
        // within it.
        int height = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        Rect offsetRect = new Rect();
        mIconDrawable.copyBounds(offsetRect);
        // Example: right minus left is 600, right padding 30, icon 48x48 and no scroll, so left is
        // 522. With a view height of 120 and compound paddings of 24 each, height is 72 and top is
        // 24 + 12 = 36.
        int left = getScrollX() + getRight() - getLeft() - getPaddingRight() - offsetRect.width();
        int top = getScrollY() + getCompoundPaddingTop() + (height - offsetRect.height()) / 2;

        // 默认点击范围
        mIconRect.left = left - mExpandAreaPadding;
        mIconRect.right = left + mIconDrawable.getIntrinsicWidth() + mExpandAreaPadding;
        mIconRect.top = top - mExpandAreaPadding;
        mIconRect.bottom = top + mIconDrawable.getIntrinsicHeight() + mExpandAreaPadding;

    }


    private Point mClickPoint;
    private Paint mDebugPaint;
    private boolean openDebugMode;

    @Override
    protected void onDraw(Canvas canvas) {
        if (openDebugMode) {
            if (mDebugPaint == null) {
                mDebugPaint = new Paint();
                mDebugPaint.setColor(Color.GREEN);
                mDebugPaint.setStrokeWidth(1);
                mDebugPaint.setStyle(Paint.Style.STROKE);
            }
            // The tap point is drawn for one frame only and then cleared.
            if (mClickPoint != null) {
                canvas.drawPoint(mClickPoint.x, mClickPoint.y, mDebugPaint);
                mClickPoint = null;
            }
            updateRect();
            canvas.drawRect(mIconRect, mDebugPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Resolves the resource and hands it to the Drawable overload.
     */
    public void setIcon(@DrawableRes int drawableRes) {
        setIcon(getResources().getDrawable(drawableRes));
    }


    public void setIcon(Drawable drawable) {
        this.mIconDrawable = drawable;
        // Bounds are set to the intrinsic size because updateRect reads the size back through
        // copyBounds. The drawable must not be null.
        this.mIconDrawable.setBounds(0, 0,
                mIconDrawable.getIntrinsicWidth(), mIconDrawable.getIntrinsicHeight());
    }

    public Drawable getIcon() {
        return mIconDrawable;
    }

    public void showIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right-hand drawable; the other three are kept, and all four get intrinsic
        // bounds. With no icon set, this behaves like hideIcon.
        drawables[2] = mIconDrawable;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void hideIcon() {
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = null;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置图标点击监听
     *
     * @param listener 监听
     */
    public void setIconClickListener(View.OnClickListener listener) {
        this.mIconClickListener = listener;
    }

    /**
     * Values saved by onTouchEvent on the latest touch event, before the framework applied it to
     * the selection.
     */
    protected int getPreSelectionEnd() {
        return mPreSelectionEnd;
    }

    protected int getPreSelectionStart() {
        return mPreSelectionStart;
    }

    /**
     * 设置点击图标区域的扩展范围, 使用 pixel(px) 作为单位
     *
     * @param value 扩展大小
     */
    public void setExpandAreaPadding(int value) {
        mExpandAreaPadding = value;
    }

    /**
     * Turns on hit-test logging and the hit-box outline in onDraw for the rest of this view's
     * life.
     */
    public void openDebugMode() {
        this.openDebugMode = true;
    }
}
