/*
 * Connects a VDBMotionDetectGuideActivity to its views. The constructor looks up each required
 * view by id in a root view and stores it in the activity's fields. It also routes clicks from six
 * views to the activity's onViewClicked, onClick or onBack methods. The views that carry listeners
 * are also kept in this object so unbind can later detach them. unbind is valid once after
 * binding: it clears the activity's view fields and removes every listener it set, and a second
 * call throws.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBMotionDetectGuideActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a non-null value is also the marker that the bindings
     * are still live.
     */
    private VDBMotionDetectGuideActivity target;

    /**
     * Searches the activity's window decor view, so every id is looked up across the whole window
     * content; the layout must already be set or the required lookups below throw.
     */
    @UiThread
    public VDBMotionDetectGuideActivity_ViewBinding(VDBMotionDetectGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException quoting the given field or method
     * description when the id is absent from source, and castView throws likewise when the view is
     * not of the requested class.
     */
    @UiThread
    public VDBMotionDetectGuideActivity_ViewBinding(VDBMotionDetectGuideActivity target, View source) {
        this.target = target;

        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvtitle'", TextView.class);
        // A view that also gets a listener is found once as a plain View, cast into the activity
        // field, and kept in a private field so unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", TextView.class);
        addView = view;
        // The debouncing listener drops a click that follows too closely on an earlier one, then
        // forwards to the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The orientation, guide, landscape-repeat and repeat views all share onClick, so the
        // activity must tell them apart by the View passed in.
        view = Utils.findRequiredView(source, R.id.iv_guide_orientation, "field 'mIvOrientation' and method 'onClick'");
        target.mIvOrientation = Utils.castView(view, R.id.iv_guide_orientation, "field 'mIvOrientation'", ImageView.class);
        orientationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guide_view, "field 'mIvGuide' and method 'onClick'");
        target.mIvGuide = Utils.castView(view, R.id.iv_guide_view, "field 'mIvGuide'", ImageView.class);
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content image layout and the tips scroll view get no listener, so no private field
        // is kept for them and unbind only nulls the activity field.
        target.mRlContentImg = Utils.findRequiredViewAsType(source, R.id.rl_content_img, "field 'mRlContentImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_repeat_land, "field 'mIvRepeatLand' and method 'onClick'");
        target.mIvRepeatLand = Utils.castView(view, R.id.iv_repeat_land, "field 'mIvRepeatLand'", ImageView.class);
        repeatLandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'mIvRepeat' and method 'onClick'");
        target.mIvRepeat = Utils.castView(view, R.id.iv_repeat, "field 'mIvRepeat'", ImageView.class);
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.svTips = Utils.findRequiredViewAsType(source, R.id.sv_tips, "field 'svTips'", ScrollView.class);
        // The back button is bound only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and nulling target first makes a second call fail at once instead of touching the
        // views again.
        VDBMotionDetectGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGuide = null;
        target.mTvtitle = null;
        target.ivAdd = null;
        target.mIvOrientation = null;
        target.mIvGuide = null;
        target.mRlContentImg = null;
        target.mIvRepeatLand = null;
        target.mIvRepeat = null;
        target.svTips = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which references the activity.
        addView.setOnClickListener(null);
        addView = null;
        orientationView.setOnClickListener(null);
        orientationView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        repeatLandView.setOnClickListener(null);
        repeatLandView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Views kept only so unbind can remove their listeners; set in the constructor and nulled in
     * unbind.
     */
    private View addView;
    private View orientationView;
    private View guideView;
    private View repeatLandView;
    private View repeatView;
    private View backView;
}
