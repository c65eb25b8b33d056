/*
 * Singleton that uploads a face file to the URL carried by an UpFaceRequest through the Retrofit
 * IFileNet interface and enqueues the call. UpFaceVo receives the request's position so the upload
 * result can be mapped back to its file slot.
 */
package com.dortevex.battery.cam.ai.manager;

import com.dortevex.battery.cam.ai.net.IFileNet;
import com.dortevex.battery.cam.ai.net.UpFaceRequest;
import com.dortevex.battery.cam.ai.vo.UpFaceVo;
import com.dortevex.cambase.network.NetWorkManager;

public class FileManager implements IFileManager {

    private IFileNet mIFileNet;

    static class FileManagerHolder {
        static FileManager INSTANCE = new FileManager();
    }

    public static FileManager getInstance() {
        return FileManagerHolder.INSTANCE;
    }

    private FileManager() {
        mIFileNet = NetWorkManager.getInstance().getRetrofit().create(IFileNet.class);
    }

    @Override
    public void onEvent(UpFaceRequest request) {
        mIFileNet.uploadFaceFileWithPart(request.url, request.getRequestBody())
                .enqueue(new NetWorkManager.NetworkCallBack<>(request, new UpFaceVo(request.position)));
    }
}
