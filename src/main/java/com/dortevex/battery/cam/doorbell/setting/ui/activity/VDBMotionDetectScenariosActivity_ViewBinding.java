/*
 * Connects a VDBMotionDetectScenariosActivity to its layout. The back button, the title, six
 * scenario radio buttons and their radio group are looked up by id and stored in the activity's
 * fields. Back-button clicks go to onBack. Each radio button's clicks go to onSelectScenario along
 * with the clicked view, which the activity maps back to a scenario number. unbind is valid once:
 * it nulls those fields and removes the seven click listeners this object set.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBMotionDetectScenariosActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; it is nulled there, so a later unbind call can tell
     * the bindings are already cleared.
     */
    private VDBMotionDetectScenariosActivity target;

    /**
     * Binds against the window decor view, so the activity's layout must already be set or the
     * required lookups throw.
     */
    @UiThread
    public VDBMotionDetectScenariosActivity_ViewBinding(VDBMotionDetectScenariosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException quoting the given field or method
     * description when the id is missing, and castView throws when the view has a different class.
     */
    @UiThread
    public VDBMotionDetectScenariosActivity_ViewBinding(VDBMotionDetectScenariosActivity target, View source) {
        this.target = target;

        View view;
        // The back button fills the imgBack field and also gets a click listener, so its View is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
        backView = view;
        // The debouncing listener drops a click that follows too closely on an earlier one before
        // forwarding it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_scenario1, "field 'rbScenario1' and method 'onSelectScenario'");
        target.rbScenario1 = Utils.castView(view, R.id.rb_scenario1, "field 'rbScenario1'", RadioButton.class);
        scenario1View = view;
        // On a radio button the listener runs after the click has already checked it, so the
        // activity sees the new selection and must re-check the old one itself when the change
        // fails.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        // Buttons 2 to 6 repeat the same pattern; each passes its own view, so onSelectScenario
        // can tell them apart by id.
        view = Utils.findRequiredView(source, R.id.rb_scenario2, "field 'rbScenario2' and method 'onSelectScenario'");
        target.rbScenario2 = Utils.castView(view, R.id.rb_scenario2, "field 'rbScenario2'", RadioButton.class);
        scenario2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_scenario3, "field 'rbScenario3' and method 'onSelectScenario'");
        target.rbScenario3 = Utils.castView(view, R.id.rb_scenario3, "field 'rbScenario3'", RadioButton.class);
        scenario3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_scenario4, "field 'rbScenario4' and method 'onSelectScenario'");
        target.rbScenario4 = Utils.castView(view, R.id.rb_scenario4, "field 'rbScenario4'", RadioButton.class);
        scenario4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_scenario5, "field 'rbScenario5' and method 'onSelectScenario'");
        target.rbScenario5 = Utils.castView(view, R.id.rb_scenario5, "field 'rbScenario5'", RadioButton.class);
        scenario5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_scenario6, "field 'rbScenario6' and method 'onSelectScenario'");
        target.rbScenario6 = Utils.castView(view, R.id.rb_scenario6, "field 'rbScenario6'", RadioButton.class);
        scenario6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectScenario(v);
            }
        });
        // The group gets no listener; selections reach the activity only through the per-button
        // clicks, and setScenario uses the group to check a button from code.
        target.rgScenario = Utils.findRequiredViewAsType(source, R.id.rg_scenario, "field 'rgScenario'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and nulling target first makes a second call throw before any view is touched.
        VDBMotionDetectScenariosActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.rbScenario1 = null;
        target.rbScenario2 = null;
        target.rbScenario3 = null;
        target.rbScenario4 = null;
        target.rbScenario5 = null;
        target.rbScenario6 = null;
        target.rgScenario = null;

        // Clearing the listeners stops each button from holding an anonymous listener that
        // references the activity.
        backView.setOnClickListener(null);
        backView = null;
        scenario1View.setOnClickListener(null);
        scenario1View = null;
        scenario2View.setOnClickListener(null);
        scenario2View = null;
        scenario3View.setOnClickListener(null);
        scenario3View = null;
        scenario4View.setOnClickListener(null);
        scenario4View = null;
        scenario5View.setOnClickListener(null);
        scenario5View = null;
        scenario6View.setOnClickListener(null);
        scenario6View = null;
    }

    /**
     * Views kept only so unbind can remove their listeners; set in the constructor and nulled in
     * unbind.
     */
    private View backView;
    private View scenario1View;
    private View scenario2View;
    private View scenario3View;
    private View scenario4View;
    private View scenario5View;
    private View scenario6View;
}
