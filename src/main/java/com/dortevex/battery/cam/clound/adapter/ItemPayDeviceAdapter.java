/*
 * Lists devices for payment and keeps the multi-select state in this adapter rather than in the
 * row views. Each row view reports toggles through onSelected. onSelected updates
 * mSelectedDeviceList, recomputes whether any selected device has a device_type other than 1, and
 * rebinds every row with that error flag and the row's own checked state. It then calls the
 * item-click listener with no item details, so the listener has to read getSelectedDeviceList and
 * isSelectedError itself.
 */
package com.dortevex.battery.cam.clound.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.ui.widget.ItemPayDeviceView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemPayDeviceAdapter extends BaseRecyclerAdapter<QueryDeviceData, RecyclerView.ViewHolder> implements ItemPayDeviceView.OnSelectedChangeListener {

    private QuerySubscriptionData subscriptionData;
    private List<QueryDeviceData> mSelectedDeviceList = new ArrayList<>();
    private PackageInfo packageInfo;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean isSelectedError;

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ItemPayDeviceAdapter(Activity context,PackageInfo packageInfo) {
        super(context);
        this.packageInfo = packageInfo;
    }

    public void setList(List<QueryDeviceData> selectDeviceList, QuerySubscriptionData subscriptionData) {
        this.subscriptionData = subscriptionData;
        super.setList(selectDeviceList);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPayDeviceView itemView = (ItemPayDeviceView) layoutInflater(R.layout.item_pay_device_view, parent, false);
        itemView.setOnSelectedChangeListener(this);
        // The count is the item count at creation time, so views created before a later setList
        // keep the older count.
        itemView.setCount(getItemCount());
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ItemPayDeviceView) {
            // The checked state comes from contains, which uses QueryDeviceData.equals; without an
            // override, only the same instances added earlier match.
            final QueryDeviceData item = getItem(position);
            ((ItemPayDeviceView) holder.itemView).bind(item, subscriptionData, packageInfo, position, isSelectedError, mSelectedDeviceList.contains(item));
        }
    }

    @Override
    public void onSelected(QueryDeviceData item, boolean isAdd) {
        if (isAdd) {
            // Add does not check for duplicates, and remove drops only the first equal entry, so
            // two adds followed by one remove leave the device selected.
            mSelectedDeviceList.add(item);
        } else {
            mSelectedDeviceList.remove(item);
        }
        // Called for its side effect on isSelectedError, which the rebind below passes to every
        // row.
        hasErrorDevice();
        notifyDataSetChanged();
        if(onItemClickListener != null){
            // Every argument is a dummy value: null views and position and id 0.
            this.onItemClickListener.onItemClick(null,null,0,0);
        }
    }

    public List<QueryDeviceData> getSelectedDeviceList() {
        // Returns the live list, so a caller that changes it changes the adapter's selection.
        return mSelectedDeviceList;
    }


    /**
     * 遍历已选设备是否有非 plus 设备
     */
    private boolean hasErrorDevice() {
        // An empty selection leaves the flag false; a selection with device types [1, 0] sets it
        // true at the second entry.
        isSelectedError = false;
        for (QueryDeviceData data : mSelectedDeviceList) {
            if(data.device_type != 1){
                isSelectedError = true;
                break;
            }
        }
        return isSelectedError;
    }

    public boolean isSelectedError() {
        return isSelectedError;
    }
}
