/*
 * A ViewPager whose swipe paging can be switched off at run time.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/*
 * 禁止ViewPager左右滑动
 * scrollable为false时不拦截触摸事件
 * */
public class TrickViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager acts like a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;
    public TrickViewPager(Context context) {
        super(context);
    }

    public TrickViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuits on false, so the superclass never sees the event; an exception from
            // the superclass check is printed and the event is treated as intercepted.
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
