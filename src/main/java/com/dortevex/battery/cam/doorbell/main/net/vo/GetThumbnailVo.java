/*
 * An empty BaseVo subclass that adds no fields or behavior of its own.
 */
package com.dortevex.battery.cam.doorbell.main.net.vo;

import com.dortevex.cambase.vo.BaseVo;

public class GetThumbnailVo extends BaseVo {
}
