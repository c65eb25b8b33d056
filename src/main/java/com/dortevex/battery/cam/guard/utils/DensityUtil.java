/*
 * Converts between dp and pixels using the application's display density, adding 0.5 before
 * truncating so positive results round to nearest; for example, 10 dp at density 2.75 gives 27.5 +
 * 0.5 = 28 px.
 */
package com.dortevex.battery.cam.guard.utils;

import com.dortevex.battery.cam.CamApplication;

public class DensityUtil {

  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dip2px(float dpValue) {
    final float scale = CamApplication.getContext().getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
 
  /**
   * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
   */
  public static int px2dip(float pxValue) {
    final float scale = CamApplication.getContext().getResources().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
  }
}
