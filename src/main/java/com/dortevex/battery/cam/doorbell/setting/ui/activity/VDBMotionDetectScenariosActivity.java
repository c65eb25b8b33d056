/*
 * Lets the user pick one of six motion-detection scenarios for one device and pushes the choice to
 * the device. On creation it reloads the device record named by the start extra and checks the
 * radio button for the stored scenario. A tap on a different scenario posts a single parameter
 * through BinderNetManager and shows a progress dialog. It then waits for a PostDeviceParamsVo or
 * ErrorVo on the EventBus, matched to its own request by transaction. Success commits the value to
 * the shared device record and opens VDBMotionDetectGuideActivity; failure re-checks the stored
 * scenario and shows a toast.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.event.PostDeviceParamsEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.SimpleParam;
import com.dortevex.battery.cam.binder.vo.PostDeviceParamsVo;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.model.MotionDetectionMap;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBMotionDetectScenariosActivity extends BasicActivity {
    /**
     * Scenario codes run 1 to 6; each is both the index of a radio button and the text sent as the
     * parameter value.
     */
    public static final int SCENARIO_1 = 1;
    public static final int SCENARIO_2 = 2;
    public static final int SCENARIO_3 = 3;
    public static final int SCENARIO_4 = 4;
    public static final int SCENARIO_5 = 5;
    public static final int SCENARIO_6 = 6;

    public static final int MIN_SCENARIO = SCENARIO_1;
    public static final int MAX_SCENARIO = SCENARIO_6;

    /**
     * Intent extra key used by start and read back in initData.
     */
    private static final String KEY_DEVICE_DATA = "mQueryDeviceData";

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rb_scenario1)
    RadioButton rbScenario1;

    @BindView(R.id.rb_scenario2)
    RadioButton rbScenario2;

    @BindView(R.id.rb_scenario3)
    RadioButton rbScenario3;

    @BindView(R.id.rb_scenario4)
    RadioButton rbScenario4;

    @BindView(R.id.rb_scenario5)
    RadioButton rbScenario5;

    @BindView(R.id.rb_scenario6)
    RadioButton rbScenario6;

    @BindView(R.id.rg_scenario)
    RadioGroup rgScenario;


    /**
     * The scenario last shown or requested, which may run ahead of cameraParams until the device
     * confirms; onVo commits or reverts from it.
     */
    private int mScenario;

    /**
     * Holds the device-confirmed scenario; the radio group is reset from it whenever a change
     * fails.
     */
    CameraParams cameraParams;

    private QueryDeviceData mQueryDeviceData;

    private MediaAccountInfo mMediaAccountInfo;


    /**
     * Only the device_sn of the passed record is used later, since initData fetches the current
     * record from DeviceDataManager.
     */
    public static void start(Context context, QueryDeviceData queryDeviceData) {
        Intent intent = new Intent(context, VDBMotionDetectScenariosActivity.class);
        intent.putExtra(KEY_DEVICE_DATA, queryDeviceData);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_motion_detect_scenarios;
    }

    /**
     * initData must run before initView, because initView reads cameraParams, which initData
     * builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_doorbell_view_list);

        initData();
        initView();
        initListener();
    }


    /**
     * Returns early when there is no intent or no extra, leaving the device fields unset.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        QueryDeviceData deviceData = getIntent().getParcelableExtra(KEY_DEVICE_DATA);
        if (deviceData == null) {
            return;
        }
        // Using the manager's record means the later updateDevice call writes back the same shared
        // object.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceData.device_sn);
        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did,
                mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);

        // Wraps the device's params list together with its record, giving read and write access to
        // the detection scenario.
        cameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }


    private void initView() {

        setScenario(cameraParams.getDetectScenario());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Records the value and checks the matching button; a value outside 1 to 6, for example 0,
     * still sets mScenario to 0 but leaves the group's checked button unchanged.
     */
    private void setScenario(int scenario) {
        VDBAppLog.i("setScenario: " + scenario);
        mScenario = scenario;
        switch (scenario) {
            case SCENARIO_1:
                rgScenario.check(rbScenario1.getId());
                break;
            case SCENARIO_2:
                rgScenario.check(rbScenario2.getId());
                break;
            case SCENARIO_3:
                rgScenario.check(rbScenario3.getId());
                break;
            case SCENARIO_4:
                rgScenario.check(rbScenario4.getId());
                break;
            case SCENARIO_5:
                rgScenario.check(rbScenario5.getId());
                break;
            case SCENARIO_6:
                rgScenario.check(rbScenario6.getId());
                break;
        }
    }

    /**
     * Example: with 2 stored, tapping button 5 sets mScenario to 5, sends value "5" and keeps the
     * dialog up until a reply, while tapping button 2 hides the dialog and opens the guide for 2
     * at once.
     */
    @OnClick({R.id.rb_scenario1, R.id.rb_scenario2, R.id.rb_scenario3, R.id.rb_scenario4, R.id.rb_scenario5, R.id.rb_scenario6})
    public void onSelectScenario(View view) {

        int scenario;

        switch (view.getId()) {

            case R.id.rb_scenario1:
                scenario = SCENARIO_1;
                break;
            case R.id.rb_scenario2:
                scenario = SCENARIO_2;
                break;
            case R.id.rb_scenario3:
                scenario = SCENARIO_3;
                break;
            case R.id.rb_scenario4:
                scenario = SCENARIO_4;
                break;
            case R.id.rb_scenario5:
                scenario = SCENARIO_5;
                break;
            case R.id.rb_scenario6:
                scenario = SCENARIO_6;
                break;
            // Returns before the dialog is shown, so an unknown id has no side effect.
            default:
                return;
        }
        // The dialog is shown before the comparison, so the unchanged branch below must hide it
        // again.
        showProgressDialog(false);
        if (cameraParams.getDetectScenario() != scenario) {
            // Stored before the reply arrives so onVo knows which value to commit.
            mScenario = scenario;

            SimpleParam param = new SimpleParam();
            param.param_type = 2028;
            param.param_value = String.valueOf(scenario);

            List<SimpleParam> params = new ArrayList<>();
            params.add(param);

            PostDeviceParamsEvent event = new PostDeviceParamsEvent();
            event.device_sn = mQueryDeviceData.device_sn;
            event.station_sn = mQueryDeviceData.station_sn;
            event.params = params;
            // The new transaction lets both onVo handlers ignore replies to requests this screen
            // did not send.
            event.transaction = mTransactions.createTransaction();
            BinderNetManager.getInstance().onEvent(event);
        } else {
            hideProgressDialog();
            goToSetActitivtyZoneWithGif(scenario);
        }

    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Example of failure: with 2 stored and 5 requested, setScenario(2) resets mScenario to 2, so
     * the event posted at the end carries 2; on success it carries 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PostDeviceParamsVo vo) {
        if (isFinishing() || !mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();
        BaseResponse response = vo.getResponse();

        if (response != null && response.isSuccess()) {
            VDBAppLog.i("post device params  success");
            // The confirmed value is written into cameraParams before the shared record is saved,
            // so the saved record includes it.
            cameraParams.setDetectScenario(mScenario);
            DeviceDataManager.getInstance().updateDevice(mQueryDeviceData, true);
            goToSetActitivtyZoneWithGif(mScenario);
        } else {
            VDBAppLog.i("post device params  fail");
            setScenario(cameraParams.getDetectScenario());
            ToastUtils.show(
                    this, getString(R.string.vdb_toast_setting_set_failed), Toast.LENGTH_LONG);
        }
        // Posted on success and failure alike, so listeners always learn the scenario now in
        // effect.
        MotionDetectionMap event = new MotionDetectionMap();
        event.setScenario(mScenario);
        EventBus.getDefault().post(event);
    }

    /**
     * Acts only on errors from a device-params post; any other error for this transaction just
     * hides the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (isFinishing() || !mTransactions.isMyTransaction(vo)) {
            return;
        }

        hideProgressDialog();

        if (PostDeviceParamsVo.class.getName().equals(vo.vo_class)) {
            VDBAppLog.i("ErrorVo -> post device params  fail  ");
            setScenario(cameraParams.getDetectScenario());
            ToastUtils.show(this,
                    getString(R.string.vdb_toast_setting_set_failed), Toast.LENGTH_LONG);
            MotionDetectionMap event = new MotionDetectionMap();
            event.setScenario(mScenario);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * Passes the scenario and the device serial so the guide screen can show that scenario for
     * this device.
     */
    private void goToSetActitivtyZoneWithGif(int scenario) {
        VDBMotionDetectGuideActivity.start(this, scenario, mQueryDeviceData.device_sn);
    }

    private void initListener() {
    }
}
