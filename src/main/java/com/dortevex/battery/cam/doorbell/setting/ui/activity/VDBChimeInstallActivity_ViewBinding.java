/*
 * Binds VDBChimeInstallActivity's back button and title fields and its three click handlers to
 * views found under a root view, then releases them in unbind. Each click goes through a
 * debouncing listener that calls back, continue or help on the activity. Binding is marked for the
 * UI thread, and unbind may run once; a second call throws.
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

public class VDBChimeInstallActivity_ViewBinding implements Unbinder
{
    private VDBChimeInstallActivity target;

    private View viewImgBack;

    /**
     * Continue and help have no activity fields, so these references exist only to clear their
     * listeners in unbind.
     */
    private View viewBtnContinue;

    private View viewTvHelp;

    @UiThread
    public VDBChimeInstallActivity_ViewBinding(VDBChimeInstallActivity target)
    {
        // Searches from the window's decor view, which holds the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDBChimeInstallActivity_ViewBinding(final VDBChimeInstallActivity target, View source)
    {
        this.target = target;

        View view;
        // Throws when the id is missing, so the layout must contain every view bound here.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onHelp'");
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        VDBChimeInstallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines and the listener removal below, neither the activity nor the views
        // keep a reference to the other.
        target.imgBack = null;
        target.tvTitle = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
