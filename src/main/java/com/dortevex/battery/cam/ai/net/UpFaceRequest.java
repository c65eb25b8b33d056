package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpFaceRequest extends BaseRequest {
    // 第几张头像
    public int position;
    public File file;
    public String url;
    private RequestBody requestBody;

    public UpFaceRequest(String url) {
        super(url);
    }

    public RequestBody getRequestBody() {
        requestBody = RequestBody.create(MediaType.parse("image/*"),
                file);
        return requestBody;
    }

}
