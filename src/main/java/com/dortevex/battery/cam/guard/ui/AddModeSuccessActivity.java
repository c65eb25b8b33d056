/*
 * Screen that only inflates activity_add_mode_success; clicking its done button acts like pressing
 * the back key.
 */
package com.dortevex.battery.cam.guard.ui;

import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class AddModeSuccessActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_mode_success;
    }

    /**
     * Package-private so the binding class in this same package can call it.
     */
    @OnClick(R.id.doneBtn)
    void onDoneBtnClick() {
        onBackPressed();
    }
}
