/*
 * Lets the user choose which cameras and which storage kinds filter the history list, and sends
 * the choice back as a VideoFilter. start() passes the current filter and opens the screen for a
 * result with a custom transition. onCreate reads the filter, initView maps its storageType onto
 * two toggles, initData lists the devices and preselects those in the filter, and
 * refreshSaveBtnState sets the select-all label. Selection state lives in ItemCameraAdapter as
 * each item's isSelect flag plus a map keyed by device serial, and onSelectAll updates both.
 * onSaveClick builds a new VideoFilter from the isSelect flags and the toggles, posts it on the
 * default EventBus and finishes; no activity result is set here.
 */
package com.dortevex.battery.cam.history.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.history.Event.DeviceSelectEvent;
import com.dortevex.battery.cam.history.adapter.ItemCameraAdapter;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.ItemDeviceModel;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCameraActivity extends BasicActivity {

    /**
     * Intent extra key carrying the incoming VideoFilter.
     */
    private static final String KEY_SELECT_DEVICES = "KEY_SELECT_DEVICES";

    private ItemCameraAdapter mItemCameraAdapter;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.item_local_storage)
    TextView localStorage;

    @BindView(R.id.item_clound_storage)
    TextView cloudStorage;

    @BindView(R.id.select_all)
    TextView mTvSelectAll;

    /**
     * Local (SD card) storage toggle; flipped by its view's click and read only by onSaveClick.
     */
    private boolean isLocalStorage;

    /**
     * Cloud storage toggle; same lifecycle as isLocalStorage.
     */
    private boolean isCloudStorage;


    /**
     * Filter passed in by start(); seeds the toggles and the preselected cameras.
     */
    private VideoFilter videoFilter;

    public static void start(Activity activity, VideoFilter videoFilter, int requestCode) {
        Intent intent = new Intent(activity, SelectCameraActivity.class);
        intent.putExtra(KEY_SELECT_DEVICES, videoFilter);
        activity.startActivityForResult(intent, requestCode);
        // The opening transition is set here; finish() sets the matching closing pair.
        activity.overridePendingTransition(R.anim.page_bottom_in, R.anim.page_bottom_f30_out);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_select_camera_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoFilter = getIntent().getParcelableExtra(KEY_SELECT_DEVICES);
        // Order matters: initView creates the adapter that initData fills and refreshSaveBtnState
        // reads.
        initView();
        initData();
        refreshSaveBtnState();
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so exits through back_btn and save both play the closing transition.
        overridePendingTransition(R.anim.page_bottom_f30_in, R.anim.page_bottom_out);
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mItemCameraAdapter = new ItemCameraAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mItemCameraAdapter);
        if(null != videoFilter) {
            // A storageType not listed here leaves both toggles false. Example:
            // STORAGE_SDCARD_TYPE turns local on and cloud off.
            switch (videoFilter.storageType) {
                case VideoFilter.STORAGE_NONE:
                    isLocalStorage = false;
                    isCloudStorage = false;
                    break;
                case VideoFilter.STORAGE_SDCARD_CLOUD_TYPE:
                    isLocalStorage = true;
                    isCloudStorage = true;
                    break;
                case VideoFilter.STORAGE_SDCARD_TYPE:
                    isLocalStorage = true;
                    isCloudStorage = false;
                    break;
                case VideoFilter.STORAGE_CLOUD_TYPE:
                    isLocalStorage = false;
                    isCloudStorage = true;
                    break;
            }
        }
        setStorage(localStorage,isLocalStorage);
        setStorage(cloudStorage,isCloudStorage);

        localStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A click only flips the local flag and redraws; nothing is stored until
              // onSaveClick.
              isLocalStorage = !isLocalStorage;
              setStorage(localStorage,isLocalStorage);
            }
        });
        cloudStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloudStorage = !isCloudStorage;
                setStorage(cloudStorage,isCloudStorage);
            }
        });
    }

    private void setStorage(TextView textView, boolean isSelect) {
        textView.setBackgroundResource(isSelect ? R.drawable.shape_camera_s_cb : R.drawable.shape_camera_n_cb);
        textView.setTextColor(ContextCompat.getColor(this, isSelect ? R.color.white_FFFFFFFF : R.color.black_FF222222));
    }

    private void initData() {
        List<QueryDeviceData> devices = DataManager.getDeviceDataList(1, 3, 5);
        List<ItemDeviceModel> deviceModels = new ArrayList<>();
        if (!ListUtil.isEmpty(devices)) {
            ArrayMap<String, ItemDeviceModel> list = new ArrayMap<>();
            for (QueryDeviceData data : devices) {
                // Devices without a serial are skipped, since the selection map is keyed by
                // serial.
                if (!TextUtils.isEmpty(data.device_sn)) {
                    // A device counts as shared when its member is a guest or advanced member; the
                    // caption then names the member's action_user_name.
                    boolean isShared = data.member != null && (data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST || data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED);
                    String cameraName = data.device_name;
                    String shareDeviceText = "";
                    if (isShared) {
                        shareDeviceText = getString(R.string.devices_shared_by, data.member.action_user_name);
                    }
                    ItemDeviceModel itemDeviceModel = new ItemDeviceModel(cameraName, false, data.device_sn, data.station_sn, shareDeviceText);
                    deviceModels.add(itemDeviceModel);
                    // isAllSelected marks every device regardless of selectDevices. Otherwise a
                    // device is selected when its serial matches a saved entry, and the search
                    // stops at the first match.
                    if(videoFilter.isAllSelected) {
                        itemDeviceModel.isSelect = true;
                        list.put(itemDeviceModel.device_sn,itemDeviceModel);
                    } else if(!ListUtil.isEmpty(videoFilter.selectDevices)){
                        for (FilterData filterData : videoFilter.selectDevices) {
                            if(TextUtils.equals(filterData.device_sn, data.device_sn)) {
                                list.put(filterData.device_sn,itemDeviceModel);
                                itemDeviceModel.isSelect = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Called only when the device list is non-empty; with no devices, the adapter keeps
            // what it had.
            mItemCameraAdapter.setList(deviceModels,list);
        }
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.select_all)
    void onSelectAll() {
        // If every item is already in the selection map, all are cleared; otherwise all are
        // selected. Example: 3 cameras with 1 selected become 3 selected, and a second click
        // clears them. put overwrites by serial, so the map never holds duplicates.
        List<ItemDeviceModel> mList = mItemCameraAdapter.getList();
        if (ListUtil.isEmpty(mList)) {
            MLog.e(TAG, "models is null");
            return;
        }
        ArrayMap<String, ItemDeviceModel> mSelectDevices = mItemCameraAdapter.getSelectDevice();
        if (mItemCameraAdapter != null && mItemCameraAdapter.getSelectDevice() != null) {
            if (mItemCameraAdapter.getSelectDevice().size() == mList.size()) { //取消全选
                for (ItemDeviceModel d : mList) {
                    d.isSelect = false;
                }
                mSelectDevices.clear();
            } else {  //全选
                for (ItemDeviceModel d : mList) {
                    d.isSelect = true;
                    mSelectDevices.put(d.device_sn,d);
                }

            }
            // Both the flags and the map change, so the whole list is redrawn and the label
            // recomputed.
            mItemCameraAdapter.notifyDataSetChanged();
            refreshSaveBtnState();
        }

    }


    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // The result comes from each item's isSelect flag, not from the adapter's map. isAllSelect
        // stays true when the list is empty; e.g. 2 of 3 selected gives two FilterData entries and
        // isAllSelected false.
        List<ItemDeviceModel> list = mItemCameraAdapter.getList();
        boolean isAllSelect = true;
        VideoFilter filter = new VideoFilter();
        if (!ListUtil.isEmpty(list)) {
            isAllSelect = true;
            for (ItemDeviceModel model : list) {
                if (model.isSelect) {
                    FilterData data = new FilterData(model.station_sn,model.device_sn,model.deviceName,model.sharedby);
                    filter.selectDevices.add(data);
                }else {
                    isAllSelect = false;
                }
            }
        }
        // Both toggles give STORAGE_SDCARD_CLOUD_TYPE, one gives its own type, and neither gives
        // STORAGE_NONE.
        if(isLocalStorage && isCloudStorage) {
            filter.storageType = VideoFilter.STORAGE_SDCARD_CLOUD_TYPE;
        } else if(isLocalStorage){
            filter.storageType = VideoFilter.STORAGE_SDCARD_TYPE;
        } else if(isCloudStorage) {
            filter.storageType = VideoFilter.STORAGE_CLOUD_TYPE;
        } else {
            filter.storageType = VideoFilter.STORAGE_NONE;
        }
        filter.isAllSelected = isAllSelect;
        // The caller receives the filter as an EventBus event posted before this screen closes.
        EventBus.getDefault().post(filter);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectEvent(DeviceSelectEvent event) {
        refreshSaveBtnState();
    }

    private void refreshSaveBtnState() {
        // Equal counts, including 0 and 0, show the deselect-all label; any shortfall shows
        // select-all.
        if (mItemCameraAdapter.getSelectDevice().size() == mItemCameraAdapter.getItemCount()) {
            mTvSelectAll.setText(getString(R.string.deselect_all));
        } else {
            mTvSelectAll.setText(getString(R.string.select_all));
        }
    }
}
