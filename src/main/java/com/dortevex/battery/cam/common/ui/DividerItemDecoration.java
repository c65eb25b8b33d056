/*
 * Reserves room on each item's bottom or right edge in getItemOffsets and paints the divider into
 * it in onDraw; both passes pick the drawable through dividerFor and the direction through
 * horizontalLines, so the space and the drawing always agree.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item of a list. HORIZONTAL draws horizontal lines between rows,
 * VERTICAL vertical lines between columns; any other value follows the list's own orientation.
 * The item at the foot gets the foot divider, which is the normal divider until changed.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private Drawable mDivider;
    private Drawable mFootDivider;
    /** Adapter position of the foot item; -1 is the last item. */
    private int mFootPosition = -1;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Shares the same object so setDivider can tell the foot divider has not been set apart.
        mFootDivider = mDivider;
    }

    public void setDivider(Drawable divider) {
        // Identity check: the foot divider follows a new divider only until setFootDivider gives
        // it its own.
        if (mFootDivider == mDivider) {
            mFootDivider = divider;
        }
        mDivider = divider;
    }

    /** The divider after the foot item; null draws none there. */
    public void setFootDivider(Drawable footDivider) {
        mFootDivider = footDivider;
    }

    public void setFootPosition(int footPosition) {
        mFootPosition = footPosition;
    }

    private boolean horizontalLines(RecyclerView parent) {
        if (mOrientation == HORIZONTAL) {
            return true;
        }
        if (mOrientation == VERTICAL) {
            return false;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager that is not linear gets horizontal lines; a linear one gets them when
        // it scrolls vertically.
        return !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    private Drawable dividerFor(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view with no adapter position, such as one being removed, gets no room and no divider.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return null;
        }
        // With 10 items and mFootPosition -1, item 9 gets the foot divider; with mFootPosition 3,
        // item 3 does and item 9 gets the normal one.
        int foot = mFootPosition == -1 ? adapter.getItemCount() - 1 : mFootPosition;
        return position == foot ? mFootDivider : mDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = dividerFor(parent, view);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (horizontalLines(parent)) {
            // Room below the item as tall as the drawable; the vertical case below uses its width
            // instead.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = horizontalLines(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerFor(parent, child);
            if (divider == null) {
                continue;
            }
            if (horizontal) {
                int top = child.getBottom();
                // Spans the list's width inside its padding, starting at the child's bottom, in
                // the room getItemOffsets left.
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                // Spans the list's height inside its padding, just right of the child.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
