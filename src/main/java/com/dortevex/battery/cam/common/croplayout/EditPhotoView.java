/*
 * Box edges are kept in image pixels. scaleX and scaleY map them to view pixels for drawing and
 * hit tests, and finger offsets are divided by the same factors before drag applies them. On DOWN,
 * pick chooses the box and part and mStart records the box's edges. MOVE past the touch slop calls
 * drag, and UP reports a tap only if nothing moved. mActiveIdx is shared by drawing, picking,
 * dragging and removal, and initView must run before addBox.
 */
package com.dortevex.battery.cam.common.croplayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dortevex.battery.cam.common.croplayout.handler.OnBoxChangedListener;
import com.dortevex.battery.cam.common.croplayout.model.ColorInfo;
import com.dortevex.battery.cam.common.croplayout.model.ScalableBox;

/**
 * Draws the boxes of an EditableImage over the picture, scaled to the view. While editable, the
 * user drags a box to move it or a corner to resize it; the touched box becomes the active one
 * and is drawn on top. Each change is reported with the box's index and its edges in image
 * pixels. A tap that moves nothing goes to the OnTapListener.
 */
public class EditPhotoView extends View {

    /**
     * Called for a touch that ended without passing the touch slop, whether or not the view is
     * editable.
     */
    public interface OnTapListener {
        void onTap(View view);
    }

    /**
     * Half the side of each corner's square touch zone, in dp; the drawn handle reaches only a
     * quarter of this from the corner.
     */
    private static final float CORNER_DP = 24;
    /**
     * Smallest width and height that a resize leaves, counted in image pixels.
     */
    private static final float MIN_SIZE_PX = 20;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint();
    private final float mCornerTouch;
    private final int mTouchSlop;
    private EditableImage mImage;
    private OnTapListener mOnTapListener;
    private OnBoxChangedListener mOnBoxChangedListener;
    private boolean mEditable;
    /**
     * The box drawn last and the only one that can be dragged; -1 when there is none.
     */
    private int mActiveIdx = -1;
    /** What the finger holds: -1 nothing, 0 the whole box, 1-4 a corner (TL, TR, BL, BR). */
    private int mDragPart = -1;
    private float mDownX;
    private float mDownY;
    /** Edges of the held box when the finger went down. */
    private final int[] mStart = new int[4];
    private boolean mMoved;

    public EditPhotoView(Context context) {
        this(context, null);
    }

    public EditPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mCornerTouch = CORNER_DP * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initView(Context context, EditableImage image, OnTapListener onTapListener) {
        mImage = image;
        mOnTapListener = onTapListener;
        mActiveIdx = image.getBoxes().size() - 1;
        invalidate();
    }

    public void setOnBoxChangedListener(OnBoxChangedListener listener) {
        mOnBoxChangedListener = listener;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        invalidate();
    }

    /** Adds a box on top; it becomes the active one. */
    public void addBox(ScalableBox box, ColorInfo color) {
        mImage.addBox(box, color);
        mActiveIdx = mImage.getBoxes().size() - 1;
        invalidate();
    }

    /** Index of the active box, or -1 when there is none. */
    public int getActiveBoxIdx() {
        return mActiveIdx;
    }

    /** Removes the active box, the one drawn on top. */
    public void removeTopBox() {
        if (mImage == null || mActiveIdx < 0 || mActiveIdx >= mImage.getBoxes().size()) {
            return;
        }
        mImage.removeBox(mActiveIdx);
        // The new last box becomes active, so removing the only box leaves the index at -1.
        mActiveIdx = mImage.getBoxes().size() - 1;
        invalidate();
    }

    /**
     * View width over image width; for example, a 1000-pixel image in a 500-pixel view gives 0.5.
     * An image width of zero or less falls back to 1, so nothing divides by zero.
     */
    private float scaleX() {
        return mImage.getWidth() <= 0 ? 1f : getWidth() / (float) mImage.getWidth();
    }

