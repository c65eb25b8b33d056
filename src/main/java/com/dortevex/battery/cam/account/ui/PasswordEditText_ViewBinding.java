/*
 * Wires PasswordEditText's own children to its annotated methods. Check changes on the eye
 * CheckBox go to onEyeCheck, and focus changes on the inner EditText go to onFocusChange. unbind
 * removes both listeners and throws if it is called a second time.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class PasswordEditText_ViewBinding implements Unbinder {
    private PasswordEditText target;

    private View viewCheckboxEye;
    private View viewPassword;

    @UiThread
    public PasswordEditText_ViewBinding(PasswordEditText target) {
        // The view itself is the search root, so both children must already be inflated into it,
        // as init does before binding.
        this(target, target);
    }

    @UiThread
    public PasswordEditText_ViewBinding(PasswordEditText target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.checkbox_eye, "method 'onEyeCheck'");
        viewCheckboxEye = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onEyeCheck(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_password, "method 'onFocusChange'");
        viewPassword = view;
        // This replaces any other focus listener set earlier on the inner EditText.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordEditText target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ((CompoundButton) viewCheckboxEye).setOnCheckedChangeListener(null);
        viewCheckboxEye = null;
        viewPassword.setOnFocusChangeListener(null);
        viewPassword = null;
    }
}
