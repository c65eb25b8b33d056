/*
 * Empty subclass of BaseVo that adds no fields or overrides.
 */
package com.dortevex.battery.cam.guard.vo;

import com.dortevex.cambase.vo.BaseVo;

public class UpdateUserLocationSettingsVo extends BaseVo {
}
