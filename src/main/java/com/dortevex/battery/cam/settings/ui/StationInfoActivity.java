/*
 * Shows a read-only page of one base station's details and lets an admin member check for and
 * start a firmware upgrade. onCreate looks up the station by the key passed through start(),
 * closes the page when no station or connection is found, and fills the views once in initView.
 * Tapping check update sends a GetRomVersionEvent tagged with a fresh transaction, and its
 * GetRomVersionVo or ErrorVo reply comes back on the main thread through EventBus, matched against
 * mTransactions. Confirming the offered update sends the hub-upgrade command, whose ZMediaResponse
 * is again filtered by transaction and command type before the result is shown.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基站信息界面
 */
public class StationInfoActivity extends BasicActivity {

    /**
     * Intent extra carrying the lookup key for StationDataManager; start() writes it and onCreate
     * reads it back.
     */
    public static final String STATION_SETTING_DATA_KEY = "station_setting_data_key";

    /**
     * These views are filled from the layout by StationInfoActivity_ViewBinding, which also sets
     * them back to null in unbind().
     */
    @BindView(R.id.station_info_name)
    TextView mTxtName;
    @BindView(R.id.station_info_txt_sn)
    TextView mTxtSn;
    @BindView(R.id.station_info_txt_equip_md)
    TextView mModel;
    @BindView(R.id.station_info_txt_hard_version)
    TextView mHardVersion;
    @BindView(R.id.station_info_txt_hard_version_time)
    TextView mHardVersionTime;
    @BindView(R.id.station_info_txt_soft_version)
    TextView mSoftVersion;
    @BindView(R.id.station_info_txt_soft_version_time)
    TextView mSoftVersionTime;
    @BindView(R.id.station_info_txt_ip)
    TextView mTxtIp;
    @BindView(R.id.station_info_txt_mac)
    TextView mTxtMac;
    @BindView(R.id.station_info_txt_ai_version)
    TextView mTxtAi;
    @BindView(R.id.station_info_txt_ai_version_time)
    TextView mAiVersionTime;

    @BindView(R.id.toptip)
    ToptipsView mTopTipsView;

    /**
     * Hidden unless the station's member is the admin type; see initView.
     */
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdata;

    /**
     * Station snapshot read once in onCreate; nothing in this class reads the manager again, so
     * the views show the data as it was when the page opened.
     */
    private QueryStationData mQueryStationData;
    /**
     * Connection identity built from app_conn, p2p_did and station_sn; doUpdate uses it to address
     * the hub-upgrade command.
     */
    private MediaAccountInfo mMediaAccountInfo;

