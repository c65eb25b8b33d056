/*
 * Wires VDBChimeConnectActivity's annotated fields and click handlers to views in its layout, the
 * way ButterKnife bindings do, and undoes that wiring in unbind. The constructor finds each
 * required view, stores it in the target's field and attaches a debouncing listener that calls the
 * matching handler. unbind clears the fields and listeners so the views stop referring to the
 * activity, and it may run only once per binding.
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

public class VDBChimeConnectActivity_ViewBinding implements Unbinder
{
    private VDBChimeConnectActivity target;

    /**
     * Views are kept here, apart from the target's fields, so unbind can still remove their
     * listeners after it clears the target.
     */
    private View viewImgBack;

    private View viewBtnContinue;

    private View viewTvCancel;

    private View viewTvHelp;

    @UiThread
    public VDBChimeConnectActivity_ViewBinding(VDBChimeConnectActivity target)
    {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDBChimeConnectActivity_ViewBinding(final VDBChimeConnectActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the message names the
        // field and method that needed it.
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
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnConnect' and method 'onViewClicked'");
        target.btnConnect = Utils.castView(view, R.id.btn_continue, "field 'btnConnect'", TextView.class);
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvSkip' and method 'onSkipClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_cancel, "field 'tvSkip'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSkipClick();
            }
        });
        // tv_help has no field in the activity, so only its listener is attached and the view is
        // kept for unbinding.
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
        VDBChimeConnectActivity target = this.target;
        // A second unbind fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.btnConnect = null;
        target.tvSkip = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
