/*
 * Shows a list of FilterData entries as rows with a device name, an optional "shared by" label and
 * a close button. BaseListAdapter supplies the row layout and a ViewHolder, and calls bind for
 * each row. bind keeps the row's data and position, so that a later close click can report them to
 * the listener registered through setOnItemCloseClickListener.
 */
package com.dortevex.battery.cam.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.guard.ui.ModeAdapter;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.cambase.log.MLog;

public class ScreenResultsAdapter extends BaseListAdapter<FilterData> {
    private final String TAG = ModeAdapter.class.getSimpleName();

    private Context context;
    /**
     * This may be null, in which case close clicks do nothing.
     */
    public onItemCloseClickListener onItemCloseClickListener;

    public ScreenResultsAdapter(Context context){
        this.context =context;
    }
    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_screen_results;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * The data and position are saved at bind time because the close-click handler has no other
     * way to know which row it belongs to.
     */
    class ViewHolder extends BaseListAdapter<FilterData>.ListItemViewHolder<FilterData> {
        @BindView(R.id.tv_device_name)
        TextView mDeviceName;
        @BindView(R.id.tv_shared_by)
        TextView mSharedBy;

        private int position;
        private FilterData filterData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FilterData filterData, int position) {
            // On null data the row keeps its previous texts and its previous filterData and
            // position, so a close click would report the last item bound to this holder.
            if (filterData == null) {
                MLog.e(TAG, "filter is null");
                return;
            }
            this.filterData = filterData;
            this.position = position;
            // A name from DeviceDataManager, looked up by device_sn, takes precedence; the name
            // carried in filterData is used only when that lookup returns null.
            QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(filterData.device_sn);
            if(deviceData != null){
                mDeviceName.setText(deviceData.device_name);
            } else {
                mDeviceName.setText(filterData.device_name);
            }


            // GONE rather than INVISIBLE, so an empty or null sharedBy takes up no space in the
            // row.
            if(!TextUtils.isEmpty(filterData.sharedBy)){
                mSharedBy.setVisibility(View.VISIBLE);
                mSharedBy.setText(filterData.sharedBy);
            } else {
                mSharedBy.setVisibility(View.GONE);
            }

        }

        @OnClick(R.id.closeBtn)
        public void onCloseBtnClick(){
            // Passes the item and position saved by the most recent successful bind.
            if(onItemCloseClickListener!= null){
                onItemCloseClickListener.onItemCloseClick(filterData, position);
            }
        }

    }

    public void setOnItemCloseClickListener(onItemCloseClickListener onItemCloseClickListener) {
        this.onItemCloseClickListener = onItemCloseClickListener;
    }

    public interface onItemCloseClickListener {
        void onItemCloseClick(FilterData filterData, int position);
    }
}
