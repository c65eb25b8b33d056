/*
 * Shows the doorbell's storage choices and, when the device row is tapped, opens the device
 * storage screen with the device data this screen was started with. start puts that data into the
 * intent, onCreate reads it back after setting the title, and onViewClicked passes it on.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;

/**
 * Description : 视频后保存界面（本地存储 or 云存储)
 */
public class VDBVideoStorageActivity extends BasicActivity {

    /**
     * Intent extra key shared by start and onCreate; both must use the same key, or the device
     * data arrives as null.
     */
    public static final String DEVICE_DATE_KEY = "DEVICE_DATE_KEY";

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.ll_cloud)
    LinearLayout llCloud;
    @BindView(R.id.tv_cloud)
    TextView tvCloud;

    private QueryDeviceData mQueryDeviceData;

    public static void start(Context context, QueryDeviceData data) {
        Intent intent = new Intent(context, VDBVideoStorageActivity.class);
        intent.putExtra(DEVICE_DATE_KEY, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_video_storage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because tvTitle is null until the layout from getLayout has
        // been bound.
        tvTitle.setText(R.string.vdb_setting_doorbell_storage);
        mQueryDeviceData = getIntent().getParcelableExtra(DEVICE_DATE_KEY);
    }

    @OnClick({R.id.rl_device, R.id.ll_cloud})
    public void onViewClicked(View view) {
        // Only rl_device leads to an action; mQueryDeviceData is passed on as read, and it is null
        // when the extra was not supplied.
        if (view.getId() == R.id.rl_device) {
            VDBDeviceStorageActivity.start(this, mQueryDeviceData);
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }
}
