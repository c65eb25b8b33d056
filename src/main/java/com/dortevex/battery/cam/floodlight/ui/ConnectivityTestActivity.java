/*
 * Runs a five-step connectivity test wizard for one device, whose serial number comes from the
 * launch intent. A ViewFlipper holds one child per step, and updateViewFlipper is the single place
 * that switches the child, sets the title and runs each step's setup: it starts the test on step 4
 * and fills the result view on step 5. Step views report taps through the listeners registered in
 * initListeners, each of which moves to a fixed next index. Back navigation moves down one index.
 * The test result arrives through a callback and waits in mWifiInfo until the result step is
 * shown.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest1BootUpView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest2RemoveFilm;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest3StartTestView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest4TestingView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest5TestResultView;
import com.dortevex.battery.cam.main.CamMainActivity;

/**
 * 通讯测试页面
 */

public class ConnectivityTestActivity extends BasicActivity {
    /**
     * Key for the serial number extra; start writes it and initData reads it back.
     */
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";
    private String mDeviceSn; // 设备sn
    /**
     * Null until the first test result arrives; written only by the test callback, just before
     * switching to the result step.
     */
    private WifiList.WifiInfo mWifiInfo; // 通信测试结果时的wifi信息

    /**
     * These indexes must match the order of the flipper's children in the layout, because
     * onBackClick gets the previous step by subtracting one from the displayed index.
     */
    private static final int VIEW_STEP_1_BOOT_UP = 0; // 上电确认页，viewFlipper中的child view 标号
    private static final int VIEW_STEP_2_REMOVE_FILM = 1; // 撕光敏膜确认页，viewFlipper中的child view 标号
    private static final int VIEW_STEP_3_START_TEST = 2; // 测试开始确认页，viewFlipper中的child view 标号
    private static final int VIEW_STEP_4_TESTING = 3; // 通信测试中，viewFlipper中的child view 标号
    private static final int VIEW_STEP_5_TEST_RESULT = 4; // 通信测试完成结果，viewFlipper中的child view 标号

    @BindView(R.id.tvTitle)
    TextView tvTitle; // 页面标题

    @BindView(R.id.toptip)
    ToptipsView mToptipsView; // 信息提醒

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.connectivityTest1BootUpView)
    ConnectivityTest1BootUpView connectivityTest1BootUpView;

    @BindView(R.id.connectivityTest2RemoveFilm)
    ConnectivityTest2RemoveFilm connectivityTest2RemoveFilm;

    @BindView(R.id.connectivityTest3StartTestView)
    ConnectivityTest3StartTestView connectivityTest3StartTestView;

    @BindView(R.id.connectivityTest4TestingView)
    ConnectivityTest4TestingView connectivityTest4TestingView;

    @BindView(R.id.connectivityTest5TestResultView)
    ConnectivityTest5TestResultView connectivityTest5TestResultView;

    /**
     * Launches the wizard for the given serial number; the activity reads the value in initData.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, ConnectivityTestActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data and listeners are set up before the first step is shown, so every step view already
        // has its listener when the user first sees it.
        initData();
        initListeners();
        updateViewFlipper(VIEW_STEP_1_BOOT_UP);
    }

    private void initData() {
        mDeviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
    }

    private void initListeners() {
        // 第一个页面点击
        connectivityTest1BootUpView.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_2_REMOVE_FILM));

        // 第二个页面点击
        connectivityTest2RemoveFilm.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_3_START_TEST));

        // 第三个页面点击
        connectivityTest3StartTestView.setOnViewClickListener(() -> updateViewFlipper(VIEW_STEP_4_TESTING));

        // 通信测试中的进度
        connectivityTest4TestingView.setOnTestResultCallback(new ConnectivityTest4TestingView.OnTestResultCallback() {
            /**
             * 通信测试结果回调
             */
            @Override
            public void onTestResult(WifiList.WifiInfo wifiInfo) {
                // A result that arrives after the user has left the testing step, for example by
                // going back to step 3, is dropped, so a late result cannot move the wizard
                // forward.
                if (viewFlipper.getDisplayedChild() == VIEW_STEP_4_TESTING) {
                    mWifiInfo = wifiInfo;
                    updateViewFlipper(VIEW_STEP_5_TEST_RESULT);
                }
            }

            @Override
            public void onShowToptip(String msg) {
                // showToptip ignores a null message, so the test view can pass null without
                // showing an empty tip.
                showToptip(msg);
            }
        });

        // 通信测试结果页面回调事件
        connectivityTest5TestResultView.setOnViewClickListener(new ConnectivityTest5TestResultView.OnViewClickListener() {
            @Override
            public void onReTest() {
                // 重新测试
                updateViewFlipper(VIEW_STEP_4_TESTING);
            }

            @Override
            public void onDone() {
                // 结束测试
                CamMainActivity.start(ConnectivityTestActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                // Closing the wizard after opening the main screen keeps the finished wizard out
                // of the back stack of this task.
                finish();
            }
        });
    }


    /**
     * 覆盖手机的物理返回键
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        // Only the first step leaves the activity. Each later step moves back one child through
        // updateViewFlipper, so the title and the step's setup are rerun.
        switch (viewFlipper.getDisplayedChild()) {
            // 上电确认页
            case VIEW_STEP_1_BOOT_UP:
                // Only the first step falls through to the default back handling, which closes the
                // activity.
                super.onBackPressed();
                break;
            // 撕光敏膜页
            case VIEW_STEP_2_REMOVE_FILM:
                // 测试开始页
            case VIEW_STEP_3_START_TEST:
                // 测试中
            case VIEW_STEP_4_TESTING:
                // 测试完成
            case VIEW_STEP_5_TEST_RESULT:
                // Example: on the result step (index 4), back goes to index 3, and
                // updateViewFlipper starts a new test instead of only showing the old testing
                // page.
                updateViewFlipper(viewFlipper.getDisplayedChild() - 1);
                break;
        }
    }


    /**
     * Every step change goes through here. Passing the index that is already shown still reruns
     * that step's setup. An index outside 0 to 4 matches no case, so the title stays unchanged.
     */
    private void updateViewFlipper(int setDisplayChild) {
        // 切换到指定页面
        viewFlipper.setDisplayedChild(setDisplayChild);

        switch (setDisplayChild) {
            // 上电确认页
            case VIEW_STEP_1_BOOT_UP:
                tvTitle.setText(R.string.dev_power_on_camera);
                break;

            case VIEW_STEP_2_REMOVE_FILM:
                tvTitle.setText(R.string.floodlight_remove_film);
                break;
            // 测试开始页
            case VIEW_STEP_3_START_TEST:
                tvTitle.setText(R.string.floodlight_connectivity_test);
                break;

            // 测试中
            case VIEW_STEP_4_TESTING:
                tvTitle.setText(R.string.floodlight_connectivity_test);
                // Runs each time step 4 is shown: on first entry from step 3, on retest, and on
                // back from the result step.
                connectivityTest4TestingView.doTest(mDeviceSn);
                break;

            // 测试完成
            case VIEW_STEP_5_TEST_RESULT:
                tvTitle.setText(R.string.floodlight_connectivity_test);
                // Passes the most recent stored result, which the test callback wrote just before
                // this switch.
                connectivityTest5TestResultView.initView(mWifiInfo);
                break;
        }
    }

    private void showToptip(String msg) {
        // A null message is dropped and no tip is shown.
        if (msg == null) {
            return;
        }
        // Every tip uses this same icon.
        Drawable icon = getResources().getDrawable(R.drawable.voice_con);
        mToptipsView.show(msg, icon);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_connectivity_test;
    }


}
