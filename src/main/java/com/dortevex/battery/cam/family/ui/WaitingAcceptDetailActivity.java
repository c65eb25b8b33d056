/*
 * Shows read-only details of a pending family-sharing invitation and lets the inviter withdraw it.
 * start() passes a QueryRelatedMemberData through the intent. onCreate reads it along with the
 * station list, then fills the avatar, email, permission texts and a non-editable device list
 * whose adapter depends on member_type. Deleting asks for confirmation and posts an
 * IgnoreMemberEvent, tagged with a new transaction, to FamilyNetManager. It then waits on the main
 * thread for an IgnoreMemberVo, which returns RESULT_OK and closes, or an ErrorVo, which shows the
 * error and keeps the screen open; both handlers drop replies for transactions this screen did not
 * create.
 */
package com.dortevex.battery.cam.family.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.family.adapter.AdvancedDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.BaseDeviceSelectAdapter;
import com.dortevex.battery.cam.family.adapter.GuestDeviceSelectAdapter;
import com.dortevex.battery.cam.family.event.IgnoreMemberEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.vo.IgnoreMemberVo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitingAcceptDetailActivity extends BasicActivity {
    public static final String EXTRA_MEMBER_DATA = "EXTRA_MEMBER_DATA";
    @BindView(R.id.cv_device_list)
    RecyclerView mDeviceListRecyclerView;
    @BindView(R.id.toptip_view)
    ToptipsView mToptipsView;

    @BindView(R.id.tv_permission)
    TextView mTvPermission;
    @BindView(R.id.tv_permission_tips)
    TextView mTvPermissionTips;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView mSdvAvatar;

    private List<QueryStationData> mStationDataList;
    private QueryRelatedMemberData mMemberData;


    /**
     * Starts for a result so the caller can learn, through RESULT_OK, that the invitation was
     * deleted; the member data travels as a parcelable extra under EXTRA_MEMBER_DATA.
     */
    public static void start(Activity activity, QueryRelatedMemberData memberData, int requestCode) {
        Intent intent = new Intent(activity, WaitingAcceptDetailActivity.class);

        intent.putExtra(WaitingAcceptDetailActivity.EXTRA_MEMBER_DATA, memberData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_waiting_accept_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }


    /**
     * Loads the stations before the member data so the adapter built in initView has its list; a
     * missing extra closes the screen.
     */
    private void initData() {
        mStationDataList = DataManager.getStationManager().getAllDataList();
        mMemberData = getIntent().getParcelableExtra(EXTRA_MEMBER_DATA);

        if (mMemberData == null) {
            // finish() only schedules the close, so onCreate still goes on to initView, which is
            // why initView repeats the null check.
            finish();
        }
    }


    private void initView() {
        if (mMemberData == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // member_type 0: guest, 1: advanced
        BaseDeviceSelectAdapter deviceSelectAdapter = null;
        // Picks the adapter by member_type; any value other than the guest or advanced constant
        // leaves it null, and the screen then closes below without showing anything.
        switch (mMemberData.member_type) {
            case QueryRelatedMemberData.MEMBER_TYPE_GUEST:
                deviceSelectAdapter = new GuestDeviceSelectAdapter(this, mStationDataList, mMemberData.member_type);

                break;
            case QueryRelatedMemberData.MEMBER_TYPE_ADVANCED:
                deviceSelectAdapter = new AdvancedDeviceSelectAdapter(this, mStationDataList, mMemberData.member_type);
                break;
        }

        if(deviceSelectAdapter == null){
            finish();
            return ;
        }

        mDeviceListRecyclerView.setLayoutManager(layoutManager);
        // Editing is turned off before the adapter is attached, and the member's Permissions list
        // is then handed to initSelectedDevices to mark rows.
        deviceSelectAdapter.setIsEditable(false);
        mDeviceListRecyclerView.setAdapter(deviceSelectAdapter);

        deviceSelectAdapter.initSelectedDevices(mMemberData.Permissions);

        mSdvAvatar.setImageURI(mMemberData.avatar);

        mTvEmail.setText(mMemberData.email);

        switch (mMemberData.member_type) {
            case QueryRelatedMemberData.MEMBER_TYPE_GUEST:
                mTvPermission.setText(getString(R.string.share_guest));
                // Joins two strings on separate lines: the share-devices text, a newline, then the
                // permissions text.
                mTvPermissionTips.setText(String.format("%s\n%s", getString(R.string.share_guest_share_devices), getString(R.string.share_guest_permissions)));
                break;
            case QueryRelatedMemberData.MEMBER_TYPE_ADVANCED:
                mTvPermission.setText(getString(R.string.share_advanced));
                mTvPermissionTips.setText(String.format("%s\n%s", getString(R.string.share_advanced_share_devices), getString(R.string.share_advanced_permissions)));
                break;
        }

    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_device_select_delete)
    void onDeleteClick() {
        doDeleteWaitingInvitee();
    }

    private void doDeleteWaitingInvitee() {
        if (mMemberData == null)
            return;

        // Nothing is sent until the user confirms in the dialog.
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.share_sure_delete_invitation_tips))
                .setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        showProgressDialog();
                        IgnoreMemberEvent event = new IgnoreMemberEvent();
                        event.invites_ids = mMemberData.invites_ids;
                        event.own = true;
                        // A fresh transaction tags the request so the onVo handlers can tell its
                        // reply apart from replies meant for other screens.
                        event.transaction = mTransactions.createTransaction();

                        FamilyNetManager.getInstance().onEvent(event);
                        return false;
                    }
                })
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(IgnoreMemberVo vo) {
        // Replies for other transactions are ignored, so the progress dialog stays up until this
        // request's answer arrives.
        if (!mTransactions.isMyTransaction(vo))
            return;

        hideProgressDialog();
        mToptipsView.hide();
        // RESULT_OK tells the screen that called start() that the invitation is gone.
        setResult(RESULT_OK);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo){
        if (!mTransactions.isMyTransaction(vo))
            return;

        hideProgressDialog();
        // The progress dialog is hidden in every case, but the message is logged and shown only
        // when the error carries non-empty text; the screen stays open so the user can try again.
        if (!TextUtils.isEmpty(vo.message)){
            MLog.e(TAG, vo.message);
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, vo), getResources().getDrawable(R.drawable.error_icon));
        }
    }


}
