/*
 * Lets the user reorder their devices by dragging and saves the new order to the account. onCreate
 * reads the device list and a stored serial-number order string from shared preferences, sorts the
 * devices by that order, and fills a drag-enabled list; the adapter asks this activity to start
 * drags through onStartDrag. Save sends the adapter's order as a passport parameter through
 * AccountNetManager. On a successful reply the same string is stored locally, broadcast as a
 * DeviceOrderModifyEvent, and the screen closes; errors appear as a top tip.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.drag_adapter.DragAdapter;
import com.dortevex.battery.cam.account.adapter.drag_adapter.OnStartDragListener;
import com.dortevex.battery.cam.account.adapter.drag_adapter.SimpleItemTouchHelperCallback;
import com.dortevex.battery.cam.account.event.DeviceOrderModifyEvent;
import com.dortevex.battery.cam.account.event.ModifyPassportParamsEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.model.DeviceSorted;
import com.dortevex.battery.cam.account.model.PassportParam;
import com.dortevex.battery.cam.account.vo.ModifyPassportParamsVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSortedActivity extends BasicActivity implements OnStartDragListener {

    @BindView(R.id.rv_devices)
    RecyclerView mRvDevices;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private ItemTouchHelper mItemTouchHelper;
    private DragAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_device_sorted;
    }

    public static void start(Context context){
        Intent intent = new Intent(context,DeviceSortedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<QueryDeviceData> devices = DeviceDataManager.getInstance().getDeviceDataList();
        // Same table and key that onVo writes after a successful save, so the next visit starts
        // from the saved order.
        String orderString = SharedPreferenceHelper.getString(this,"TABLE_DEVICES_ORDER","KEY_DEVICES_ORDER");
        List<String>orderSns = parseDeviceOrderSns(orderString);
        List<QueryDeviceData>sortDevices = DeviceDataManager.getInstance().sort(devices,orderSns);

        // With no devices, the save button is disabled and mAdapter and mItemTouchHelper stay
        // null, so onSave relies on that disabled button.
        if (sortDevices.isEmpty()) {
            mTvSave.setEnabled(false);
            return;
        }

        initRecyclerView(sortDevices);

    }

    /**
     * Copies only the type, serial number and name of each device into DeviceSorted rows, keeping
     * the sorted order.
     */
    private void initRecyclerView(List<QueryDeviceData> sortDevices){
        List<DeviceSorted>devices = new ArrayList<>();
        for (QueryDeviceData device : sortDevices) {
            devices.add(new DeviceSorted(device.device_type,device.device_sn,device.device_name));
        }
        mAdapter = new DragAdapter(this,devices,this);
        mRvDevices.setHasFixedSize(true);
        mRvDevices.setAdapter(mAdapter);
        mRvDevices.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        // mItemTouchHelper is assigned only here, so onStartDrag works only after initRecyclerView
        // has run.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvDevices);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @OnClick(R.id.tv_cancel)
    void onCancel(){
        onBackPressed();
    }

    @OnClick(R.id.tv_save)
    void onSave(){
        // The request is tagged with a new transaction so the onVo handlers can recognise its
        // reply. The progress dialog stays up until one of those handlers hides it.
        ModifyPassportParamsEvent event = new ModifyPassportParamsEvent();
        event.transaction = mTransactions.createTransaction();
        event.params = Collections.singletonList(new PassportParam(PassportParam.PARAMS_DEVICE_ORDER,
                mAdapter.getSortedSns()));
        AccountNetManager.getInstance().onEvent(event);
        showProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ModifyPassportParamsVo vo){
        // Results that fail mTransactions.isMyTransaction are ignored and leave the progress
        // dialog showing.
        if(!mTransactions.isMyTransaction(vo)){
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if(response != null) {
            MLog.i(TAG, response.toString());
            // On a non-success response the dialog is hidden, but no message is shown and the
            // screen stays open.
            if (response.isSuccess()){
                String sns = mAdapter.getSortedSns();
                // The order is stored locally only after the server reports success.
                SharedPreferenceHelper.putString(this, "TABLE_DEVICES_ORDER",
                        "KEY_DEVICES_ORDER", sns);
                DeviceOrderModifyEvent event = new DeviceOrderModifyEvent();
                event.sns = sns;
                EventBus.getDefault().post(event);
                finish();

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo){
        if(!mTransactions.isMyTransaction(vo)){
            return ;
        }
        hideProgressDialog();
        // An error with an empty message is dropped without notice once the progress dialog is
        // hidden.
        if (!TextUtils.isEmpty(vo.message)) {
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo));
        }
    }

    /**
     * Splits only when the string contains a comma. "A,B,C" gives [A, B, C], but a single serial
     * "A" gives an empty list, as do null and "". An inner empty piece, as in "A,,B", stays as an
     * "" entry, while String.split removes trailing empty pieces.
     */
    private List<String > parseDeviceOrderSns(String orderString){
        List<String >orderSns = new ArrayList<>();
        if (!TextUtils.isEmpty(orderString)){
            if (orderString.contains(",")){
                String [] splits = orderString.split(",");
                orderSns.addAll(Arrays.asList(splits));
            }
        }
        return orderSns;
    }
}
