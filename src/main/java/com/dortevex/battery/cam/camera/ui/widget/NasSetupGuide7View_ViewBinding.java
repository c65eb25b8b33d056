/*
 * Connects NasSetupGuide7View to its layout. It assigns mTvHelp and attaches debouncing click
 * listeners to the help text, the done button and the retry button, each calling the matching view
 * method. unbind clears the field and all three listeners, and throws if it is called a second
 * time.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide7View_ViewBinding implements Unbinder
{
    private NasSetupGuide7View target;

    private View helpView;
    private View doneView;
    private View retryView;

    @UiThread
    public NasSetupGuide7View_ViewBinding(NasSetupGuide7View target)
    {
        // Uses the view itself as the root for the ID lookups.
        this(target, target);
    }

    @UiThread
    public NasSetupGuide7View_ViewBinding(final NasSetupGuide7View target, View source)
    {
        this.target = target;

        // The help text is both a field and a click target, so it is found once, then cast and
        // given its listener.
        View view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onHelpClick'");
        target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onHelpClick();
            }
        });

        // The done and retry buttons have no fields on the target; their views are kept here only
        // so that unbind can detach them.
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onDone();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetry'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onRetry();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind()
    {
        NasSetupGuide7View target = this.target;
        // A null target shows that the bindings were already cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvHelp = null;

        // Detaching each listener stops later clicks from reaching the released view.
        helpView.setOnClickListener(null);
        helpView = null;

        doneView.setOnClickListener(null);
        doneView = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
