/*
 * Holds a multipart file part; request() builds a plain BaseRequest from the transaction only.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.cambase.event.BaseEvent;
import com.dortevex.cambase.network.BaseRequest;

import okhttp3.MultipartBody;

public class EditAvatarEvent extends BaseEvent {

    public MultipartBody.Part filePart;

    public BaseRequest request() {

        return new BaseRequest(transaction);
    }

}
