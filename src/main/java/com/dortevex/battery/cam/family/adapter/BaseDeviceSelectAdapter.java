/*
 * Adapts a flat list of station headers, each followed by its device rows, to a RecyclerView that
 * uses one station view and one device view. Subclasses decide which rows exist, what a click
 * toggles and how the selection becomes a request. This class binds each row according to the
 * permission and the editable flag, sends clicks to clickItem and then notifies the listeners.
 * selectedSns holds the current selection, while checkedStates holds only the changes recorded
 * since editing was last switched on; isModified reads those changes and setIsEditable(true)
 * discards them.
 */
package com.dortevex.battery.cam.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;
import com.dortevex.battery.cam.family.net.InviteMemberRequest;
import com.dortevex.battery.cam.family.ui.widget.ItemDeviceSelectView;
import com.dortevex.battery.cam.family.ui.widget.ItemStationSelectView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseDeviceSelectAdapter extends BaseRecyclerAdapter<Object, BaseDeviceSelectAdapter.ViewHolder> implements View.OnClickListener {

    // 数据类型
    public static final int TYPE_DEVICE = 1;
    /**
     * Station headers use view type 0. A device row uses TYPE_DEVICE when another device row
     * follows it and TYPE_DEVICE_BOTTOM when it is the last device of its group.
     */
    public static final int TYPE_DEVICE_BOTTOM = 2;

    private OnItemClickListener mOnItemClickListener;

    /**
     * onBindViewHolder fills rows only for the values 0 and 1; with any other value the row views
     * get no data.
     */
    private int mPermission;

    private boolean mIsEditable;

    private OnItemStateChangeListener mOnItemStateChangeListener;

    /**
     * 已选中的站和单个设备
     */
    protected Set<String> selectedSns = new HashSet<>();

    /**
     * 存放增量数据
     */
    protected Map<String, Boolean> checkedStates = new ArrayMap<>();

    public BaseDeviceSelectAdapter(Context context, List<QueryStationData> stations, int permission) {
        super(context);

        mPermission = permission;

        // buildItems runs from this constructor, before any subclass constructor body, so
        // overrides must not depend on subclass fields; selectedSns and checkedStates are already
        // initialized by this point.
        setList(buildItems(stations));
    }

    public void setOnItemStateChangeListener(OnItemStateChangeListener listener) {
        mOnItemStateChangeListener = listener;
    }

    protected int getPermission() {
        return mPermission;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 0 is a station header. Both device types share one view class, which receives
        // the type when bound.
        if (viewType == 0) {
            return new ViewHolder(new ItemStationSelectView(getContext()));
        }

        return new ViewHolder(new ItemDeviceSelectView(getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onClick reads this position tag to find the row, so the tag is refreshed on every bind.
        // Setting the listener makes the view clickable, which is why each branch below calls
        // setClickable afterwards to decide the final state.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        int type = getItemViewType(position);
        Object data = getItem(position);

        switch (type) {
            case 0: {//查看权限
                // Under permission 1, headers follow the editable flag. An integrated station
                // shows the name, id and type of the device with the same SN when
                // DeviceDataManager has that device; otherwise it shows the station's own name and
                // id with type 0.
                if (mPermission == 1) {
                    holder.itemView.setClickable(mIsEditable);
                    QueryStationData stationData = (QueryStationData) getItem(position);

                    String name = stationData.station_name;
                    int platformType = stationData.station_id;
                    int deviceType = 0;

                    if (stationData.isIntegratedDevice()) {
                        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(stationData.station_sn);
                        if (deviceData != null) {
                            name = deviceData.device_name;
                            platformType = deviceData.device_id;
                            deviceType = deviceData.device_type;
                        }
                    }

                    ((ItemStationSelectView) holder.itemView).bind(name, platformType, deviceType, isStationSelected(((QueryStationData) data).station_sn), mIsEditable);

                } else if (mPermission == 0) {

                    boolean isEnabled = true;
                    final QueryStationData stationData = ((QueryStationData) getItem(position));
                    // 基站集成设备使用设备的名称与类型
                    String name = stationData.station_name;
                    int typeId = stationData.station_id;
                    int deviceType = 0;

                    // Under permission 0, only integrated headers can be toggled, and only while
                    // the list is editable.
                    if (stationData.isIntegratedDevice() && mIsEditable) {
                        isEnabled = true;
                    } else {
                        isEnabled = false;
                    }
                    holder.itemView.setClickable(isEnabled);

                    if (stationData.isIntegratedDevice()) {
                        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(stationData.station_sn);
                        if (deviceData != null) {
                            name = deviceData.device_name;
                            typeId = deviceData.device_id;
                            deviceType = deviceData.device_type;
                        }
                    }


                    ((ItemStationSelectView) holder.itemView).bind(name, typeId, deviceType, isStationSelected(((QueryStationData) data).station_sn), isEnabled);
                }

            }
            break;
            case TYPE_DEVICE_BOTTOM:
            case TYPE_DEVICE: {

                if (mPermission == 0) {
                    // Under permission 0, device rows are clickable and enabled exactly while the
                    // list is editable.
                    holder.itemView.setClickable(mIsEditable);
                    ((ItemDeviceSelectView) holder.itemView).bind((DeviceInfo) getItem(position), type, //
                            isDeviceSelected(((DeviceInfo) data).device_sn), mIsEditable);

                } else if (mPermission == 1) {

                    // Under permission 1, device rows are always shown disabled and are not
                    // clickable.
                    holder.itemView.setClickable(false);

                    ((ItemDeviceSelectView) holder.itemView).bind((DeviceInfo) getItem(position), type, //
                            isDeviceSelected(((DeviceInfo) data).device_sn), false);
                }
            }
            break;
        }


    }

    @Override
    public void onClick(View v) {
        // The subclass updates the selection first, so both listeners see the new state when they
        // are called.
        int position = (int) v.getTag();

        clickItem(position);

        if (mOnItemClickListener != null) {
            mOnItemClickListener.click();
        }
        notifyStateChange();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        // A device row followed by another device row gets TYPE_DEVICE; one followed by a header
        // or by a null item gets TYPE_DEVICE_BOTTOM. Example: [S1, D1, D2, S2] gives 0, 1, 2, 0.
        Object nextData = getItem(position+1);

        if (data instanceof QueryStationData) {
            return 0;
        } else if (data instanceof DeviceInfo) {
            if (nextData != null && !(nextData instanceof QueryStationData)){
                return TYPE_DEVICE;
            }else{
                return TYPE_DEVICE_BOTTOM;
            }
        }
        return 0;
    }

    private void notifyStateChange() {
        if (mOnItemStateChangeListener != null) {
            mOnItemStateChangeListener.onItemStateChanged();
        }
    }

    public void setIsEditable(boolean isEditable) {
        mIsEditable = isEditable;

        // Entering edit mode drops the earlier changes so checkedStates holds only this session's
        // changes; leaving edit mode keeps them for getSelectedStations.
        if (isEditable) {
            checkedStates.clear();
        }

        notifyDataSetChanged();
    }

    public boolean isModified() {
        return checkedStates.size() > 0;
    }

    public boolean haveDevicesSelected() {
        return selectedSns.size() > 0;
    }

    /**
     * Adds the integrated headers to the device rows under non-integrated headers and reports
     * whether the total exceeds one; device rows under integrated headers are not counted.
     */
    public boolean isMoreDevices() {
        // 多个设备.
        if (items == null || items.size() == 0) {
            return false;
        }

        int stationCount = 0;

        int size = items.size();
        int deviceCount = 0;
        for (int i = 0; i < size; i++) {
            Object data = items.get(i);
            if (data instanceof QueryStationData) {
                QueryStationData stationData = (QueryStationData) data;
                if (!stationData.isIntegratedDevice()) {
                    int start = i;
                    for (++i; i < size; i++) {
                        Object item = items.get(i);
                        if (item instanceof DeviceInfo) {
                            ++deviceCount;
                            start++;
                        } else {
                            break;
                        }
                    }
                    // Example: with rows [S1, D1, D2, S2] and S2 integrated, the inner loop from
                    // i=0 counts D1 and D2 and moves start to 2. The outer i++ then resumes at S2,
                    // which adds one station, so 2 + 1 = 3 and the result is true.
                    i = start;
                } else {
                    stationCount++;
                }
            }
        }

        return (stationCount + deviceCount > 1);
    }

    /**
     * Returns true as soon as two stations count. An integrated header always counts, and a
     * non-integrated one counts only when a device row follows it, because buildItems can emit a
     * header whose devices were all filtered out.
     */
    public boolean isMoreStation() {

        if (items != null && items.size() > 0) {
            int stationCount = 0;

            int size = items.size();
            for (int i = 0; i < size; i++) {
                Object data = items.get(i);
                if (data instanceof QueryStationData) {


                    QueryStationData stationData = (QueryStationData) data;
                    if (!stationData.isIntegratedDevice()) {
                        if (i + 1 < size) {

                            Object nextItem = getItem(i + 1);
                            if (nextItem instanceof DeviceInfo) {
                                stationCount++;
                            }
                        }
                    } else {
                        stationCount++;
                    }

                    if (stationCount > 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns station SNs in list order without duplicates. It takes every selected header, and
     * every device row whose own SN is selected, mapped to that device's station; the list
     * contains check makes this quadratic at worst.
     */
    public List<String> getSelectedStation() {
        List<String> stationlist = new ArrayList<>();
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                Object data = items.get(i);
                if (data instanceof QueryStationData) {
                    QueryStationData stationData = (QueryStationData) data;
                    if (selectedSns.contains(stationData.station_sn)) {

                        if (!stationlist.contains(stationData.station_sn)) {
                            stationlist.add(stationData.station_sn);
                        }
                    }

                } else if (data instanceof DeviceInfo) {
                    DeviceInfo stationData = (DeviceInfo) data;
                    if (selectedSns.contains(stationData.device_sn)) {
                        if (!stationlist.contains(stationData.station_sn)) {
                            stationlist.add(stationData.station_sn);
                        }
                    }

                }

            }
        }
        return stationlist;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // 根据具体的构造子类
    protected abstract List<Object> buildItems(List<QueryStationData> stations);

    protected abstract boolean isDeviceSelected(String sn);

    /**
     * Receives an adapter position, as read from the tag that onBindViewHolder set on the clicked
     * view.
     */
    protected abstract void clickItem(int position);

    // 判断是否选中基站
    protected abstract boolean isStationSelected(String sn);

    /**
     * Builds the request from checkedStates, so it holds only changes made since editing was last
     * switched on.
     */
    public abstract ArrayList<InviteMemberRequest.Station> getSelectedStations();

    /**
     * 初始化默认选择的设备
     */
    public abstract boolean initDefaultSelectedDevices();

    public abstract void initSelectedDevices(List<QueryFamilyPermission> familyPermissions);

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemStateChangeListener {
        void onItemStateChanged();
    }

    public interface OnItemClickListener {
        void click();
    }
}
