/*
 * Connects TimeZoneActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call onSureClick,
 * onClearSearch and onBackClick. unbind() clears those fields and listeners so the views no longer
 * reach the activity.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    private View viewSureBtn;
    private View viewClearSearch;
    private View viewBack;

    @UiThread
    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        // Uses the window's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeZoneActivity_ViewBinding(final TimeZoneActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout. The quoted text names the
        // field for that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_time_zone_list_view, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onSureClick'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", TextView.class);
        viewSureBtn = view;
        // The debouncing listener filters out repeated rapid clicks, so a double tap does not send
        // two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
        target.toptip = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptip'", ToptipsView.class);
        target.mTxtTimeZoneSearch = Utils.findRequiredViewAsType(source, R.id.txt_time_zone_search, "field 'mTxtTimeZoneSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imv_time_zone_serach_clear, "field 'mImvTimeZoneSerachClear' and method 'onClearSearch'");
        target.mImvTimeZoneSerachClear = Utils.castView(view, R.id.imv_time_zone_serach_clear, "field 'mImvTimeZoneSerachClear'", ImageView.class);
        viewClearSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearSearch();
            }
        });
        // The back view has no field in the activity, only a click listener, so only its View is
        // kept here to detach later.
        view = Utils.findRequiredView(source, R.id.activity_time_zone_back, "method 'onBackClick'");
        viewBack = view;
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
        TimeZoneActivity target = this.target;
        // Clearing target first makes a second unbind() throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.sureBtn = null;
        target.toptip = null;
        target.mTxtTimeZoneSearch = null;
        target.mImvTimeZoneSerachClear = null;

        // Detaching the listeners drops their references to the activity.
        viewSureBtn.setOnClickListener(null);
        viewSureBtn = null;
        viewClearSearch.setOnClickListener(null);
        viewClearSearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
