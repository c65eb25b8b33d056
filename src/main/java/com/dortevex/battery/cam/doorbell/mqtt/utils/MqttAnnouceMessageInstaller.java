/*
 * Listens on the default EventBus for announce events, parses each payload as an
 * AppAnnounceMessage protobuf and acts on its message type. install must run before any event is
 * delivered, and uninstall ends delivery; between them, each MqttAnnounceMessageEvent is handled
 * on the main thread. A payload that fails to parse is printed and dropped. The only type acted on
 * starts LogUploadService as a background upload, and other types match no case and do nothing.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.doorbell.installer.InteractionInstaller;
import com.dortevex.battery.cam.doorbell.log.LogUploadService;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttAnnounceMessageEvent;
import com.dortevex.eufy.doorbell.setting.AnnounceMessageType;
import com.dortevex.eufy.doorbell.setting.AppAnnounceMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Install handler for doorbell mqtt announce message
 */
public class MqttAnnouceMessageInstaller implements InteractionInstaller {


    @Override
    public void install() {
        // EventBus scans this object for @Subscribe methods at registration, so onEvent only
        // receives events posted after install.
        EventBus.getDefault().register(this);
    }

    @Override
    public void uninstall() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatch message,EventBus will automatic find args type when publish message
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MqttAnnounceMessageEvent event) {
        // parse message
        try {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, so
            // handleAnnounceMessage is only reached with a fully parsed message.
            AppAnnounceMessage message = AppAnnounceMessage.parseFrom(event.getMessage());
            // dispatch announce message
            handleAnnounceMessage(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理 announce message
     *
     * @param message
     */
    private void handleAnnounceMessage(AppAnnounceMessage message) {
        int msgType = message.getMsgTypeValue();

        // getMsgTypeValue returns the raw int, so a type number this client's enum doesn't know
        // still reaches the switch and simply matches no case.
        switch (msgType) {
            case AnnounceMessageType.APP_ANNOUNCE_UPLOAD_LOG_VALUE: // 通知app上传doorbell日志
                VDBMqttLog.i("receive upload log message, start upload service!");
                Intent intent = new Intent(CamApplication.getContext(), LogUploadService.class);
                // Marks this start as a background upload through the BACKGROUND_UPLOAD extra.
                intent.putExtra("BACKGROUND_UPLOAD", true);
                // The application context is used because this handler holds no Activity, and
                // ThreadMode.MAIN means the service is started from the main thread.
                CamApplication.getContext().startService(intent);
                break;
        }

    }
}
