/*
 * Shows a static help screen built from activity_help_layout; callers open it with start(context),
 * and the back control closes it through the click binding in AddCameraHelpActivity_ViewBinding.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class AddCameraHelpActivity extends BasicActivity {

    /**
     * Adds no new-task flag, so callers should pass an activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddCameraHelpActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.activity_settings_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help_layout;
    }
}
