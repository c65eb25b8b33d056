/*
 * Holds doorbell-wide constants and two pieces of mutable state. The first is a current-operation
 * integer kept in a static field, and the second is a factory-mode flag persisted in shared
 * preferences. Several constants are computed once, when the class first loads, so they stay fixed
 * for the life of the process. The private constructor keeps the class from being instantiated.
 */
package com.dortevex.battery.cam.doorbell.config;

import android.os.Environment;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.cambase.common.SharedPreferenceHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class DoorbellConfig {


    /**
     * Evaluated once at class load from the account manager's privilege flag, so a later change in
     * privilege does not update it.
     */
    public static final boolean IS_TEST = AnkerAccountManager.getInstance().isPrivilege();
    public static final boolean NEED_LOG = true; // 是否需要log
    public static final boolean CONSOLE_OUTPUT = false; // 是否需要console log输出


    public static final String SUGGEST_UPDATE_VERSION = "1.030";
    public static final String VERSION_UNDERVOLTAGE = "1.030";
    public static final int MODIFY_WIFI = 1;
    public static final int DEFAULT_BIND_DEVICE = 0;
    public static final String UPDATE_DEVICE_TYPE_DOORBELL = "T82001";
    public static Boolean firstSetActivityZone = true;
    /**
     * Built from the external storage directory at class load. The subdirectory constants below
     * append to it, each ending with a slash.
     */
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory() + "/eufy/doorbell";
    public static final String STORAGE_DIR_APP = STORAGE_DIR + "/app/";
    public static final String STORAGE_DIR_BLE = STORAGE_DIR + "/ble/";
    public static final String STORAGE_DIR_P2P = STORAGE_DIR + "/p2p/";
    public static final String STORAGE_DIR_MQTT = STORAGE_DIR + "/mqtt/";


    private DoorbellConfig() {
    }

    /**
     * Starts at 0 and lives only in memory, so it resets when the process restarts; unlike factory
     * mode, it is not persisted.
     */
    private static int mCurrentOperation = 0;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    public @interface OPERATION {
    }

    public static int getCurrentOperation() {
        return mCurrentOperation;
    }

    public static void setCurrentOperation(int currentOperation) {
        mCurrentOperation = currentOperation;
    }

    /**
     * 是否处于工厂模式 start
     */
    public static final String TABLE_FACTORY_MODE = "TABLE_VDB_FACTORY";
    public static final String KEY_FACTORY_MODE = "vdb_factory_mode";

    public static void setFactoryMode(boolean factoryMode) {
        SharedPreferenceHelper.putBoolean(CamApplication.getContext(), TABLE_FACTORY_MODE, KEY_FACTORY_MODE, factoryMode);
    }
    /**
     * Returns false when nothing has been stored yet, and the value survives app restarts.
     */
    public static boolean getFactoryMode() {
        return SharedPreferenceHelper.getBoolean(CamApplication.getContext(), TABLE_FACTORY_MODE, KEY_FACTORY_MODE, false);
    }
    /**
     * 是否处于工厂模式 end
     */
}
