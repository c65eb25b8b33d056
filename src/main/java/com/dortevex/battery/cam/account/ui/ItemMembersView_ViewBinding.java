/*
 * Looks up ItemMembersView's four child views by id inside the view itself and assigns them to its
 * fields, failing with the field name if one is missing. It sets no click listeners, so unbind
 * only nulls the fields, and a second unbind throws.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemMembersView_ViewBinding implements Unbinder {
    private ItemMembersView target;

    @UiThread
    public ItemMembersView_ViewBinding(ItemMembersView target) {
        this(target, target);
    }

    @UiThread
    public ItemMembersView_ViewBinding(ItemMembersView target, View source) {
        this.target = target;

        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_members_icon, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
        target.mTxtWaitingAuthorize = Utils.findRequiredViewAsType(source, R.id.tv_waiting_authorize, "field 'mTxtWaitingAuthorize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemMembersView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used, so the check above catches a repeated
        // call.
        this.target = null;

        target.mSimpleDraweeView = null;
        target.mTvEmail = null;
        target.mTvPermission = null;
        target.mTxtWaitingAuthorize = null;
    }
}
