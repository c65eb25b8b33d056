/*
 * Butter Knife binding for TrustedPeopleActivity. It finds the refresh layout, list, tip view and
 * empty view by id and stores them in the activity's fields, then wires the back and add-faces
 * views to onBackClick and onAddFacesClick through debouncing click listeners. unbind undoes both
 * steps by nulling the fields and removing the listeners, and it may run only once.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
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

public class TrustedPeopleActivity_ViewBinding implements Unbinder {
    private TrustedPeopleActivity target;

    /**
     * Kept so unbind can detach the click listeners set on these views.
     */
    private View backView;
    private View addFacesView;

    @UiThread
    public TrustedPeopleActivity_ViewBinding(TrustedPeopleActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrustedPeopleActivity_ViewBinding(final TrustedPeopleActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'mSwipeRefreshLoadLayout'", SwipeRefreshLoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trusted_people_list_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_trusted_empty_view, "field 'mEmptyView'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.activity_trusted_back, "method 'onBackClick'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap does not call onBackClick twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });

        addFacesView =Utils.findRequiredView(source, R.id.add_faces, "method 'onAddFacesClick'");
        // The same debouncing applies here, so a double tap does not run the station check and the
        // permission flow twice.
        addFacesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddFacesClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrustedPeopleActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLoadLayout = null;
        target.mRecyclerView = null;
        target.mToptipsView = null;
        target.mEmptyView = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;

        addFacesView.setOnClickListener(null);
        addFacesView = null;
    }
}