    private float scaleY() {
        return mImage.getHeight() <= 0 ? 1f : getHeight() / (float) mImage.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImage == null) {
            return;
        }
        // Non-active boxes are drawn first and the active one last, so it paints over the rest.
        for (int i = 0; i < mImage.getBoxes().size(); i++) {
            if (i != mActiveIdx) {
                drawBox(canvas, i, false);
            }
        }
        if (mActiveIdx >= 0 && mActiveIdx < mImage.getBoxes().size()) {
            drawBox(canvas, mActiveIdx, mEditable);
        }
    }

    private void drawBox(Canvas canvas, int index, boolean active) {
        ScalableBox box = mImage.getBoxes().get(index);
        ColorInfo color = mImage.colorOf(index);
        float l = box.x1 * scaleX();
        float t = box.y1 * scaleY();
        float r = box.x2 * scaleX();
        float b = box.y2 * scaleY();
        // Without a ColorInfo, the fill is white at alpha 77 of 255 and the outline is white.
        mFillPaint.setColor(color == null ? Color.argb(77, 255, 255, 255) : color.shadowColor);
        canvas.drawRect(l, t, r, b, mFillPaint);
        mLinePaint.setColor(color == null ? Color.WHITE : color.lineColor);
        canvas.drawRect(l, t, r, b, mLinePaint);
        if (active) {
            mFillPaint.setColor(color == null ? Color.WHITE : color.cornerColor);
            // Handles are squares of side mCornerTouch / 2 centred on the corners, shown only for
            // the active box while editable.
            float c = mCornerTouch / 4;
            canvas.drawRect(l - c, t - c, l + c, t + c, mFillPaint);
            canvas.drawRect(r - c, t - c, r + c, t + c, mFillPaint);
            canvas.drawRect(l - c, b - c, l + c, b + c, mFillPaint);
            canvas.drawRect(r - c, b - c, r + c, b + c, mFillPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImage == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                // pick also switches the active box. A non-editable view holds nothing, so its
                // moves never drag.
                mDragPart = mEditable ? pick(x, y) : -1;
                if (mDragPart >= 0) {
                    // Snapshot of the edges, so drag works from the total offset since DOWN rather
                    // than from step-by-step deltas, and rounding never accumulates.
                    ScalableBox held = mImage.getBoxes().get(mActiveIdx);
                    mStart[0] = held.x1;
                    mStart[1] = held.y1;
                    mStart[2] = held.x2;
                    mStart[3] = held.y2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Jitter below the slop neither drags nor cancels the tap; once the slop is
                // exceeded, mMoved stays true for the rest of the gesture.
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) < mTouchSlop) {
                    return true;
                }
                mMoved = true;
                if (mDragPart >= 0) {
                    // View offsets become image pixels: with a scale of 0.5, a 50-pixel finger
                    // move becomes 100.
                    drag(Math.round((x - mDownX) / scaleX()), Math.round((y - mDownY) / scaleY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mOnTapListener != null) {
                    mOnTapListener.onTap(this);
                }
                mDragPart = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragPart = -1;
                return true;
            default:
                return true;
        }
    }

    /** Makes the touched box active, the active one first; returns the part held. */
    private int pick(float x, float y) {
        int count = mImage.getBoxes().size();
        for (int n = 0; n < count; n++) {
            // Visits the active box first, then the others in index order. Example with three
            // boxes and active 1: n 0, 1, 2 give i 1, 0, 2.
            int i = n == 0 ? mActiveIdx : (n <= mActiveIdx ? n - 1 : n);
            if (i < 0 || i >= count) {
                continue;
            }
            ScalableBox box = mImage.getBoxes().get(i);
            float l = box.x1 * scaleX();
            float t = box.y1 * scaleY();
            float r = box.x2 * scaleX();
            float b = box.y2 * scaleY();
            // Corners are tested TL, TR, BL, BR in that order. A corner zone reaches outside the
            // box, so a touch just beyond an edge near a corner still grabs that corner.
            int corner = near(x, y, l, t) ? 1 : near(x, y, r, t) ? 2 : near(x, y, l, b) ? 3 : near(x, y, r, b) ? 4 : 0;
            if (corner > 0 || (x >= l && x <= r && y >= t && y <= b)) {
                mActiveIdx = i;
                invalidate();
                return corner;
            }
        }
        return -1;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= mCornerTouch && Math.abs(y - py) <= mCornerTouch;
    }

    /** Moves or resizes the held box by (dx, dy) image pixels from where it was at the touch. */
    private void drag(int dx, int dy) {
        ScalableBox box = mImage.getBoxes().get(mActiveIdx);
        int w = mImage.getWidth();
        int h = mImage.getHeight();
        int min = (int) MIN_SIZE_PX;
        if (mDragPart == 0) {
            // Clamps the offset so the moved box stays inside the image. Example: width 1000, box
            // 100..300 and dx 800 give min(700, 800) = 700, so the box ends at 800..1000.
            int mx = Math.max(-mStart[0], Math.min(w - mStart[2], dx));
            int my = Math.max(-mStart[1], Math.min(h - mStart[3], dy));
            box.x1 = mStart[0] + mx;
            box.x2 = mStart[2] + mx;
            box.y1 = mStart[1] + my;
            box.y2 = mStart[3] + my;
        } else {
            if (mDragPart == 1 || mDragPart == 3) {
                // A left-edge corner keeps x1 between 0 and x2 - 20. Example: box 100..300 dragged
                // by dx 250 gives min(280, 350) = 280.
                box.x1 = Math.max(0, Math.min(mStart[2] - min, mStart[0] + dx));
            } else {
                // Right-edge corners keep x2 between x1 + 20 and the image width; the y cases
                // below follow the same rule.
                box.x2 = Math.min(w, Math.max(mStart[0] + min, mStart[2] + dx));
            }
            if (mDragPart == 1 || mDragPart == 2) {
                box.y1 = Math.max(0, Math.min(mStart[3] - min, mStart[1] + dy));
            } else {
                box.y2 = Math.min(h, Math.max(mStart[1] + min, mStart[3] + dy));
            }
        }
        invalidate();
        // Reported on each drag step, with the clamped edges in image pixels.
        if (mOnBoxChangedListener != null) {
            mOnBoxChangedListener.onChanged(mActiveIdx, box.x1, box.y1, box.x2, box.y2);
        }
    }
}
