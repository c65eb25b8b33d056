/*
 * A screen whose layout is activity_help_camera_offline_turn_off. start opens it from a Context,
 * and the back button simply calls onBackPressed.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class HelpCameraOfflineTurnOffActivity extends BasicActivity {

  /**
   * Builds an explicit intent for this activity with no extras or flags and starts it from the
   * given context.
   */
  public static final void start(Context context) {
    Intent intent = new Intent(context, HelpCameraOfflineTurnOffActivity.class);
    context.startActivity(intent);
  }

  @OnClick(R.id.backBtn)
  void onBackClick() {
    onBackPressed();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_help_camera_offline_turn_off;
  }
}
