/*
 * Adds load-more paging to the pull-to-refresh layout by wrapping a RecyclerView's adapter. The
 * wrapper reports one extra footer row holding a shared LoadingView. When that footer is attached
 * to the window, setLoading(true) fires the OnLoadingListener once, unless everything has been
 * loaded. Refresh and load-more share one state field that complete() resets. setRecyclerView must
 * be called after the RecyclerView already has its own adapter, and setLoadMorable(true) is what
 * makes the footer appear.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortevex.battery.cam.R;

// 1.继承了原有的特性，并在原来的基础上增加了新的特性: 自动/手动的加载更多的功能.
// 2.包装RecyclerView原有的Adapter，使用AdapterDataObserver监听列表数据的变化，实现自动列表加载更多的功能.
public class SwipeRefreshLoadingLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values of mState: only one of refresh or load-more is tracked at a time, and STATUS_COMPLETE
     * means neither is in progress.
     */
    public static final int STATUS_COMPLETE = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_LOAD_MORE = 2;
    private int mState = STATUS_COMPLETE;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private OnLoadingListener onLoadingListener;
    /**
     * Set by setLoadedAll, and while true setLoading(true) only resets the state to complete
     * instead of calling the loading listener.
     */
    private boolean isNoDataMore = false;
    /**
     * One instance made by the AdapterWrapper constructor, used as the footer row's view and
     * toggled by setLoadedAll.
     */
    private LoadingView mLoadingView;
    /**
     * 触发自动加载的adapter
     */
    private AdapterWrapper mAdapterWrapper;
    /**
     * Gates the footer in every AdapterWrapper method, so while false the wrapper passes the inner
     * adapter's counts and types through unchanged.
     */
    private boolean mLoadMorable;
    private int mPageSize = 0;
    private RecyclerView mRecyclerView;
    private Handler mHandler  = new Handler();

    public SwipeRefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registers this layout with the base class as its own refresh listener, so a swipe goes
        // through onRefresh and sets STATUS_REFRESH before the client listener is called. This
        // runs only after inflation, so the layout must come from XML, which matches the single
        // (Context, AttributeSet) constructor.
        super.setOnRefreshListener(this);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }


    /**
     * Throws NullPointerException when the RecyclerView has no adapter yet. The existing adapter
     * becomes the inner one, and swapAdapter with false installs the wrapper without removing and
     * recycling the views already shown.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (mRecyclerView.getAdapter() == null) {
            throw new NullPointerException("the RecyclerView's adapter is null.");
        }
        if (mAdapterWrapper == null) {
            mAdapterWrapper = new AdapterWrapper();
        }
        mAdapterWrapper.setAdapter(mRecyclerView.getAdapter());
        mRecyclerView.swapAdapter(mAdapterWrapper, false);
    }


    public void setLoadMorable(boolean loadMorable) {
        mLoadMorable = loadMorable;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (mState == STATUS_REFRESH) {
            if (!refreshing) {
                mState = STATUS_COMPLETE;
            }
        }
        if (refreshing) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    public void setLoading(boolean loading) {
        // The check against STATUS_LOAD_MORE lets repeated attach events call onLoading only once
        // until complete() or setLoading(false) resets the state.
        if (loading && !isNoDataMore) {
            if (mState != STATUS_LOAD_MORE) {
                mState = STATUS_LOAD_MORE;

                if (onLoadingListener != null) {
                    onLoadingListener.onLoading();
                }
            }
        } else {
            mState = STATUS_COMPLETE;
        }
    }

    /**
     * Ends both a refresh and a load-more so the next footer attach can trigger loading again.
     */
    public void complete() {
        setRefreshing(false);
        setLoading(false);
        mState = STATUS_COMPLETE;
    }

    /**
     * With true the footer is set to GONE with empty text. With false it is shown again with the
     * loading string. If no wrapper exists yet, only the flag is stored, and it still blocks
     * setLoading.
     */
    public void setLoadedAll(boolean noDataMore) {
        this.isNoDataMore = noDataMore;
        if (mAdapterWrapper == null) {
            return;
        }
        if (isNoDataMore) {
            mAdapterWrapper.setLoadState(!this.isNoDataMore, "");
        } else {
            mAdapterWrapper.setLoadState(!this.isNoDataMore, getResources().getString(R.string.loading));
        }
    }

    @Override
    public void onRefresh() {
        mState = STATUS_REFRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }


    public interface OnLoadingListener {
        void onLoading();
    }


    /**
     * Adapter that delegates to mAdapter and adds the footer at position mAdapter.getItemCount()
     * when mLoadMorable is true.
     */
    class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Inner adapter view types must not equal this value, because onCreateViewHolder would
         * build the footer for them instead.
         */
        private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 10000;
        private RecyclerView.Adapter mAdapter;
        /**
         * Passes every change from the inner adapter on to the wrapper's own observers. The
         * positions are the same because the footer is always last.
         */
        private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        AdapterWrapper() {
            mLoadingView = new LoadingView(getContext());
        }

        private void setAdapter(@NonNull RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(adapterDataObserver);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 20 inner items the footer sits at position 20 and gets TYPE_LOAD_MORE,
            // while positions 0 to 19 use the inner types.
            return mLoadMorable && position == mAdapter.getItemCount() ? TYPE_LOAD_MORE : mAdapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mLoadMorable && (viewType == TYPE_LOAD_MORE)) {
                // Every footer holder wraps the same mLoadingView, so only one footer can be on
                // screen at a time.
                return new ViewHolder(mLoadingView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind, because its text and progress state come from
            // setLoadState.
            if (mLoadMorable && position == mAdapter.getItemCount()) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Example: 20 inner items give 21, but 0 items give 0, so an empty list shows no
            // footer and never triggers loading.
            return mLoadMorable && (
                    mAdapter.getItemCount() > 0)
                    ? mAdapter.getItemCount() + 1 : mAdapter.getItemCount();
        }

        /**
         * GONE removes the footer row from layout, while the LoadingView's own setLoadState only
         * hides the progress bar.
         */
        public void setLoadState(boolean loading, String text) {
            mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            mLoadingView.setLoadState(loading, text);
        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Replaces any span lookup already on the grid, so the footer fills a whole row and
            // every other item takes one span; with span count 3 the footer uses 3.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) == TYPE_LOAD_MORE
                                ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Only the footer uses the inner ViewHolder class. In a staggered grid it is made full
            // width, and its appearance on screen is what starts a load-more.
            if (holder instanceof ViewHolder) {
                // span行fill
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp != null
                        && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                    p.setFullSpan(true);
                }
                setLoading(true);
            } else {
                // Attach events for normal rows are passed to the inner adapter.
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

    }


    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * density + 0.5F);
    }



    /**
     * Footer view with a text centered in the row and a 25 dp progress bar to its left.
     */
    public static class LoadingView extends RelativeLayout {
        TextView loadingText;
        ProgressBar progressBar;
        private int mProgressSize = 25;

        public LoadingView(Context context) {
            super(context);
            create();
            // RecyclerView layout params make the footer as wide as the list and as tall as its
            // content, with 10 dp padding above and below.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            int padding = dip2px(getContext(), 10);
            setPadding(0, padding, 0, padding);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
        }

        private void create() {
            loadingText = new TextView(getContext());
            // A generated id is needed so the progress bar's LEFT_OF rule can refer to the text
            // view.
            loadingText.setId(View.generateViewId());
            loadingText.setText(R.string.loading);
            addView(loadingText);
            // addView has already given the child RelativeLayout params, so the cast works and the
            // centering rule is added to them.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingText.getLayoutParams();
            lp.addRule(CENTER_IN_PARENT);

            int size = dip2px(getContext(), mProgressSize);
            lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, dip2px(getContext(), 10), 0);
            lp.addRule(RelativeLayout.LEFT_OF, loadingText.getId());
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            progressBar = new ProgressBar(getContext());
            // Before API 21 the tint goes through DrawableCompat wrap and unwrap. From API 21 on,
            // a SRC_IN color filter recolors the drawable with the same color.
            if (Build.VERSION.SDK_INT < 21) {
                Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
                DrawableCompat.setTint(drawable,
                        ContextCompat.getColor(getContext(), R.color.txt_FF2B92F9));
                progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
            } else {
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.txt_FF2B92F9),
                        PorterDuff.Mode.SRC_IN);
            }
            addView(progressBar, lp);
        }

        public void startLoading() {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.loading);
        }

        /**
         * INVISIBLE keeps the bar's space so the text does not move when loading is switched off.
         */
        public void setLoadState(boolean loading, String text) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            loadingText.setText(text);
        }
    }
}
