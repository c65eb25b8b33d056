/*
 * Builds a fixed list of six interaction installers once and forwards install and uninstall calls
 * to each of them. Both calls walk the list in the order the constructor filled it, so uninstall
 * does not run in reverse order.
 */
package com.dortevex.battery.cam.doorbell.installer;

import android.content.Context;

import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttAnnouceMessageInstaller;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPushMessageInstaller;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttSettingMessageInstaller;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责所有交互安装的统一管理
 */
public class InstallerManager {

    private final List<InteractionInstaller> mInteractionInstallers = new ArrayList<>();

    private static InstallerManager mInstance;

    /**
     * Creates the instance lazily with a double check. Only the first caller's context is used;
     * later callers get the same instance whatever context they pass.
     */
    public static InstallerManager getInstance(Context context) {
        if (mInstance==null){
            synchronized (InstallerManager.class){//模拟单利
                if (mInstance==null){
                    mInstance = new InstallerManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the notification installer receives the context. The order of these adds sets the order
     * of every install and uninstall pass.
     */
    private InstallerManager(Context context) {
        mInteractionInstallers.add(new VDBNotificationInstaller(context));
        mInteractionInstallers.add(new VDBMqttInstaller());
        mInteractionInstallers.add(new ThumbnailInstaller());
        mInteractionInstallers.add(new MqttPushMessageInstaller());

        mInteractionInstallers.add(new MqttSettingMessageInstaller());
        mInteractionInstallers.add(new MqttAnnouceMessageInstaller());
    }

    public void install(){
        for (InteractionInstaller installer : mInteractionInstallers) {
            installer.install();
        }
    }

    public void uninstall(){
        for (InteractionInstaller installer : mInteractionInstallers) {
            installer.uninstall();
        }
    }


}
