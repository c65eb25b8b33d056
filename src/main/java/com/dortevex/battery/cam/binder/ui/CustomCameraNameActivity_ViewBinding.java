/*
 * Connects CustomCameraNameActivity to its layout. The constructor looks up the name field, save
 * button and warning text by id, stores them into the activity's fields, and routes taps on the
 * save and back buttons to onSaveClick and onBackClick. The two clicked views are kept so unbind
 * can detach their listeners and drop every reference.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class CustomCameraNameActivity_ViewBinding implements Unbinder {
    private CustomCameraNameActivity target;

    private View view2131296521;
    private View view2131297624;

    @UiThread
    public CustomCameraNameActivity_ViewBinding(CustomCameraNameActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomCameraNameActivity_ViewBinding(final CustomCameraNameActivity target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.sector_name, "field 'mEditText'", EditText.class);
        // One lookup serves both the mSaveBtn field and the click handler. findRequiredView fails
        // with the quoted description if the id is absent, and castView fails if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
        target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
        view2131297624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWaring'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        view2131296521 = view;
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
        CustomCameraNameActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mSaveBtn = null;
        target.mTvWaring = null;

        view2131297624.setOnClickListener(null);
        view2131297624 = null;
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
    }
}
