/*
 * Connects the activity's web view field and back button to views in the inflated layout, and
 * undoes that on unbind. The one-argument constructor looks up views in the window's decor view.
 * The two-argument constructor does the lookups and attaches the click handler. unbind clears the
 * field and the listener, and it may run only once per binding.
 */
package com.dortevex.battery.cam.push;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ProgressWebView;

public class HowSetNotificationActivity_ViewBinding implements Unbinder
{
    private HowSetNotificationActivity target;

    /**
     * Kept so that unbind can detach the listener it attached.
     */
    private View viewBackBtn;

    @UiThread
    public HowSetNotificationActivity_ViewBinding(HowSetNotificationActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HowSetNotificationActivity_ViewBinding(final HowSetNotificationActivity activity, View source)
    {
        this.target = activity;

        // Throws if no view with this id exists or if it is not a ProgressWebView; the text names
        // the field in that error.
        activity.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mProgressWebView'", ProgressWebView.class);
        viewBackBtn = Utils.findRequiredView(source, R.id.back_btn,
                "method 'onBackClick'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap calls onBackClick once.
        viewBackBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HowSetNotificationActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // views twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressWebView = null;

        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
