/*
 * Reply of IAccountNet.getContacts, with one FeedbackContactModel per entry of the requested page.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.FeedbackContactModel;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryContactsResponse extends BaseResponse {
    public List<FeedbackContactModel> data;
}
