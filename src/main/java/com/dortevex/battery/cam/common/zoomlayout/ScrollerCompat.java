/*
 * Puts Android's two platform scrollers behind one abstract API, so callers can run fling
 * animations without checking the API level themselves. getScroller picks the implementation from
 * Build.VERSION.SDK_INT, and each subclass forwards every call to the one platform scroller it
 * owns. A caller starts motion with fling, then calls computeScrollOffset on each frame and reads
 * getCurrX and getCurrY while it returns true; forceFinished stops the motion early. Both
 * subclasses call the eight-argument platform fling, so overX and overY are accepted but not
 * applied.
 */
package com.dortevex.battery.cam.common.zoomlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * Base class for scrolling, to decide whether to use {@link OverScroller} introduced in Android API 9 or use
 * {@link Scroller}
 */
public abstract class ScrollerCompat {
    /**
     * Advances the motion to the current time and returns true while it is still running, so it
     * must be called before reading getCurrX and getCurrY on each frame.
     */
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX,
                               int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();

    /**
     * Decides on each call: API levels below 9 get the Scroller-backed class, and every later
     * level gets the OverScroller-backed one.
     */
    public static ScrollerCompat getScroller(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return new PreGingerScroller(context);
        } else {
            return new GingerScroller(context);
        }
    }

    private static class PreGingerScroller extends ScrollerCompat {
        Scroller scroller;

        public PreGingerScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY, int overX,
                          int overY) {
            // Scroller's fling has no overscroll arguments, so overX and overY are not used on
            // this path.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
                    minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean isFinished() {
            return scroller.isFinished();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

    }

    /**
     * The annotation only tells lint that this class needs API 9; the version check in getScroller
     * is what keeps it from being created on older levels.
     */
    @TargetApi(9)
    private static class GingerScroller extends ScrollerCompat {
        OverScroller scroller;

        public GingerScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY, int overX,
                          int overY) {
            // OverScroller's eight-argument fling is used here, so this path also ignores overX
            // and overY.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
                    minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean isFinished() {
            return scroller.isFinished();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

    }
}
