/*
 * Shows one storage package as a header (name and description) above a flow of selectable package
 * options. The view inflates its own layout, binds its child views with ButterKnife, and attaches
 * an ItemPackageAdapter to the flow layout. bind passes the options, the currently selected option
 * and the expired flag into that adapter. A tap on an option is looked up in the adapter and
 * forwarded, with that option's index, to the registered OnPackageSelectedListener.
 */
package com.dortevex.battery.cam.clound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.adapter.ItemPackageAdapter;
import com.dortevex.battery.cam.clound.model.Package;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;

public class ItemStoragePackageView extends LinearLayout {

    @BindView(R.id.package_txt)
    TextView mPackageTxt;
    @BindView(R.id.package_tip)
    TextView mPackageTip;

    @BindView(R.id.flowTagLayout)
    FlowTagLayout mFlowTagLayout;

    private Package data;
    private ItemPackageAdapter itemPackageAdapter;

    public ItemStoragePackageView(Context context) {
        this(context, null);
    }

    public ItemStoragePackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating into this view as parent attaches the layout's children, so they exist before
        // ButterKnife.bind runs; the adapter setup below needs mFlowTagLayout to be bound first.
        LayoutInflater.from(getContext()).inflate(R.layout.item_stroage_package_view, this);
        ButterKnife.bind(this);
        itemPackageAdapter = new ItemPackageAdapter(getContext());
        mFlowTagLayout.setAdapter(itemPackageAdapter);
        itemPackageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive before a listener is set are dropped.
                if (onPackageSelectedListener != null) {
                    // The cast assumes every adapter item is a PackageInfo; the position passed on
                    // is the option's index in the adapter.
                    PackageInfo info = (PackageInfo) itemPackageAdapter.getItem(position);
                    onPackageSelectedListener.onSelected(info, position);
                }
            }
        });
    }

    private OnPackageSelectedListener onPackageSelectedListener;

    private int position;

    /**
     * Data and position are stored even when data is null, but the early return then leaves the
     * previously shown texts and options in place.
     */
    public void bind(Package data, PackageInfo selectedPackageInfo, boolean expired, int position) {
        this.data = data;
        this.position = position;
        if (data == null) {
            return;
        }
        mPackageTxt.setText(data.package_name);
        mPackageTip.setText(data.description);
        itemPackageAdapter.setList(data.packageInfoList, selectedPackageInfo, expired);
    }

    public void setOnPackageSelectedListener(OnPackageSelectedListener onPackageSelectedListener) {
        this.onPackageSelectedListener = onPackageSelectedListener;
    }

    public interface OnPackageSelectedListener {
        void onSelected(PackageInfo packageInfo, int position);
    }
}
