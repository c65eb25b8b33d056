/*
 * Connects the btn_next button of a NasSetupGuide2View to the view's onNextClick handler, and
 * removes that connection on unbind. The button is kept in viewBtnNext, so unbind can clear its
 * listener without looking it up again.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide2View_ViewBinding implements Unbinder {
    private NasSetupGuide2View target;

    private View viewBtnNext;

    @UiThread
    public NasSetupGuide2View_ViewBinding(NasSetupGuide2View target) {
        this(target, target);
    }

    @UiThread
    public NasSetupGuide2View_ViewBinding(final NasSetupGuide2View target, View source) {
        this.target = target;

        View view;
        // Throws if source holds no btn_next. The quoted text names the handler in that error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
