package com.dortevex.battery.cam.guard.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.dortevex.battery.cam.CamApplication;

public class ToastUtils {

  private static Toast mToast;

  public static final void showShortToast(CharSequence msg) {
    // Only the first call creates the Toast and sets its gravity; later calls reuse
    // it and change only the text and duration.
    if (mToast == null) {
      mToast = Toast.makeText(CamApplication.getContext(), msg, Toast.LENGTH_SHORT);
      mToast.setGravity(Gravity.CENTER, 0, 0);
    } else {
      mToast.setText(msg);
      mToast.setDuration(Toast.LENGTH_SHORT);
    }
    mToast.show();
  }

  public static final void showLongToast(CharSequence msg) {
    if (mToast == null) {
      mToast = Toast.makeText(CamApplication.getContext(), msg, Toast.LENGTH_LONG);
      mToast.setGravity(Gravity.CENTER, 0, 0);
    } else {
      mToast.setText(msg);
      mToast.setDuration(Toast.LENGTH_LONG);
    }
    mToast.show();
  }
}
