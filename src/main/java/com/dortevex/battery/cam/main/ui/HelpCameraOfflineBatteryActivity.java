/*
 * A screen whose layout is activity_help_camera_offline_battery. start opens it from any Context,
 * getLayout hands the layout id to BasicActivity, and the back button acts like the system back
 * key.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class HelpCameraOfflineBatteryActivity extends BasicActivity {

  public static final void start(Context context) {
    Intent intent = new Intent(context, HelpCameraOfflineBatteryActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick(R.id.backBtn)
  void onBackClick() {
    onBackPressed();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_help_camera_offline_battery;
  }
}
