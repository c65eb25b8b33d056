/*
 * Result holder whose getResponse casts the inherited response to FeedbackResponse; a non-null
 * value of another type throws ClassCastException.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.FeedbackResponse;
import com.dortevex.cambase.vo.BaseVo;

public class FeedbackVo extends BaseVo {
    @Override
    public FeedbackResponse getResponse() {
        return (FeedbackResponse) response;
    }
}
