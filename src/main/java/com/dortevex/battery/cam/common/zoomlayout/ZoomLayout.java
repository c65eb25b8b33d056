/*
 * Intercepts every touch in dispatchTouchEvent and feeds it to a ScaleGestureDetector for pinches,
 * a GestureDetector for taps and double taps, and trackPan for one-finger moves, before the
 * children get it. Zoom and pan both act on the view's own scale and translation, with the pivot
 * at the top left. Every change ends in keepInside, which clamps the translation so scaled content
 * covers the layout or sits centred in it. Listeners are called from copies of their lists, so a
 * listener may add another while being called. An animated setScale drives the same applyScale
 * through a ValueAnimator, without calling zoom listeners.
 */
package com.dortevex.battery.cam.common.zoomlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that the user zooms with two fingers, pans with one while zoomed, and taps. The zoom
 * is the layout's own transform (pivot at its top left), so getMatrix() maps its content to the
 * place it is shown; the parent clips what lies outside. Tap points are in the layout's own,
 * unzoomed coordinates.
 */
public class ZoomLayout extends FrameLayout {

    /**
     * This is the length of an animated setScale, in milliseconds.
     */
    private static final long ANIMATION_MS = 200;

    public interface OnTapListener {
        /**
         * The return values of all tap listeners are OR-ed together, and every listener is called
         * even after one returns true.
         */
        boolean onTap(ZoomLayout zoomLayout, TapInfo info);
    }

    public interface OnDoubleTapListener {
        boolean onDoubleTap(ZoomLayout zoomLayout, TapInfo info);
    }

    public interface OnPanListener {
        void onPanBegin(ZoomLayout zoomLayout);

        void onPan(ZoomLayout zoomLayout);

        void onPanEnd(ZoomLayout zoomLayout);
    }

    public interface OnZoomListener {
        void onZoomBegin(ZoomLayout zoomLayout, float scale);

        void onZoom(ZoomLayout zoomLayout, float scale);

        void onZoomEnd(ZoomLayout zoomLayout, float scale);
    }

    /** Where a tap landed, in the layout's unzoomed coordinates. */
    public static class TapInfo {
        private final float mX;
        private final float mY;

        TapInfo(float x, float y) {
            mX = x;
            mY = y;
        }

        public float getX() {
            return mX;
        }

        public float getY() {
            return mY;
        }
    }

