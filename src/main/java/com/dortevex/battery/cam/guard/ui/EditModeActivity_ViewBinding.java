/*
 * Connects EditModeActivity to its layout. The constructor looks up each required view by id
 * inside the source view, casts it, and assigns it to the activity's package-visible fields. It
 * also sends clicks on save, remove and back through DebouncingOnClickListener to the activity's
 * handlers. unbind undoes all of this, clearing the fields and listeners, and can run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class EditModeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private EditModeActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View saveBtnView;
    private View removeIconView;
    private View backBtnView;

    @UiThread
    public EditModeActivity_ViewBinding(EditModeActivity target) {
        // Defaults the lookup root to the window's decor view, so ids resolve anywhere in the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditModeActivity_ViewBinding(final EditModeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The description string names the field and method for the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'onSaveBtnClick'");
        target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_icon, "field 'remove_icon' and method 'onRemoveIconClick'");
        target.remove_icon = Utils.castView(view, R.id.remove_icon, "field 'remove_icon'", ImageView.class);
        removeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRemoveIconClick();
            }
        });
        target.toptip = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptip'", ToptipsView.class);
        target.mode_name = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'mode_name'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.modeDescEdit = Utils.findRequiredViewAsType(source, R.id.modeDescEdit, "field 'modeDescEdit'", EditText.class);
        target.editModeDescNum = Utils.findRequiredViewAsType(source, R.id.editModeDescNum, "field 'editModeDescNum'", TextView.class);
        target.name_error = Utils.findRequiredViewAsType(source, R.id.name_error, "field 'name_error'", TextView.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // The back button is bound only for its click; no field keeps it.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditModeActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.save_btn = null;
        target.remove_icon = null;
        target.toptip = null;
        target.mode_name = null;
        target.recyclerView = null;
        target.modeDescEdit = null;
        target.editModeDescNum = null;
        target.name_error = null;
        target.editLayout = null;
        target.scrollView = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous click handlers.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        removeIconView.setOnClickListener(null);
        removeIconView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
