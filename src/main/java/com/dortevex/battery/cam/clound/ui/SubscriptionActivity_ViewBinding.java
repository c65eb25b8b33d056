/*
 * Connects SubscriptionActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view in the source view and casts it into the matching field
 * of the target. It then attaches debounced click listeners that call the four handler methods.
 * The clickable views are kept in fields so unbind can detach their listeners later. unbind clears
 * every field and listener and may run only once.
 */
package com.dortevex.battery.cam.clound.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    private View view7f090182;
    private View view7f090109;
    private View view7f0906e6;
    private View view7f09067a;

    @UiThread
    public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
        // With only the activity given, its window's decor view is the root that is searched, so
        // the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view has a different type.
        target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        // clCurrentSubscription is both a bound field and a click target, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.clCurrentSubscription, "field 'mClCurrentSubscription' and method 'onCurrentSubscription'");
        target.mClCurrentSubscription = Utils.castView(view, R.id.clCurrentSubscription, "field 'mClCurrentSubscription'", ConstraintLayout.class);
        view7f090182 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCurrentSubscription();
            }
        });
        target.mTvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'mTvPackageName'", TextView.class);
        target.mTvPackageDesc = Utils.findRequiredViewAsType(source, R.id.tvPackageDesc, "field 'mTvPackageDesc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        view7f090109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_learn_more, "method 'onLearnMoreClick'");
        view7f0906e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLearnMoreClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvSubscription, "method 'onSubscriptionClick'");
        view7f09067a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscriptionClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, any use of these fields in the activity sees null.
        target.mSwipeRefreshLoadingLayout = null;
        target.mToptipsView = null;
        target.mClCurrentSubscription = null;
        target.mTvPackageName = null;
        target.mTvPackageDesc = null;

        // Removing the listeners stops the views from holding handler objects that reference the
        // activity.
        view7f090182.setOnClickListener(null);
        view7f090182 = null;
        view7f090109.setOnClickListener(null);
        view7f090109 = null;
        view7f0906e6.setOnClickListener(null);
        view7f0906e6 = null;
        view7f09067a.setOnClickListener(null);
        view7f09067a = null;
    }
}
