/*
 * Inflates a layout holding an add-device control into this LinearLayout and binds it with
 * ButterKnife. Clicking that control starts AddDeviceActivity with the context stored at
 * construction.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;

public class ItemAddView extends LinearLayout {

    private Context context;

    public ItemAddView(Context context) {
        super(context);
        this.context = context;
        loadLayout(context);
    }


    public ItemAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_add_view_layout, this, true);
        // ButterKnife.bind has to run after inflation, because the click handler on add_device can
        // only be wired once that view exists in this hierarchy.
        ButterKnife.bind(this);
    }

    public void bind(QueryDeviceData deviceData) {
    }

    @OnClick(R.id.add_device)
    public void onAddClick() {
       AddDeviceActivity.start(context);
    }

}
