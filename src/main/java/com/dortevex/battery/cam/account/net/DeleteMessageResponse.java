/*
 * Reply of IDeleteMessageNet.deleteMessage, carrying only what BaseResponse itself holds.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseResponse;

public class DeleteMessageResponse extends BaseResponse {
}
