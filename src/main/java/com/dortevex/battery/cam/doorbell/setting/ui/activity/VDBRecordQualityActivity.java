/*
 * Lets the user pick the doorbell's recording quality and sends the choice to the device as a
 * peer-to-peer command. initData resolves the device record and connection info from the intent,
 * and initView marks the current quality. A tap on a quality row stores a pending value in
 * mTempRecordQuality and sends the command under a new transaction. onMediaResponse, delivered
 * through EventBus on the main thread, matches the reply to that transaction; on success it
 * commits, saves and broadcasts the value, and on failure it rolls the pending value back.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.model.RecordQuality;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.ui.BaseActivity;
import com.dortevex.cambase.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBRecordQualityActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_high_tip)
    TextView tvHighTip;

    @BindView(R.id.iv_high_select)
    ImageView ivHighSelect;

    @BindView(R.id.iv_normal_select)
    ImageView ivNormalSelect;

    @BindView(R.id.iv_low_select)
    ImageView ivLowSelect;

    private MediaAccountInfo mMediaAccountInfo;
    private boolean mSupportH265;
    private CameraParams mDoorbellParams;
    private QueryDeviceData mQueryDeviceData;

    private static final String KEY_DEVICE_DATA = "QueryDeviceData";
    /**
     * mRecordQuality holds the value the device last confirmed. mTempRecordQuality holds the value
     * requested and awaiting a reply, and equals mRecordQuality when nothing is pending.
     */
    private int mRecordQuality;
    private int mTempRecordQuality;

    /**
     * The device data travels as a Parcelable extra, but only its device_sn is used, to fetch the
     * current record from DeviceDataManager.
     */
    public static void start(Context context, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBRecordQualityActivity.class);
        intent.putExtra(KEY_DEVICE_DATA, queryDeviceData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_record_quality;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_video_record_quality);
        initData();
        initView();
    }

    private void initData() {
        // Without the extra every field keeps its default, so mRecordQuality is 0 and setQuality
        // hides all three check marks.
        if (getIntent() == null || getIntent().getParcelableExtra(KEY_DEVICE_DATA) == null) {
            return;
        }

        mSupportH265 = MediaUtil.isSupportH265();
        QueryDeviceData queryDeviceData = getIntent().getParcelableExtra(KEY_DEVICE_DATA);
        // The stored record is fetched by serial rather than using the parceled copy, and this
        // same object is later passed to updateDevice.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(queryDeviceData.device_sn);
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn, mQueryDeviceData.device_name,
                mQueryDeviceData.device_channel);
        mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        mRecordQuality = mDoorbellParams.getDoorbellRecordQuality();
        mTempRecordQuality = mRecordQuality;
    }

    private void initView() {
        setQuality();

        // Without H.265 support the high row's tip becomes an HTML-formatted string. The selected
        // state set here is separate from the visibility that setQuality controls.
        if (!mSupportH265) {
            tvHighTip.setText(Html.fromHtml(getString(R.string.vdb_setting_record_quality_2k_tip_html)));
            ivHighSelect.setSelected(false);
            ivNormalSelect.setSelected(true);
        }
    }

    // 3 = high, 2 = normal, 1 = low
    private void setQuality() {
        // Exactly one icon is visible for the values 1 to 3; any other value hides all three.
        ivHighSelect.setVisibility(mRecordQuality == 3 ? View.VISIBLE : View.INVISIBLE);
        ivNormalSelect.setVisibility(mRecordQuality == 2 ? View.VISIBLE : View.INVISIBLE);
        ivLowSelect.setVisibility(mRecordQuality == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.ll_high_quality, R.id.ll_normal_quality, R.id.ll_low_quality})
    public void onViewClicked(View view) {
        // Tapping the row whose value is already pending or confirmed returns early and sends
        // nothing. For example, with mTempRecordQuality at 2, tapping normal does nothing, while
        // tapping low sets it to 1 and sends the command.
        switch (view.getId()) {
            case R.id.ll_high_quality:
                if (mTempRecordQuality == 3) {
                    return;
                } else {
                    mTempRecordQuality = 3;
                }
                break;
            case R.id.ll_normal_quality:
                if (mTempRecordQuality == 2) {
                    return;
                } else {
                    mTempRecordQuality = 2;
                }
                break;
            case R.id.ll_low_quality:
                if (mTempRecordQuality == 1) {
                    return;
                } else {
                    mTempRecordQuality = 1;
                }
                break;
        }

        // The progress dialog stays up until a matching reply arrives. The transaction created
        // here is the one onMediaResponse checks.
        showProgressDialog();
        RecordQuality recordQuality = new RecordQuality(mTempRecordQuality);
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(),
                mMediaAccountInfo, new P2PModel<>(
                        P2PCommandType.COMMAND_VIDEO_RECORD_QUALITY, recordQuality));
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing() || response == null || response.mZMediaCom == null) {
            return;
        }
        // Replies that belong to other transactions are dropped before the dialog is touched.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        if (response.mZMediaCom.mCommandType == 1700) {
            // The dialog is hidden for any 1700 reply, even when the inner command is not COMMAND_VIDEO_RECORD_QUALITY.
            hideProgressDialog();
            // The reply's value string is parsed as a P2PModel JSON object, and its commandType
            // tells which setting the reply concerns.
            P2PModel p2PModel = new Gson().fromJson(response.mZMediaCom.mValueStr, P2PModel.class);
            if (p2PModel.commandType == P2PCommandType.COMMAND_VIDEO_RECORD_QUALITY) {
                String msg;
                if (response.isSuccess()) {
                    // On success the screen and EventBus subscribers receive the new value first;
                    // then the params and the stored device record are updated.
                    mRecordQuality = mTempRecordQuality;
                    setQuality();
                    EventBus.getDefault().post(new RecordQuality(mRecordQuality));
                    mDoorbellParams.setDoorbellRecordQuality(mRecordQuality);
                    DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                    msg = getString(R.string.vdb_toast_setting_set_success);
                } else {
                    // Rolling back lets the user retry the same choice, because onViewClicked
                    // compares the tapped row against mTempRecordQuality.
                    mTempRecordQuality = mRecordQuality;
                    msg = getString(R.string.vdb_toast_setting_set_failed);
                }

                ToastUtils.show(this, msg, Toast.LENGTH_LONG);
            }
        }
    }
}
