/*
 * Binds OrderHistoryActivity's annotated view fields and its back-button click to the views of a
 * layout, and clears them again in unbind.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
    private OrderHistoryActivity target;

    /**
     * Keeps the back button so unbind can remove its click listener.
     */
    private View view7f090109;

    /**
     * Looks up views under the window's decor view, so it must be called after the activity has
     * set its content.
     */
    @UiThread
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class, so the layout must contain every bound id.
        target.mOrderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'mOrderLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'mSwipeLoadingLayout'", SwipeRefreshLoadingLayout.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.mNoCurrentTip = Utils.findRequiredViewAsType(source, R.id.no_current_tip, "field 'mNoCurrentTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        view7f090109 = view;
        // The debouncing listener ignores a second click that arrives too soon after the first, so
        // a quick double tap calls onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    /**
     * May be called only once: a second call sees target already null and throws. The fields are
     * nulled so the activity no longer holds its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderLayout = null;
        target.mRecyclerView = null;
        target.mSwipeLoadingLayout = null;
        target.mToptipsView = null;
        target.mNoCurrentTip = null;

        view7f090109.setOnClickListener(null);
        view7f090109 = null;
    }
}
