/*
 * Shows the activity_nas_test_failed_help layout. start() opens it with no extras, onCreate adds
 * nothing to the base setup, and the bound back button uses the default back handling.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class NasTestFailedHelpActivity extends BasicActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NasTestFailedHelpActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nas_test_failed_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Package-private so the binding class can call it.
     */
    @OnClick({R.id.iv_back})
    void onBackClick() {
        super.onBackPressed();
    }

}
