/*
 * Shows a doorbell's notification settings: a ring switch, a motion switch and a choice of three
 * motion notification styles. Each change is posted as a single device parameter through
 * BinderNetManager with a transaction from mTransactions. The kind of change in flight is kept in
 * mOperate so that the matching onVo reply can either save it into the device params or roll the
 * UI back. The two switches are combined into one state value, and each switch's tag lets a
 * rollback set it without posting again.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.event.PostDeviceParamsEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.SimpleParam;
import com.dortevex.battery.cam.binder.vo.PostDeviceParamsVo;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.ui.BaseActivity;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * doorbell 通知设置
 */
public class VDBNotificationSettingActivity extends BaseActivity {
    /**
     * Intent extra holding a Parcelable QueryDeviceData; only its device_sn is read, and the
     * current record is then reloaded from DeviceDataManager.
     */
    private static final String KEY_DEVICE_DATA = "QueryDeviceData";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sw_ring)
    Switch swRing;
    @BindView(R.id.sw_motion)
    Switch swMotion;
    @BindView(R.id.iv_most_efficiency)
    ImageView ivMostEfficiency;
    @BindView(R.id.iv_thumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.iv_full_effect)
    ImageView ivFullEffect;

    private QueryDeviceData mQueryDeviceData;
    private CameraParams mDoorbellParams;
    /**
     * Style confirmed by the device; mTempStyle holds the style requested and still awaiting a
     * reply, and is reset to this value on failure.
     */
    private int mMotionStyle;
    private int mTempStyle;
    private boolean mRingOpen;
    private boolean mMotionOpen;

    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Which of the three OPERATE_ kinds was last sent; the reply handlers read it to decide what
     * to commit or undo, so only the latest request is tracked.
     */
    private int mOperate;

    private static final int OPERATE_RING_STATE = 1;
    private static final int OPERATE_MOTION_STATE = 2;
    private static final int OPERATE_MOTION_STYLE = 3;


    public static void start(Context context, QueryDeviceData deviceData) {
        Intent starter = new Intent(context, VDBNotificationSettingActivity.class);
        starter.putExtra(KEY_DEVICE_DATA, deviceData);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_notification_setting);

        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getParcelableExtra(KEY_DEVICE_DATA) != null) {
            QueryDeviceData deviceData = getIntent().getParcelableExtra(KEY_DEVICE_DATA);
            mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceData.device_sn);
            mMediaAccountInfo = new MediaAccountInfo(
                    mQueryDeviceData.station_conn.app_conn,
                    mQueryDeviceData.station_conn.p2p_did,
                    mQueryDeviceData.station_conn.station_sn,
                    mQueryDeviceData.device_sn,
                    mQueryDeviceData.device_name,
                    mQueryDeviceData.device_channel);
            mDoorbellParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
            mMotionStyle = mDoorbellParams.getDoorbellNotificationStyle();
            mTempStyle = mMotionStyle;
            // 1: ring only, 2: motion only, 3: both
            int notificationOpen = mDoorbellParams.getDoorbellNotificationOpen();
            // Example: a stored value of 3 turns both switches on, while 0 or any other value
            // leaves both off.
            mRingOpen = notificationOpen == 1
                    || notificationOpen == 3;
            mMotionOpen = notificationOpen == 2
                    || notificationOpen == 3;
        }
    }

    private void initView() {
        // Initial states are set before the listeners are attached, so showing them posts nothing.
        swRing.setChecked(mRingOpen);
        swRing.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            //重新设置switch,又会调用onCheckedChanged,需排除这种情况,否则会再次调用post device params事件
            Object switchTag = swRing.getTag();
            // A false tag means the change came from a rollback in onVo; it is ignored once and
            // the tag reset, so only user toggles post.
            if (null != switchTag && !((boolean) switchTag)) {
                swRing.setTag(true);
                return;
            }
            mOperate = OPERATE_RING_STATE;
            // The field is updated before the reply so getNotificationState sends the new
            // combination; a failed reply flips it back.
            mRingOpen = isChecked;
            setNotificationState();
        });
        swMotion.setChecked(mMotionOpen);
        swMotion.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            //重新设置switch,又会调用onCheckedChanged,需排除这种情况,否则会再次调用post device params事件
            Object switchTag = swMotion.getTag();
            if (null != switchTag && !((boolean) switchTag)) {
                swMotion.setTag(true);
                return;
            }
            mOperate = OPERATE_MOTION_STATE;
            mMotionOpen = isChecked;
            setNotificationState();

        });
        setMotionStyle();
    }


    // 1: most efficiency, 2: thumbnail, 3: full effect
    private void setMotionStyle() {
        // INVISIBLE keeps each check icon's space, so the rows do not shift; a style outside 1 to
        // 3 hides all three icons.
        ivMostEfficiency.setVisibility(mMotionStyle == 1 ? View.VISIBLE : View.INVISIBLE);
        ivThumbnail.setVisibility(mMotionStyle == 2 ? View.VISIBLE : View.INVISIBLE);
        ivFullEffect.setVisibility(mMotionStyle == 3 ? View.VISIBLE : View.INVISIBLE);

    }


    private void setNotificationState() {
        // Both switches are always sent together as one combined value, whichever switch changed.
        setNotificationParam(2036, getNotificationState());
    }

    /**
     * Example: ring on and motion off gives 1, ring off and motion on gives 2, both on gives 3,
     * both off stays 0.
     */
    private int getNotificationState() {
        int state = 0;
        if (mRingOpen && !mMotionOpen) {
            state = 1;
        } else if (!mRingOpen && mMotionOpen) {
            state = 2;
        } else if (mRingOpen && mMotionOpen) {
            state = 3;
        }
        return state;
    }


    @OnClick({R.id.ll_full_effect, R.id.ll_thumbnail, R.id.ll_most_efficiency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_full_effect:
                // Choosing the style that is already pending does nothing; otherwise the new style
                // is held in mTempStyle and shown only after the device confirms it.
                if (mTempStyle == 3
                        || ivFullEffect.isSelected()) {
                } else {
                    mTempStyle = 3;
                    mOperate = OPERATE_MOTION_STYLE;
                    setNotificationParam(2035, mTempStyle);
                }
                break;
            case R.id.ll_most_efficiency:
                if (mTempStyle == 1
                        || ivMostEfficiency.isSelected()) {
                } else {
                    mTempStyle = 1;
                    mOperate = OPERATE_MOTION_STYLE;
                    setNotificationParam(2035, mTempStyle);
                }
                break;
            case R.id.ll_thumbnail:
                if (mTempStyle == 2
                        || ivThumbnail.isSelected()) {
                } else {
                    mTempStyle = 2;
                    mOperate = OPERATE_MOTION_STYLE;
                    setNotificationParam(2035, mTempStyle);
                }
                break;
        }
    }

    /**
     * Wraps one parameter, with its value as a decimal string, in a PostDeviceParamsEvent tagged
     * with a new transaction so the reply can be matched in onVo.
     */
    private void setNotificationParam(int type, int value) {
        showProgressDialog();
        SimpleParam param = new SimpleParam();
        param.param_type = type;
        param.param_value = String.valueOf(value);
        List<SimpleParam> params = new ArrayList<>();
        params.add(param);
        PostDeviceParamsEvent interfaceEvent = new PostDeviceParamsEvent();
        interfaceEvent.device_sn = mQueryDeviceData.device_sn;
        interfaceEvent.station_sn = mQueryDeviceData.station_sn;
        interfaceEvent.params = params;
        interfaceEvent.transaction = mTransactions.createTransaction();
        BinderNetManager.getInstance().onEvent(interfaceEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PostDeviceParamsVo vo) {
        if (isFinishing())
            return;
        // Replies to other screens' requests are ignored, and those requests keep their own
        // progress dialogs.
        if (!mTransactions.isMyTransaction(vo))
            return;
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            VDBAppLog.i("post device params  success");
            if (mOperate == OPERATE_MOTION_STYLE) {
                // The pending style becomes the confirmed one, is saved into the device params and
                // persisted, and then the check icons are redrawn.
                mMotionStyle = mTempStyle;
                mDoorbellParams.setDoorbellNotificationStyle(mMotionStyle);
                DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
                setMotionStyle();
            } else if (mOperate == OPERATE_RING_STATE) {
                // Clears any leftover false tag so the next user toggle is not swallowed.
                swRing.setTag(true);
                mDoorbellParams.setDoorbellNotificationOpen(getNotificationState());
                DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            } else if (mOperate == OPERATE_MOTION_STATE) {
                swMotion.setTag(true);
                mDoorbellParams.setDoorbellNotificationOpen(getNotificationState());
                DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            }
        } else {
            VDBAppLog.i("post device params  fail");
            //操作失败回退到原来的状态
            if (mOperate == OPERATE_MOTION_STYLE) {
                // Only the pending style is reset; the icons never changed, so nothing needs
                // redrawing.
                mTempStyle = mMotionStyle;
            } else if (mOperate == OPERATE_RING_STATE) {
                // The tag is set to false before setChecked so the listener swallows the
                // programmatic change instead of posting again. For example, ring off that fails
                // makes mRingOpen true again and puts the switch back on.
                swRing.setTag(false);
                mRingOpen = !mRingOpen;
                swRing.setChecked(mRingOpen);
            } else if (mOperate == OPERATE_MOTION_STATE) {
                swMotion.setTag(false);
                mMotionOpen = !mMotionOpen;
                swMotion.setChecked(mMotionOpen);
            }
            ToastUtils.show(this, getString(R.string.vdb_toast_setting_set_failed), 1);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (isFinishing())
            return;
        if (!mTransactions.isMyTransaction(vo))
            return;
        hideProgressDialog();
        // Only errors raised for a device-params post are rolled back here; any other matched
        // error just hides the dialog.
        if (PostDeviceParamsVo.class.getName().equals(vo.vo_class)) {
            VDBAppLog.i("ErrorVo -> post device params  fail  ");
            if (mOperate == OPERATE_MOTION_STYLE) {
                mTempStyle = mMotionStyle;
            } else if (mOperate == OPERATE_RING_STATE) {
                swRing.setTag(false);
                mRingOpen = !mRingOpen;
                swRing.setChecked(mRingOpen);
            } else if (mOperate == OPERATE_MOTION_STATE) {
                swMotion.setTag(false);
                mMotionOpen = !mMotionOpen;
                swMotion.setChecked(mMotionOpen);
            }
            ToastUtils.show(this, getString(R.string.vdb_toast_setting_set_failed), 1);
        }

    }


    /**
     * This no-argument overload handles only the back button; the style rows use the View-taking
     * overload above.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_notification_setting;
    }
}
