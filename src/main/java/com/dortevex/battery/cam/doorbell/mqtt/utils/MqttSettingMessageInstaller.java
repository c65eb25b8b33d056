/*
 * Listens on the default EventBus for MQTT setting-message events and parses each payload as a
 * protobuf DeviceSettingMessage. When the message is a firmware-update response, it maps the
 * reported OTA state to an upgrade state and passes that to VDBFirmwareUpdater with the event's
 * serial number. Events arrive only between install and uninstall, and they are handled on the
 * main thread.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.battery.cam.doorbell.installer.InteractionInstaller;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttSettingMessageEvent;
import com.dortevex.battery.cam.doorbell.setting.util.VDBFirmwareUpdater;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.OTAData;
import com.dortevex.eufy.doorbell.setting.SettingMessageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MqttSettingMessageInstaller implements InteractionInstaller {

    @Override
    public void install() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void uninstall() {
        EventBus.getDefault().unregister(this);
    }



    /**
     *
     * 接收 mqtt
     * @param event  mqtt 同步 app 事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MqttSettingMessageEvent event) {
        try {
            // A payload that fails to parse is printed and dropped, so the updater gets no call
            // for it.
            DeviceSettingMessage m = DeviceSettingMessage.parseFrom(event.getMessage());
            handleSettingMessage(m, event.mSn);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    private void handleSettingMessage(DeviceSettingMessage m, String sn) {
        // 2012: OTA 升级状态上报
        if (m.getMsgTypeValue() == SettingMessageType.RESPONSE_FIRMWARE_UPDATE_VALUE) {
            OTAData otaData = m.getResponse().getOtaData();
            int upgradeState;
            // Device OTA state codes map to updater states as follows: 1→0, 2→1, 3 and 6 both →2,
            // 4→4 and 5→3. For example, a report with state 5 calls update(sn, 3). Any other code
            // is logged and returns without calling update.
            switch (otaData.getStateValue()) {
                case 1:
                    upgradeState = 0;
                    break;
                case 2:
                    upgradeState = 1;
                    break;
                case 3:
                case 6:
                    upgradeState = 2;
                    break;
                case 4:
                    upgradeState = 4;
                    break;
                case 5:
                    upgradeState = 3;
                    break;
                default:
                    VDBMqttLog.e("Invalid ota state: " + otaData.getState());
                    return;
            }
            VDBFirmwareUpdater.get().update(sn, upgradeState);
        }
    }
}