    private final List<OnTapListener> mTapListeners = new ArrayList<>();
    private final List<OnDoubleTapListener> mDoubleTapListeners = new ArrayList<>();
    private final List<OnPanListener> mPanListeners = new ArrayList<>();
    private final List<OnZoomListener> mZoomListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * applyScale clamps the scale to these bounds. Panning needs the scale to be above mMinScale.
     */
    private float mMinScale = 1f;
    private float mMaxScale = 3f;
    private boolean mAllowZoom = true;
    /**
     * This records whether onPanBegin was sent for the current gesture, so begin and end are each
     * sent once.
     */
    private boolean mPanning;
    /**
     * This is the finger's last raw screen position. It is NaN after a pointer lifts in a
     * multi-touch gesture, meaning no position is known until the next move.
     */
    private float mLastRawX;
    private float mLastRawY;
    /**
     * The running animation of setScale is kept so a new setScale can cancel it first.
     */
    private ValueAnimator mAnimator;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the pivot at the top left, local point x shows at x * scale + translationX, which
        // applyScale and clamp rely on.
        setPivotX(0);
        setPivotY(0);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for GestureDetector to keep reporting taps
                // and double taps for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once no second tap followed, so a double tap
                // does not also produce single taps.
                TapInfo info = new TapInfo(e.getX(), e.getY());
                boolean handled = false;
                for (OnTapListener listener : new ArrayList<>(mTapListeners)) {
                    handled |= listener.onTap(ZoomLayout.this, info);
                }
                return handled;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With zoom off, double taps are not passed to listeners at all.
                if (!mAllowZoom) {
                    return false;
                }
                TapInfo info = new TapInfo(e.getX(), e.getY());
                boolean handled = false;
                for (OnDoubleTapListener listener : new ArrayList<>(mDoubleTapListeners)) {
                    handled |= listener.onDoubleTap(ZoomLayout.this, info);
                }
                return handled;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false refuses the pinch, so no onScale or onScaleEnd follows. A pinch
                // already under way is not stopped by setAllowZoom.
                if (!mAllowZoom) {
                    return false;
                }
                for (OnZoomListener listener : new ArrayList<>(mZoomListeners)) {
                    listener.onZoomBegin(ZoomLayout.this, getScale());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it is multiplied onto the
                // current scale: 1.5 * 1.1 = 1.65, then clamped.
                applyScale(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                for (OnZoomListener listener : new ArrayList<>(mZoomListeners)) {
                    listener.onZoom(ZoomLayout.this, getScale());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                for (OnZoomListener listener : new ArrayList<>(mZoomListeners)) {
                    listener.onZoomEnd(ZoomLayout.this, getScale());
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scale detector sees each event before trackPan, so trackPan's isInProgress check
        // reflects this event.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        trackPan(ev);
        // Children still receive each event, but the layout returns true whatever they do, so it
        // keeps getting the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** One finger moves a zoomed-in layout; raw coordinates, since the layout itself moves. */
    private void trackPan(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawX = ev.getRawX();
                mLastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger, a known last position, no pinch under way,
                // and the layout zoomed past mMinScale.
                if (ev.getPointerCount() == 1 && !Float.isNaN(mLastRawX) && !mScaleDetector.isInProgress() && getScale() > mMinScale) {
                    if (!mPanning) {
                        mPanning = true;
                        for (OnPanListener listener : new ArrayList<>(mPanListeners)) {
                            listener.onPanBegin(this);
                        }
                    }
                    // Raw screen deltas are used because local coordinates shift with the
                    // translation itself. Moving 30 px right adds 30 to translationX before
                    // keepInside clamps it.
                    setTranslationX(getTranslationX() + ev.getRawX() - mLastRawX);
                    setTranslationY(getTranslationY() + ev.getRawY() - mLastRawY);
                    keepInside();
                    for (OnPanListener listener : new ArrayList<>(mPanListeners)) {
                        listener.onPan(this);
                    }
                }
                // The position is updated on every move, panned or not, so a pan that starts later
                // does not jump by the distance already moved.
                mLastRawX = ev.getRawX();
                mLastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onPanEnd is sent only if onPanBegin was.
                if (mPanning) {
                    mPanning = false;
                    for (OnPanListener listener : new ArrayList<>(mPanListeners)) {
                        listener.onPanEnd(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger's position is taken from its next move.
                mLastRawX = Float.NaN;
                mLastRawY = Float.NaN;
                break;
            default:
                break;
        }
    }

    /** Sets the scale, keeping the point (focusX, focusY) of the unzoomed layout in place. */
    private void applyScale(float scale, float focusX, float focusY) {
        // The scale is clamped first; for example, 4 with a maximum of 3 becomes 3.
        float newScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        float oldScale = getScale();
        // The focus point shows at focus * scale + translation, and shifting the translation by
        // (old - new) * focus keeps that fixed. For focus 100 going from scale 1 to 2, translation
        // goes 0 to -100, and 100 * 2 - 100 = 100 as before.
        setTranslationX(getTranslationX() + (oldScale - newScale) * focusX);
        setTranslationY(getTranslationY() + (oldScale - newScale) * focusY);
        setScaleX(newScale);
        setScaleY(newScale);
        keepInside();
    }

    /** Keeps the zoomed content over the layout's own area, or centred on it when smaller. */
    private void keepInside() {
        float scale = getScale();
        setTranslationX(clamp(getTranslationX(), getWidth(), scale));
        setTranslationY(clamp(getTranslationY(), getHeight(), scale));
    }

    private static float clamp(float translation, int size, float scale) {
        // extra is the layout size minus the scaled size. For size 1000 at scale 2 it is -1000, so
        // the translation stays in [-1000, 0] and the content edges never come inside the layout.
        // At scale 0.5 extra is 500, and the content is centred at 250 whatever the translation.
        float extra = size - size * scale;
        if (extra >= 0) {
            return extra / 2f;
        }
        return Math.max(extra, Math.min(0, translation));
    }

    public float getScale() {
        // applyScale sets both axes to the same value, so scaleX stands for both.
        return getScaleX();
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    /** Scales about the centre of the layout. */
    public void setScale(float scale, boolean animate) {
        // Before layout, width and height are 0, so the focus is the top left.
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    public void setScale(final float scale, final float focusX, final float focusY, boolean animate) {
        // The running animation is cancelled first, so it cannot overwrite the new scale on its
        // next frame.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate) {
            applyScale(scale, focusX, focusY);
            return;
        }
        // The animation starts from the current scale. Each frame goes through applyScale, which
        // clamps, so an out-of-range target ends at the bound.
        mAnimator = ValueAnimator.ofFloat(getScale(), scale);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale((Float) animation.getAnimatedValue(), focusX, focusY);
            }
        });
        mAnimator.start();
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        // Raising the minimum above the current scale moves the scale up at once, about the centre
        // and without animation; setMaxScale does the same downward.
        if (getScale() < minScale) {
            setScale(minScale);
        }
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        if (getScale() > maxScale) {
            setScale(maxScale);
        }
    }

    public boolean isAllowZoom() {
        return mAllowZoom;
    }

    public void setAllowZoom(boolean allowZoom) {
        // The flag is read when a pinch or double tap begins. Panning an already zoomed layout is
        // not affected.
        mAllowZoom = allowZoom;
    }

    public void addOnTapListener(OnTapListener listener) {
        mTapListeners.add(listener);
    }

    public void addOnDoubleTapListener(OnDoubleTapListener listener) {
        mDoubleTapListeners.add(listener);
    }

    public void addOnPanListener(OnPanListener listener) {
        mPanListeners.add(listener);
    }

    public void addOnZoomListener(OnZoomListener listener) {
        mZoomListeners.add(listener);
    }
}
