/*
 * Shows the app's settings screen and routes its rows to other screens. initView sets visibility
 * from the account's privilege flag, the stored test mode, remote config flags and the owned
 * stations, then loads the screenshot preference. initEvent runs after it and attaches the switch
 * listeners, so values set while loading are not written back. Click handlers open server
 * selection, AI detection, log upload, smart integrations, device sorting and the system
 * app-details page, and the dialog's positive callback logs the account out.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.ai.ui.AIActivity;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.DefaultSettingSwitchView;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.ToastUtils;

import java.util.List;

public class SettingsActivity extends BasicActivity implements CommonDialog.OnClickBottomListener {

    @BindView(R.id.activity_station_setting_select_server)
    TextView mTVSelectServer;

    @BindView(R.id.activity_station_setting_test_mode_switch)
    Switch mTestModeSwitch;

    @BindView(R.id.activity_station_setting_test_mode_layout)
    LinearLayout mTestModeLayout;

    /**
     * Backed by a preference in the share_preference_table_default table that defaults to true.
     */
    @BindView(R.id.switch_scream_shot)
    DefaultSettingSwitchView mSwitchScreamShot;

    @BindView(R.id.settings_smart_detection)
    TextView mTvSmartDetection;

    @BindView(R.id.smartLayout)
    RelativeLayout smartLayout;
    @BindView(R.id.betaIcon)
    ImageView betaIcon;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        boolean privilege = AnkerAccountManager.getInstance().isPrivilege();
        // The test mode row is shown only to privileged accounts.
        mTestModeLayout.setVisibility(privilege ? View.VISIBLE : View.GONE);
        boolean isTestMode = DomainUtil.isTestMode(this);
        mTestModeSwitch.setChecked(isTestMode);
        MLog.i(TAG, "isTestMode: " + isTestMode + " isPrivilege:" + privilege);

        // Server selection needs both conditions; for example, a privileged account with test mode
        // off keeps it hidden.
        mTVSelectServer.setVisibility((isTestMode && privilege) ? View.VISIBLE : View.GONE);

        // The beta badge matters only when integrations are enabled; with the enable flag off, the
        // whole row is hidden, badge included.
        if (RemoteConfig.getInstance().getBoolean("smart_integrations_enable")) {
            smartLayout.setVisibility(View.VISIBLE);
            if (RemoteConfig.getInstance().getBoolean("smart_integrations_beta")) {
                betaIcon.setVisibility(View.VISIBLE);
            } else {
                betaIcon.setVisibility(View.GONE);
            }
        } else {
            smartLayout.setVisibility(View.GONE);
        }

        //判断是否显示智能侦测
        mTvSmartDetection.setVisibility(hasSupportAiStation() ? View.VISIBLE : View.GONE);

        // Defaults to true when nothing is stored, so the switch starts on for a fresh install.
        boolean screamShotEnabled = SharedPreferenceHelper.getBoolean(CamApplication.getContext(), "share_preference_table_default", "share_preference_show_scream_shot", true);
        mSwitchScreamShot.setSwitch(screamShotEnabled);
    }

    private void initEvent() {

        mSwitchScreamShot.setmSwitchCheckListener(new DefaultSettingSwitchView.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                SharedPreferenceHelper.putBoolean(CamApplication.getContext(), "share_preference_table_default", "share_preference_show_scream_shot", isCheck);
            }
        });

        // Saves test mode and shows or hides server selection at once.
        mTestModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                DomainUtil.setTestMode(SettingsActivity.this, isCheck);
                mTVSelectServer.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.activity_settings_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onPositiveClick() {
        AnkerAccountManager.getInstance().logOut(this);
    }

    @Override
    public void onNegativeClick() {

    }

    @OnClick(R.id.allow_app_to_access)
    void onAppClick() {
        AndroidUtil.getAppDetailSettingIntent(this);
    }

    @OnClick(R.id.activity_station_setting_select_server)
    void onSelectServerClick() {
        Intent intent = new Intent(this, SelectServerActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.settings_smart_detection)
    void onSmartDetectionClick() {
        AIActivity.start(this);
    }

    /**
     * The title is the way to the log upload screen.
     */
    @OnClick(R.id.activity_settings_txt_title)
    void onTitleClick() {
        UploadLogActivity.start(this);
    }

    @OnLongClick(R.id.activity_settings_txt_title)
    boolean onTitleLongClick() {
        return false;
    }

    @OnClick(R.id.tv_smart_integrations)
    void onSmartIntegrationsClick() {
        SmartIntegrationsActivity.start(this);
    }
    @OnClick(R.id.tv_sort_devices)
    void onSortDevices() {
        // A null or empty device list shows a toast instead of opening the sort screen.
        List<QueryDeviceData> dataList = DeviceDataManager.getInstance().getDeviceDataList();
        if( null != dataList && dataList.size() > 0){
            DeviceSortedActivity.start(this);
        } else {
            ToastUtils.showLong(this, R.string.dev_no_devices);
        }
    }

    /**
     * Returns true as soon as one owned station's serial contains "T8001". Empty serials are
     * logged and skipped, and a null or empty list gives false. For example, serials "" and
     * "T8001X" log once and return true.
     */
    private boolean hasSupportAiStation() {
        List<QueryStationData> stationDatas = StationDataManager.getInstance().getOwnStationDataList();
        if (!ListUtil.isEmpty(stationDatas)) {
            for (QueryStationData stationData : stationDatas) {
                if (!TextUtils.isEmpty(stationData.station_sn)) {
                    if (stationData.station_sn.contains("T8001"))
                        return true;
                } else {
                    MLog.i(TAG, "station_sn is empty");
                }
            }
        } else {
            MLog.i(TAG, "stationDatas is empty");
        }
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_settings_layout;
    }

}
