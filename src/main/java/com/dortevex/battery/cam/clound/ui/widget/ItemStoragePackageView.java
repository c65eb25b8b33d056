/*
 * Shows one storage package with its name and description, and lays out its price options as tags
 * through an ItemPackageAdapter inside a FlowTagLayout. It inflates its own layout and binds the
 * children in the constructor, so the children exist as soon as it is created, including from
 * code. Tag taps reach the listener as the chosen PackageInfo.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
    private int position;
    private ItemPackageAdapter itemPackageAdapter;
    private OnPackageSelectedListener onPackageSelectedListener;

    public ItemStoragePackageView(Context context) {
        this(context, null);
    }

    public ItemStoragePackageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_stroage_package_view, this);
        ButterKnife.bind(this);

        // One adapter lives as long as the view, and bind only replaces its list.
        itemPackageAdapter = new ItemPackageAdapter(getContext());
        mFlowTagLayout.setAdapter(itemPackageAdapter);
        itemPackageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPackageSelectedListener != null) {
                    onPackageSelectedListener.onSelected((PackageInfo) itemPackageAdapter.getItem(position), position);
                }
            }
        });
    }

    /**
     * Null data stores the null and the position, and leaves the previous text and tags in place.
     */
    public void bind(Package data, PackageInfo currentSelectedPackageInfo, boolean showPriceError, int position) {
        this.data = data;
        this.position = position;
        if (data == null) {
            return;
        }
        mPackageTxt.setText(data.package_name);
        mPackageTip.setText(data.description);
        itemPackageAdapter.setList(data.packageInfoList, currentSelectedPackageInfo, showPriceError);
    }

    public void setOnPackageSelectedListener(OnPackageSelectedListener onPackageSelectedListener) {
        this.onPackageSelectedListener = onPackageSelectedListener;
    }

    public interface OnPackageSelectedListener {
        void onSelected(PackageInfo data, int position);
    }
}
