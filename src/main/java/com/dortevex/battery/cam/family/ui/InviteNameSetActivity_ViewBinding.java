/*
 * Connects InviteNameSetActivity's email input, remind area and text, send button, top tip view,
 * history arrow and history list to views looked up by id under a source view. Clicks on the send,
 * arrow and back views go to onSendClick, onMoreUsreClick and onBackClick. The constructor does
 * every lookup and listener registration; unbind clears the activity's fields, detaches the three
 * listeners, and may run only once.
 */
package com.dortevex.battery.cam.family.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class InviteNameSetActivity_ViewBinding implements Unbinder {
    private InviteNameSetActivity target;

    /**
     * The three clickable views are held so unbind can remove their listeners; the back view is
     * reachable only through ivBackView.
     */
    private View btnSendView;
    private View userMoreView;
    private View ivBackView;

    @UiThread
    public InviteNameSetActivity_ViewBinding(InviteNameSetActivity target) {
        // Searches from the window's decor view, so every id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteNameSetActivity_ViewBinding(final InviteNameSetActivity target, View source) {
        this.target = target;

        View view;
        target.mAddEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mAddEmail'", EditText.class);
        target.mLlRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'mLlRemind'", LinearLayout.class);
        target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onSendClick'");
        target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
        btnSendView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip_view, "field 'mToptipsView'", ToptipsView.class);
        // A single lookup feeds both the field and the click handler, and the description names
        // both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.user_more, "field 'mImgUserMore' and method 'onMoreUsreClick'");
        target.mImgUserMore = Utils.castView(view, R.id.user_more, "field 'mImgUserMore'", ImageView.class);
        userMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreUsreClick();
            }
        });
        target.mListViewHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListViewHistory'", ListView.class);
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
        InviteNameSetActivity target = this.target;
        // A second call throws here, because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddEmail = null;
        target.mLlRemind = null;
        target.mTvRemind = null;
        target.mSendBtn = null;
        target.mToptipsView = null;
        target.mImgUserMore = null;
        target.mListViewHistory = null;

        // The anonymous listeners capture the activity, so removing them ends the views' hold on
        // it through this binding.
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        userMoreView.setOnClickListener(null);
        userMoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
