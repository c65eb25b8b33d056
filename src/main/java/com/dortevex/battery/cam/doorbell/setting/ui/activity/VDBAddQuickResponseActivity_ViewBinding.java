/*
 * Binds VDBAddQuickResponseActivity's views and click handlers using ButterKnife helpers, and
 * later releases them. The constructor finds each required view in the source hierarchy, casts it
 * and stores it in the activity's fields. It then attaches debounced listeners that forward
 * back-button taps to onBack and continue-button taps to onViewClicked. unbind clears those fields
 * and listeners and may run only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.NameEditText;

public class VDBAddQuickResponseActivity_ViewBinding implements Unbinder {
    private VDBAddQuickResponseActivity target;

    /**
     * Kept so unbind can detach the click listeners from these same views.
     */
    private View viewImgBack;
    private View viewBtnContinue;

    @UiThread
    public VDBAddQuickResponseActivity_ViewBinding(VDBAddQuickResponseActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDBAddQuickResponseActivity_ViewBinding(VDBAddQuickResponseActivity target, View source) {
        this.target = target;
        // findRequiredView throws if no view has this ID; the description string names the field
        // and the method in that error.
        viewImgBack = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
        target.imgBack = Utils.castView(viewImgBack, R.id.img_back, "field 'imgBack'", ImageButton.class);
        // Debounced, so a rapid second tap does not call onBack twice.
        viewImgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", NameEditText.class);
        viewBtnContinue = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(viewBtnContinue, R.id.btn_continue, "field 'btnContinue'", TextView.class);
        viewBtnContinue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.vTip = Utils.findRequiredView(source, R.id.tv_tip, "field 'vTip'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VDBAddQuickResponseActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.etText = null;
        target.btnContinue = null;
        target.vTip = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
