/*
 * Lets the user pick which stations to share with new invitees, given a member list and a
 * permission level from the intent. The level chooses the device-select adapter, and the Next
 * button stays in step with whether any device is selected. Next passes the members and the chosen
 * stations on to InviteNameSetActivity. A RESULT_OK from that screen is passed back to the caller
 * and closes this one.
 */
package com.dortevex.battery.cam.family.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.family.adapter.AdvancedDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.BaseDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.GuestDeviceSelectAdapter;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

import java.util.ArrayList;
import java.util.List;

public class InviteDevicesSelectActivity extends BasicActivity {

    public static final String EXTRA_MEMBER_LIST = "EXTRA_MEMBER_LIST";
    public static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";

    /**
     * Request code for InviteNameSetActivity; onActivityResult only reacts to results with this
     * code.
     */
    public static final int REQUEST_CODE = 300;

    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;

    @BindView(R.id.activity_device_select_list)
    RecyclerView mDeviceListRecyclerView;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    private BaseDeviceSelectAdapter mAdapter;
    private List<QueryStationData> mStationDataList;

    /**
     * The caller gets the result under reqCode; the member list travels as a parcelable extra and
     * is read back in onNextClick to be handed on.
     */
    public static void start(Activity activity, ArrayList<QueryRelatedMemberData> sharedMembers, int permission, int reqCode) {
        Intent intent = new Intent(activity, InviteDevicesSelectActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEMBER_LIST, sharedMembers);
        intent.putExtra(EXTRA_PERMISSION, permission);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_devices_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        // initView finishes the activity when the permission has no adapter; returning here keeps
        // initListeners from using a null adapter.
        if (mAdapter == null) {
            return;
        }
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Passes success back to whichever screen started this one, so the whole chain can
            // close after the invite step finishes.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initData() {
        mStationDataList = DataManager.getStationManager().getAllDataList();
    }

    private void initView() {
        // 0 picks the guest adapter and 1 the advanced one. A missing extra defaults to 0, and any
        // other value leaves no adapter and closes the screen.
        int permission = getIntent().getIntExtra(EXTRA_PERMISSION, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        switch (permission) {
            case 0:
                mAdapter = new GuestDeviceSelectAdapter(this, mStationDataList, permission);
                break;

            case 1:
                mAdapter = new AdvancedDeviceSelectAdapter(this, mStationDataList, permission);
                break;

            default:
                break;
        }
        if (mAdapter == null) {
            finish();
            return;
        }

        mDeviceListRecyclerView.setLayoutManager(layoutManager);

        mAdapter.setIsEditable(true);
        // Next starts enabled only if initDefaultSelectedDevices reports a selection, and
        // afterwards follows haveDevicesSelected on each item state change.
        mBtnNext.setEnabled(mAdapter.initDefaultSelectedDevices());
        mDeviceListRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mAdapter.setOnItemStateChangeListener(new BaseDeviceSelectAdapter.OnItemStateChangeListener() {
            @Override
            public void onItemStateChanged() {
                mBtnNext.setEnabled(mAdapter.haveDevicesSelected());
            }
        });
    }

    @OnClick(R.id.activity_invite_devices_select_back_view)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        // The member list from the intent and the currently selected stations go forward together,
        // with REQUEST_CODE so the reply comes back to onActivityResult.
        InviteNameSetActivity.start(this,
                getIntent().<QueryRelatedMemberData>getParcelableArrayListExtra(EXTRA_MEMBER_LIST),
                mAdapter.getSelectedStations(),
                REQUEST_CODE);
    }
}
