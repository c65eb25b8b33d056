/*
 * Wires an InviteDevicesSelectActivity's subtitle text, device list and next button to views found
 * by id under a source view, and sends clicks on the next and back views to the activity's
 * onNextClick and onBackClick. The constructor does every lookup and listener registration in one
 * pass. unbind undoes this and may run only once, since a second call throws.
 */
package com.dortevex.battery.cam.family.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class InviteDevicesSelectActivity_ViewBinding implements Unbinder {
    private InviteDevicesSelectActivity target;

    /**
     * Both views are kept so unbind can detach their listeners; the back view has no field on the
     * activity, so this is the only reference to it.
     */
    private View btnNextView;
    private View ivBackView;

    @UiThread
    public InviteDevicesSelectActivity_ViewBinding(InviteDevicesSelectActivity target) {
        // Searches from the window's decor view, so each id must exist somewhere in the activity's
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteDevicesSelectActivity_ViewBinding(final InviteDevicesSelectActivity target, View source) {
        this.target = target;

        View view;
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mDeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_device_select_list, "field 'mDeviceListRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing view's error reports each use.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDevicesSelectActivity target = this.target;
        // Nulling target marks the binding as spent, so a repeated call stops here rather than
        // reaching the view references that were already cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSubTitle = null;
        target.mDeviceListRecyclerView = null;
        target.mBtnNext = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
