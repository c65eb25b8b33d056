/*
 * Binds GeofencingAwayActivity's views with ButterKnife. It fills the title, hint, Next button and
 * mode list fields, and routes clicks to onNextClick and onBackClick. The Next view serves both as
 * the mNext field and as a click target. unbind clears the four fields and removes both listeners,
 * and can run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingAwayActivity_ViewBinding implements Unbinder {
    private GeofencingAwayActivity target;

    private View nextBtn;
    private View backBtn;

    @UiThread
    public GeofencingAwayActivity_ViewBinding(GeofencingAwayActivity target) {
        // With no root given, lookup starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeofencingAwayActivity_ViewBinding(final GeofencingAwayActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mAwayHint = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_away_hint, "field 'mAwayHint'", TextView.class);
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView and throws, naming the field, if it is not.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNext' and method 'onNextClick'");
        target.mNext = Utils.castView(view, R.id.next_btn, "field 'mNext'", TextView.class);
        // Kept so unbind can remove its listener later.
        nextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        // Throws if the id is missing or the view is not a RecyclerView.
        target.mModeList = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_mode_list, "field 'mModeList'", RecyclerView.class);

        backBtn = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        GeofencingAwayActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mTitle = null;
        target.mAwayHint = null;
        target.mNext = null;
        target.mModeList = null;


        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        nextBtn.setOnClickListener(null);
        nextBtn = null;
        backBtn.setOnClickListener(null);
        backBtn = null;

    }
}
