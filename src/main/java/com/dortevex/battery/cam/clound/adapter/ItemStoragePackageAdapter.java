/*
 * Groups purchasable packages into exactly two rows, basic (device_type 0) and plus (device_type
 * 1), each holding its own options, and tracks one selected PackageInfo. setDataList rebuilds both
 * groups. It then resolves a preselection from mDeviceType and mDateType: a match locks selection
 * and reports through the checked-change listener, and no match clears it. A pick made in a row
 * arrives through onSelected, which replaces the selection, rebinds all rows and reports checked.
 */
package com.dortevex.battery.cam.clound.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.model.Package;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.ui.widget.ItemStoragePackageView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemStoragePackageAdapter extends BaseRecyclerAdapter<Package, RecyclerView.ViewHolder> implements ItemStoragePackageView.OnPackageSelectedListener {

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<PackageInfo> mPackageInfoList;
    private PackageInfo mSelectPackageInfo;
    private boolean mSelectable = true;
    private CompoundButton.OnCheckedChangeListener onCheckedChangedListener;
    private int mDeviceType = -1;
    private int mDateType = -1;

    public ItemStoragePackageAdapter(Activity context) {
        super(context);
    }


    public void setDataList(List<PackageInfo> list) {
        // A null or empty list returns early and keeps the previous groups and selection.
        if (list == null || list.isEmpty()) {
            MLog.d("ItemStoragePackageAdapter", "package info is null.");
            return;
        }
        mPackageInfoList = list;
        MLog.d("ItemStoragePackageAdapter", "list size "+list.size());
        Package basicPackage = new Package(getString(R.string.sub_basic), new ArrayList<>());
        Package plusPackage = new Package(getString(R.string.sub_plus), new ArrayList<>());
        for (PackageInfo info : list) {
            // Packages priced at zero or less are left out of both groups.
            if (info.price <= 0) {
                continue;
            }
            // Packages with any other device_type are dropped.
            switch (info.device_type) {
                case 0:
                    basicPackage.packageInfoList.add(info);
                    // The group description comes from the last package with date_type 0, 1 or 3;
                    // if there is none, it keeps the value the Package constructor set.
                    if (info.date_type == 0 || info.date_type == 1 || info.date_type == 3)
                        basicPackage.description = info.description;
                    break;
                case 1:
                    plusPackage.packageInfoList.add(info);
                    if (info.date_type == 0 || info.date_type == 1 || info.date_type == 3)
                        plusPackage.description = info.description;
                    break;
            }
        }
        // Selection is resolved before the groups reach the base adapter, so rows bound from the
        // new list see the new selection.
        setSelectPackageInfo();
        // Both groups are always listed, even when one of them has no options.
        super.setList(Arrays.asList(basicPackage, plusPackage));
    }

    private void setSelectPackageInfo() {
        MLog.d("ItemStoragePackageAdapter", " mDateType = "+mDateType+" mDeviceType = "+mDeviceType);
        // If either type is negative or no data has been stored, the current selection and the
        // selectable flag stay as they are.
        if((mDateType < 0 || mDeviceType < 0) || mPackageInfoList == null) return;
        for (PackageInfo info : mPackageInfoList) {
            if(info.device_type == mDeviceType && info.date_type == mDateType){
                // A match fixes the selection: all rows are then bound as not selectable.
                mSelectable = false;
                mSelectPackageInfo = info;
                if(onCheckedChangedListener != null){
                    onCheckedChangedListener.onCheckedChanged(null, info.device_type != 3);
                }
                // The requested types are cleared after use so that the next setDataList does not
                // apply them again.
                mDateType = mDeviceType = -1;
                return;
            }
        }
        // With no match, the types are cleared, the selection is dropped and the listener is told
        // unchecked.
        mDateType = mDeviceType = -1;
        mSelectPackageInfo = null;
        if(onCheckedChangedListener != null){
            onCheckedChangedListener.onCheckedChanged(null, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, and each row reports picks back to this
        // adapter.
        ItemStoragePackageView itemView = new ItemStoragePackageView(getContext());
        itemView.setOnPackageSelectedListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ItemStoragePackageView) {
            ((ItemStoragePackageView) holder.itemView).bind(getItem(position), mSelectPackageInfo, mSelectable, position);
        }
    }

    public void setOnCheckedChanged(CompoundButton.OnCheckedChangeListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public PackageInfo getSelectPackageInfo() {
        return mSelectPackageInfo;
    }

    @Override
    public void onSelected(PackageInfo selectInfo, int position) {
        // Only one package is held across both groups; rebinding every row passes the new
        // selection to both groups.
        mSelectPackageInfo = selectInfo;
        notifyDataSetChanged();
        if (null != onCheckedChangedListener) {
            onCheckedChangedListener.onCheckedChanged(null, true);
        }
    }

}
