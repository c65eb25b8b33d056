/*
 * Shows the Wi-Fi network name the doorbell reports and offers a row that starts
 * VDBDeviceResetActivity. The name first comes from the intent extra set by start, and each
 * WifiDataVo event delivered on the main thread replaces it. For the life of the screen,
 * DoorbellConfig's current operation is set to 1 in onCreate and put back to 0 in onDestroy.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceResetActivity;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.setting.vo.WifiDataVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : wifi 连接成功界面
 */
public class VDBWiFiConnectionActivity extends BasicActivity {
    /**
     * The key is private, so start is the only shown way to supply the name.
     */
    private static final String KEY_WIFI_NAME = "KEY_WIFI_NAME";

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;

    public static void start(Activity activity, String wifiName) {
        Intent intent = new Intent(activity, VDBWiFiConnectionActivity.class);
        intent.putExtra(KEY_WIFI_NAME, wifiName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_setting_wifi_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else on this screen; onDestroy writes 0, so other code reading
        // DoorbellConfig sees 1 while this activity exists.
        DoorbellConfig.setCurrentOperation(1);
        String wifiName = getIntent().getStringExtra(KEY_WIFI_NAME);
        // A missing or empty name leaves the text the layout gives tvWifiName.
        if (!TextUtils.isEmpty(wifiName)) {
            tvWifiName.setText(wifiName);
        }

        tvTitle.setText(getResources().getText(R.string.vdb_title_wifi_connection));
    }

    @OnClick(R.id.rl_change)
    public void onViewClicked() {
        VDBDeviceResetActivity.start(this);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    /**
     * EventBus calls this on the main thread, which lets it update the TextView directly; a later
     * event overwrites any name taken from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(WifiDataVo vo) {
        VDBAppLog.d("wifi connected name = " + vo.wifiName);
        tvWifiName.setText(vo.wifiName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared operation value after the base class has finished its own teardown.
        DoorbellConfig.setCurrentOperation(0);
    }
}
