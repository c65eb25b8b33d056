/*
 * Holds one feedback body part plus a list of file parts, matching the two arguments of
 * IAccountNet.generalCreate.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class FeedbackRequest extends BaseRequest {
    public List<MultipartBody.Part> parts = new ArrayList<>();
    public MultipartBody.Part body = null;

    /**
     * Both field initializers are replaced here, so a null fileParts leaves parts null rather than
     * empty.
     */
    public FeedbackRequest(String transaction, MultipartBody.Part feedbackBody,List<MultipartBody.Part> fileParts) {
        super(transaction);
        this.parts = fileParts;
        this.body = feedbackBody;
    }
}
