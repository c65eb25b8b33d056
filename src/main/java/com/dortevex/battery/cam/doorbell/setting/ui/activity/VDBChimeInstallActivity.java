/*
 * Shows the add-chime install step for a doorbell and, on continue, forwards its serial and
 * bind-flow flag to VDBChimeConnectActivity. In the bind flow the back button is hidden and back
 * presses do nothing, so the user can only move forward; otherwise back behaves normally.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class VDBChimeInstallActivity extends BasicActivity
{
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String mDeviceSn;
    public static final String KEY_DEVICE_SN = "device_sn";
    public static final String KEY_IS_BIND = "is_bind";
    /**
     * False unless started through the three-argument start with isBind true.
     */
    private boolean isBindFlow;

    public static void start(Activity activity, String deviceSn)
    {
        Intent intent = new Intent(activity, VDBChimeInstallActivity.class);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String deviceSn, boolean isBind)
    {
        Intent intent = new Intent(activity, VDBChimeInstallActivity.class);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_IS_BIND, isBind);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_chime);
        if(getIntent() != null)
        {
            mDeviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);
            // A missing extra yields false, so the two-argument start gives the normal flow.
            isBindFlow = getIntent().getBooleanExtra(KEY_IS_BIND, false);
        }

        if(isBindFlow)
        {
            imgBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout()
    {
        return R.layout.vdb_activity_chime_install;
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    @OnClick({ R.id.btn_continue })
    public void onViewClicked()
    {
        // Passes the serial and flag through unchanged, so the next screen runs the same flow.
        VDBChimeConnectActivity.start(this, mDeviceSn, isBindFlow);
    }

    @OnClick(R.id.tv_help)
    public  void onHelp() {
        VDBHelpActivity.start(this, 104);
    }

    @OnClick({R.id.img_back})
    public void onBack()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Swallowed in the bind flow, which also covers the hidden back button because onBack
        // routes here.
        if(isBindFlow)
        {
            return;
        }
        super.onBackPressed();
    }
}
