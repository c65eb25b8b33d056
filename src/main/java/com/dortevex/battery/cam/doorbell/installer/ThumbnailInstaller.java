/*
 * Requests thumbnails for every device of type 5 and stores the reply, throttled by a minimum
 * interval between requests. install registers on EventBus and fires one request at once; later
 * requests come from GetThumbnailsEvent posts. The reply arrives on the bus as a GetThumbnailVo,
 * is saved through ThumbnailUtils, and a RefreshDevicesUIEvent is then posted so device screens
 * can redraw.
 */
package com.dortevex.battery.cam.doorbell.installer;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.main.event.GetThumbnailsEvent;
import com.dortevex.battery.cam.doorbell.main.net.request.GetThumbnailRequest;
import com.dortevex.battery.cam.doorbell.main.net.response.GetThumbnailResponse;
import com.dortevex.battery.cam.doorbell.main.net.vo.GetThumbnailVo;
import com.dortevex.battery.cam.doorbell.utils.ThumbnailUtils;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.cambase.network.BaseResponse;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取缩略图的交互组件
 */
public class ThumbnailInstaller implements InteractionInstaller {
    /**
     * Per-device path template: the serial number replaces %s, and the filled path is sent as the
     * value for that serial.
     */
    private static final String KEY_THUMBNAIL = "/special/1970/01/01/station/%s/title_pic.jpg";
    /**
     * 10 * 60 * 1000 + 30000 = 630000 ms, which is ten and a half minutes.
     */
    private long UPDATE_TIME = 10  * 60 * 1000 + 30000;//最短刷新间隔
    private long mLastUpdateTime;
    @Override
    public void install() {
        EventBus.getDefault().register(this);
        getThumbnails(null);
    }

    @Override
    public void uninstall() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getThumbnails(GetThumbnailsEvent event){
        // mLastUpdateTime starts at 0, so the first call always passes; a call made 5 minutes
        // after the last request is dropped.
        if(System.currentTimeMillis() - mLastUpdateTime < UPDATE_TIME){
            VDBAppLog.i("getThumbnails return");
            return;
        }

        // The time is stamped before the device list is read, so even an empty list starts a new
        // wait.
        mLastUpdateTime = System.currentTimeMillis();

        List<QueryDeviceData> deviceList = DataManager.getDeviceManager().getDeviceDataList();
        if(CollectionUtils.isEmpty(deviceList)){
            return;
        }

        HashMap<String,String> thumbnailMap = new HashMap<>();
        for (QueryDeviceData data : deviceList) {
            if(data.device_type == 5){
                thumbnailMap.put(data.device_sn,getKey(data.device_sn));
            }
        }

        GetThumbnailRequest request = new GetThumbnailRequest("",thumbnailMap);
        LoggingUploadManager.getInstance().getThumbnails(request);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGetThumbnails(GetThumbnailVo vo){
        BaseResponse response = vo.response;
        VDBAppLog.i("onGetThumbnails:");
        // Responses of any other type are ignored, and no refresh event is posted for them.
        if(response != null
                && response instanceof GetThumbnailResponse){
            ThumbnailUtils.saveThumbnails(((GetThumbnailResponse) response).data);
            EventBus.getDefault().post(new RefreshDevicesUIEvent());
        }
    }

    private String getKey(String sn){
        return String.format(KEY_THUMBNAIL,sn);
    }

}
