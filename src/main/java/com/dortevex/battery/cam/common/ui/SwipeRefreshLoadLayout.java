/*
 * Extends SwipeRefreshLayout with a second, bottom progress bar for loading more items, drawn in a
 * thin strip along the bottom edge. On first layout it binds to child 0 if that is a ListView or
 * RecyclerView. Once a touch ends, or the list's scroll state changes, it starts loading when the
 * list can no longer scroll down, holds items, and the last gesture moved up by more than the
 * touch slop. One status field serves both refresh and load, so each listener fires only on a
 * change into its status, and complete() stops both.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {
    /**
     * Minimum upward travel, in pixels, before a gesture counts as a swipe toward more items.
     */
    private final int mScaledTouchSlop;
    private boolean mLoadmoreable = true;
    private OnLoadMoreListener mLoadMoreListener;
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private OnRefreshListener mRefreshListener;
    /**
     * Holds COMPLETE, REFRESH or LOADING. Pull-to-refresh and load-more share it, so setting one
     * overwrites the other.
     */
    private int mStatus = 0;
    private float mFromPercentage = 0;
    private float mDownY;
    private float mUpY;

    public static final int COMPLETE = 0;
    public static final int REFRESH = 1;
    public static final int LOADING = 2;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private SwipeProgressBar mProgressBarBottom;

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Created before setColorSchemeResources, because that override paints this bar too.
        mProgressBarBottom = new SwipeProgressBar(this);
        setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_orange_dark, android.R.color.holo_red_dark,
                android.R.color.holo_purple);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mUpY = ev.getY();

                // Example: down at 800, up at 600, slop 24: 800 − 600 = 200 > 24 counts as an
                // upward swipe.
                if (canLoadMore()) {
                    setLoading(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Both are reset, so a tap without movement gives a difference of 0 and never
                // loads.
                mUpY = mDownY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Painted after super.draw, so the bar lies over the content.
        mProgressBarBottom.draw(canvas);
    }

    private int mProgressBarHeight = 10;
    private int mCurrentTargetOffsetTop = 0;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() <= 0) {
            return;
        }

        View contentView = getChildAt(0);
        // Binds scroll listeners only once: after a list is bound, later layouts skip it.
        initChildView(contentView);
        layoutProgressBar(contentView);
    }

    private void layoutProgressBar(View contentView) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Re-places the content inside the padding, shifted down by mCurrentTargetOffsetTop, so
        // its right and bottom edges are the measured size minus the right and bottom padding.
        contentView.layout(getPaddingLeft(), mCurrentTargetOffsetTop + getPaddingTop(), getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight() + getPaddingLeft(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() + mCurrentTargetOffsetTop + getPaddingTop());
        // Example: a 1000-pixel-tall layout puts the bar between 990 and 1000 across the full
        // width.
        mProgressBarBottom.setBounds(0, height - mProgressBarHeight, width, height);
    }

    private void initChildView(View contentView) {
        if (mListView == null && mRecyclerView == null) {
            if (getChildCount() > 0) {
                if (contentView instanceof ListView) {
                    mListView = (ListView) contentView;

                    setListViewOnScroll();
                } else if (contentView instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) contentView;

                    setRecyclerViewOnScroll();
                }
            }
        }
    }

    private void setListViewOnScroll() {
        // setOnScrollListener fills the ListView's single listener slot, so it replaces any
        // listener set there before.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // mDownY and mUpY still hold the last finished gesture, so a fling coming to rest
                // is judged by the swipe that began it.
                if (canLoadMore()) {
                    setLoading(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void setRecyclerViewOnScroll() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (canLoadMore()) {
                    setLoading(true);
                }
            }

        });
    }

    private boolean canLoadMore() {
        if (mLoadMoreListener == null) {
            return false;
        }

        if (mListView != null) {
            // canScrollVertically(1) returning false means the list is already at its bottom. An
            // empty adapter never loads.
            return !mListView.canScrollVertically(1) && (mDownY - mUpY > mScaledTouchSlop) && mListView.getAdapter() != null
                    && mListView.getAdapter().getCount() > 0;
        } else if (mRecyclerView != null) {
            return !mRecyclerView.canScrollVertically(1) && (mDownY - mUpY > mScaledTouchSlop) && mRecyclerView.getAdapter() != null
                    && mRecyclerView.getAdapter().getItemCount() > 0;
        }
        return false;
    }

    private int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    @Override
    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        super.setColorSchemeResources(colorResIds);
        mProgressBarBottom.setColorSchemeColors(getColor(colorResIds[0]), getColor(colorResIds[1]), getColor(colorResIds[2]),
                getColor(colorResIds[3]));
    }

    public void setLoadmoreable(boolean loadmoreable) {
        mLoadmoreable = loadmoreable;
    }

    public boolean isLoading() {
        return mProgressBarBottom.isRunning();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // A programmatic refresh also notifies the listener, but repeated true calls notify only
        // once until the status leaves REFRESH.
        if (mStatus != REFRESH && refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }

        mStatus = refreshing ? REFRESH : COMPLETE;
    }

    private Animation mShrinkTriggerBottom = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float percent = mFromPercentage + ((0 - mFromPercentage) * interpolatedTime);
            mProgressBarBottom.setTriggerPercentage(percent);
        }
    };

    public void complete() {
        // Each part is stopped only if it is running. The status is forced to COMPLETE even if
        // neither part was running.
        if (isRefreshing()) {
            setRefreshing(false);
        }
        if (isLoading()) {
            setLoading(false);
        }
        mStatus = COMPLETE;
    }

    public void setLoading(boolean loading) {
        // While load-more is disabled, setLoading(true) is ignored; setLoading(false) still stops
        // the bar.
        if (!mLoadmoreable && loading) {
            return;
        }
        if (!mProgressBarBottom.isRunning() && loading) {
            mProgressBarBottom.start();
        } else if (mProgressBarBottom.isRunning() && !loading) {
            mProgressBarBottom.stop();
        }

        // Example: two setLoading(true) calls in a row start the bar once and call onLoadMore
        // once. After complete() or setLoading(false), the next true call notifies again.
        if (mStatus != LOADING && loading && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }

        mStatus = loading ? LOADING : COMPLETE;
    }
}
