/*
 * An empty BaseVo subclass used as the result object for token registration calls.
 */
package com.dortevex.battery.cam.doorbell.push.vo;

import com.dortevex.cambase.vo.BaseVo;

public class RegisterTokenVo extends BaseVo {

}
