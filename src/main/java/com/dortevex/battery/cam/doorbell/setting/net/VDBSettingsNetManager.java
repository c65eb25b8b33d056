/*
 * Lazily created singleton that turns the settings request objects into Retrofit calls on
 * ISettingsNet and enqueues them asynchronously. Each method pairs its request with a new result
 * object of the matching vo type inside a NetWorkManager.NetworkCallBack, so the outcome is
 * handled there rather than returned. The service proxy is built once from NetWorkManager's shared
 * Retrofit instance when the singleton is created.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.battery.cam.doorbell.setting.vo.DeleteVoiceResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.GetVoiceResponseListVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UploadResponseAudioVo;
import com.dortevex.battery.cam.doorbell.setting.vo.VoiceUpdateVo;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.network.NetWorkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class VDBSettingsNetManager {
    private static final String TAG = "VDBSettingsNetManager";
    private ISettingsNet mISettingsNet;

    private VDBSettingsNetManager() {
        mISettingsNet = NetWorkManager.getInstance().getRetrofit().create(ISettingsNet.class);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * then and only once, under the JVM's class initialization lock.
     */
    static class VDBSettingsNetManagerHolder {
        static VDBSettingsNetManager instance = new VDBSettingsNetManager();
    }

    public static VDBSettingsNetManager getInstance() {
        return VDBSettingsNetManagerHolder.instance;
    }

    public void getVoiceResponseList(GetVoiceResponseListRequest request) {
        Call<GetVoiceResponseListResponse> call = mISettingsNet.getVoiceResponseList(request.deviceSn);
        call.enqueue(new NetWorkManager.NetworkCallBack<>(request, new GetVoiceResponseListVo()));
    }

    public void uploadAudio(UploadResponseAudioRequest request) {
        String reponse_contet = request.reponse_contet;
        String file_path = request.file_path;
        String device_sn = request.device_sn;

        File file = new File(file_path);

        // A missing file ends the method silently: no call is made and no callback runs.
        if (!file.exists()) {
            return;
        }

        List<MultipartBody.Part> files = new ArrayList<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), reponse_contet);
        // The type part always sends the string 1000.
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(1000));
        RequestBody deviceSn = RequestBody.create(MediaType.parse("multipart/form-data"), device_sn);
        // The file goes in a form field named files[] under its own file name, wrapped in a
        // one-item list to match the List parameter of uploadVoiceResponse.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);

        files.add(multipartBody);

        Call<UploadResponseAudioResponse> call = mISettingsNet.uploadVoiceResponse(files, content, type, deviceSn);
        call.enqueue(new NetWorkManager.NetworkCallBack<>(request, new UploadResponseAudioVo()));
    }

    /**
     resouce	/voice/response/delete/:id
     http verb	DELETE
     */
    public void deleteVoiceResponse(DeleteVoiceResponseRequest request) {
        Call<BaseResponse> call = mISettingsNet.deleteVoiceResponse(request.id);
        call.enqueue(new NetWorkManager.NetworkCallBack<>(request, new DeleteVoiceResponseVo()));
    }

    /**
     resouce	/voice/response/update
     http verb	POST
     */
    public void updateVoiceResponse(UpdateVoiceRequest request) {
        Call<BaseResponse> call = mISettingsNet.updateResponse(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<>(request, new VoiceUpdateVo()));
    }
}
