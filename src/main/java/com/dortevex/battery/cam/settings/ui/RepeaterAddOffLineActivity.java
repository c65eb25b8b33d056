/*
 * Shows one of two offline-help layouts for a repeater. start() puts a mode string in the intent,
 * and onCreate reads it back and toggles which layout is visible. The back button closes the
 * screen. The help button opens a FAQ page and reports the same key to statistics.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

public class RepeaterAddOffLineActivity extends BasicActivity {

    @BindView(R.id.layout_offline_mode1_ethwa)
    View mLayout_offline_mode1_ethwa;
    @BindView(R.id.layout_offline_mode1_wifi)
    View mLayout_offline_mode1_wifi;

    /**
     * The intent key is shared by start() and init(), so both must use this same constant.
     */
    private static final String EXTRA_MODE_OFLINE="MODE_OFLINE";

    private String mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }

    private void init(){
        // Null when the activity is launched without this extra, for example not through start();
        // that case falls to the else branch below.
        mMode = getIntent().getStringExtra(EXTRA_MODE_OFLINE);
    }

    private void initView(){
        // "2" selects the wifi layout; any other value, including null, shows the ethwa layout.
        // Calling equals on the literal avoids a NullPointerException when mMode is null.
        if("2".equals(mMode)){
            mLayout_offline_mode1_wifi.setVisibility(View.VISIBLE);
            mLayout_offline_mode1_ethwa.setVisibility(View.GONE);
        }else{
            mLayout_offline_mode1_wifi.setVisibility(View.GONE);
            mLayout_offline_mode1_ethwa.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_back)
    void goBack(){
        finish();
    }

    @OnClick(R.id.doubt_btn)
    void goDoubt(){
        // The same key is used for the FAQ page and the statistics event, so the report counts
        // openings of this page.
        JumpFAQUtil.start(this, "FAQ_HB_WiFiSet");
        Statistics.report("FAQ_HB_WiFiSet");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_repeater_add_offine;
    }

    public static void start(Context context,String mode){
        Intent intent =new Intent(context,RepeaterAddOffLineActivity.class);
        intent.putExtra(EXTRA_MODE_OFLINE,mode);
        context.startActivity(intent);
    }
}
