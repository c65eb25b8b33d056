/*
 * Binds CustomSensorNameActivity's name field, save button and warning label from the layout into
 * its fields. It also sends save and back taps to onSaveClick and onBackClick. The two clickable
 * views are held here so unbind can clear their listeners along with the activity's view fields.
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

public class CustomSensorNameActivity_ViewBinding implements Unbinder {
    private CustomSensorNameActivity target;

    private View view2131296521;
    private View view2131297624;

    @UiThread
    public CustomSensorNameActivity_ViewBinding(CustomSensorNameActivity target) {
        // Searches from the window's decor view, which requires the content view to be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomSensorNameActivity_ViewBinding(final CustomSensorNameActivity target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.sector_name, "field 'mEditText'", EditText.class);
        // The save button is fetched once and used both as the field value and as the click
        // source. The lookup fails with the quoted text if the id is missing, and the cast fails
        // if the view is not a TextView.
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
        CustomSensorNameActivity target = this.target;
        // Clearing target first makes any repeated unbind throw instead of touching views that are
        // already released.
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