    /**
     * station is a key into StationDataManager, not the station data itself.
     */
    public static void start(Context context, String station) {
        Intent intent = new Intent(context, StationInfoActivity.class);
        intent.putExtra(STATION_SETTING_DATA_KEY, station);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String key = getIntent().getStringExtra(STATION_SETTING_DATA_KEY);
        mQueryStationData = StationDataManager.getInstance().getStationData(key);

        // Without a station or its app_conn, the MediaAccountInfo below cannot be built, so the
        // page finishes before any view is filled; the return also keeps initView from reading a
        // null station.
        if (mQueryStationData == null || mQueryStationData.app_conn == null) {
            finish();
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(mQueryStationData.app_conn,
                mQueryStationData.p2p_did, mQueryStationData.station_sn);

        initView();
    }

    /**
     * Fills every field once from mQueryStationData; empty strings and non-positive times show as
     * blank text instead of null or an epoch date.
     */
    private void initView() {
        // 只有 member_type 为 2 时显示检查更新
        if (mQueryStationData.member == null || QueryRelatedMemberData.MEMBER_TYPE_ADMIN != mQueryStationData.member.member_type) {
            mTvCheckUpdata.setVisibility(View.GONE);
        } else {
            mTvCheckUpdata.setVisibility(View.VISIBLE);
        }

        mTxtName.setText(TextUtils.isEmpty(mQueryStationData.station_name) ? "" : mQueryStationData.station_name);
        mTxtSn.setText(TextUtils.isEmpty(mQueryStationData.station_sn) ? "" : mQueryStationData.station_sn);
        mModel.setText(R.string.common_home_base);

        mHardVersion.setText(TextUtils.isEmpty(mQueryStationData.sec_sw_version) ? "" : mQueryStationData.sec_sw_version);
        // Times are in seconds; multiplying by 1000L yields milliseconds as a long, e.g.
        // 1600000000 s becomes 1600000000000 ms, which would overflow an int.
        mHardVersionTime.setText(mQueryStationData.sec_sw_time <= 0 ? "" : TimeUtil.getDateToString(mQueryStationData.sec_sw_time * 1000L));

        mSoftVersion.setText(TextUtils.isEmpty(mQueryStationData.main_sw_version) ? "" : mQueryStationData.main_sw_version);
        mSoftVersionTime.setText(mQueryStationData.main_sw_time <= 0 ? "" : TimeUtil.getDateToString(mQueryStationData.main_sw_time * 1000L));

        mTxtIp.setText(TextUtils.isEmpty(mQueryStationData.ip_addr) ? "" : mQueryStationData.ip_addr);
        mTxtMac.setText(TextUtils.isEmpty(mQueryStationData.wifi_mac) ? "" : mQueryStationData.wifi_mac);

        // Serials starting with this prefix, in any letter case, show the unsupported text and
        // leave the AI time field as the layout set it.
        if (!TextUtils.isEmpty(mQueryStationData.station_sn) && mQueryStationData.station_sn.toLowerCase().startsWith("t8002")) {
            mTxtAi.setText(R.string.common_unsupport);
        } else if (!TextUtils.isEmpty(mQueryStationData.ai_algor_version)
                && !TextUtils.isEmpty(mQueryStationData.ai_kernel_version)
                && !TextUtils.isEmpty(mQueryStationData.ai_rootfs_version)) {

            // Each AI part keeps only its suffix from the last dot, or .0 when there is no dot;
            // e.g. kernel 1.2.7, algor 3.5 and rootfs 10 give .7, .5 and .0.
            String kernal = mQueryStationData.ai_kernel_version.contains(".") ? mQueryStationData.ai_kernel_version
                    .substring(mQueryStationData.ai_kernel_version.lastIndexOf(".")) : ".0";
            String algor = mQueryStationData.ai_algor_version.contains(".") ? mQueryStationData.ai_algor_version
                    .substring(mQueryStationData.ai_algor_version.lastIndexOf(".")) : ".0";
            String rootfs = mQueryStationData.ai_rootfs_version.contains(".") ? mQueryStationData.ai_rootfs_version
                    .substring(mQueryStationData.ai_rootfs_version.lastIndexOf(".")) : ".0";
            // The int 1 is joined with the three strings, so the example above shows 1.7.5.0. If
            // any of the three AI versions is empty, neither AI field is set.
            mTxtAi.setText(1 + kernal + algor + rootfs);

            // The shown time is the latest of the three AI times; e.g. algor 100, kernel 300 and
            // rootfs 200 give 300.
            int time = mQueryStationData.ai_algor_time;
            if (time < mQueryStationData.ai_kernel_time) {
                time = mQueryStationData.ai_kernel_time;
            }

            if (time < mQueryStationData.ai_rootfs_time) {
                time = mQueryStationData.ai_rootfs_time;
            }
            // Zero or a negative value means no time is known and shows as blank.
            mAiVersionTime.setText(time > 0 ? TimeUtil.getDateToString(time * 1000L) : "");
        }

    }

    /**
     * Handles the reply to the hub-upgrade command sent by doUpdate; responses for other
     * transactions or command types return early and leave the progress dialog up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) return;
        if (response == null
                || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        if (response.mZMediaCom.mCommandType != 1238) {
            return;
        }

        // The dialog is hidden only after both transaction and command type match, so an unrelated
        // response cannot dismiss it early.
        hideProgressDialog();

        if (response.isSuccess()) {
            showUpdateFinishDialog();
        } else {
            // A hub that is already updating gets the same toast as a successful start, but
            // without the delayed jump to the main screen.
            if (response.mIntRet == MediaErrorCode.ERROR_HUB_UPDATEING) {
                CommonUtils.showCommonToast(this, getString(R.string.upgrade_click_112_tip));
            } else {
                // Other failures show a device-specific message in the top tips bar, chosen using
                // the error code and the station.
                mTopTipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mQueryStationData),
                        getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    /**
     * Reply to fetchVersion; enableUpgrade hides the progress dialog and chooses between offering
     * the update and the up-to-date toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetRomVersionVo vo) {
        if (!mTransactions.isMyTransaction(vo))
            return;

        enableUpgrade(vo.getResponse().data);
    }

    /**
     * A server error on one of this page's transactions ends the wait and shows the server's
     * message in the top tips bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo))
            return;
        hideProgressDialog();
        if (vo != null) {
            mTopTipsView.show(MediaErrorCode.getServerErrorInfo(this, vo));
        }
    }

    @OnClick(R.id.activity_station_info_back)
    void onBlackClick() {
        finish();
    }


    @OnClick(R.id.tv_check_update)
    void onCheckUpdate() {
        fetchVersion();
    }


    /**
     * The progress dialog shown here stays until onVo(GetRomVersionVo) or onVo(ErrorVo) hides it;
     * the transaction created below is what both handlers match against.
     */
    private void fetchVersion() {
        if (mQueryStationData == null)
            return;
        showProgressDialog(true);

        GetRomVersionEvent event = new GetRomVersionEvent();
        event.transaction = mTransactions.createTransaction();
        event.device_type = "ota_pakage";
        // A missing serial is sent as an empty string rather than null.
        event.sn = TextUtils.isEmpty(mQueryStationData.station_sn) ? "" : mQueryStationData.station_sn;
        FetchNetManager.getInstance().onEvent(event);
    }

    /**
     * An update is offered only when the server reports an upgrade flag other than 0 and
     * StationParams says the station is not already upgrading; null data, flag 0 or an upgrade in
     * progress all fall through to the up-to-date toast.
     */
    private void enableUpgrade(RomVersionData data) {
        hideProgressDialog();

        StationParams st = new StationParams(mQueryStationData.params,mQueryStationData);
        if (data != null && data.upgrade_flag != 0 && !st.isStationUpgradeNow()) {
            showUpdateDialog(data.rom_version_name);
        } else {
            //已经是最新版本
            ToastUtils.showLong(this, R.string.firmware_up_to_date);
        }
    }

    /**
     * Sends the hub-upgrade command under a new transaction; the outcome arrives in
     * onMediaResponse, which hides this progress dialog.
     */
    private void doUpdate() {
        showProgressDialog(true);
        ZmediaUtil.setHubUpgrade(mTransactions.createTransaction(), mMediaAccountInfo);
    }

    /**
     * version is inserted into the has-latest-version message, and only the positive button starts
     * doUpdate.
     */
    private void showUpdateDialog(String version) {
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.has_latest_version, version))
                .setOnPositiveClickListener(R.string.update, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        doUpdate();
                        return false;
                    }
                }).show();
    }

    /**
     * Shows the toast, then after 5 * 1000 ms = 5 s opens CamMainActivity on its camera tab.
     */
    private void showUpdateFinishDialog() {
        CommonUtils.showCommonToast(this, getString(R.string.upgrade_click_112_tip));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CamMainActivity.start(StationInfoActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
            }
        }, 5 * 1000);
    }

    /**
     * The layout must contain every id that StationInfoActivity_ViewBinding requires, or binding
     * throws.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_station_info_layout;
    }
}
