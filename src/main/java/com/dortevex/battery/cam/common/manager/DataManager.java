package com.dortevex.battery.cam.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry point to the device, station and face managers, plus the per-device caches of the
 * last video frame and the last Wi-Fi level.
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    private static final String TABLE_BITMAP = "data_manager_cache_bitmap";
    private static final String TABLE_WIFI_LEVEL = "data_manager_cache_wifi_level";
    private static final String BITMAP_DIR = "device_bitmap";

    private static DataManager instance;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public static DeviceDataManager getDeviceManager() {
        return DeviceDataManager.getInstance();
    }

    public static StationDataManager getStationManager() {
        return StationDataManager.getInstance();
    }

    public static FaceDataManager getFaceDataManager() {
        return FaceDataManager.getInstance();
    }

    /**
     * The devices whose device_type is one of the given types, or every device when none is given.
     * Never null.
     */
    public static List<QueryDeviceData> getDeviceDataList(int... deviceTypes) {
        List<QueryDeviceData> result = new ArrayList<>();
        List<QueryDeviceData> devices = getDeviceManager().getDeviceDataList();
        if (devices == null) {
            return result;
        }
        for (QueryDeviceData device : devices) {
            if (deviceTypes.length == 0) {
                result.add(device);
                continue;
            }
            for (int type : deviceTypes) {
                if (device.device_type == type) {
                    result.add(device);
                    break;
                }
            }
        }
        return result;
    }

    /** The serial of the device on the given channel of the given station, or null. */
    public static String getDeviceSnByChannel(String stationSn, int channel) {
        List<QueryDeviceData> devices = getDeviceManager().getDeviceDataList();
        if (devices == null) {
            return null;
        }
        for (QueryDeviceData device : devices) {
            if (TextUtils.equals(stationSn, device.station_sn) && device.device_channel == channel) {
                return device.device_sn;
            }
        }
        return null;
    }

    /** How many devices the user owns, shared ones left out. */
    public static int getMyDeviceCount() {
        return getDeviceManager().getOwnDeviceDataList().size();
    }

    /**
     * Saves the frame as the device's cached picture, on a background thread, and records its
     * path.
     */
    public void cutBitmap(final Bitmap bitmap, final Context context, final String deviceSn) {
        if (bitmap == null || context == null || TextUtils.isEmpty(deviceSn)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(appContext.getCacheDir(), BITMAP_DIR);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                File file = new File(dir, deviceSn + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    SharedPreferenceHelper.putString(appContext, TABLE_BITMAP, deviceSn, file.getAbsolutePath());
                } catch (IOException e) {
                    MLog.e(TAG, "cutBitmap(): " + e.getMessage());
                }
            }
        }, "cut-bitmap").start();
    }

    /** The path of the device's cached picture, or null when there is none. */
    public String getCacheBitmapPath(Context context, String deviceSn) {
        String path = SharedPreferenceHelper.getString(context, TABLE_BITMAP, deviceSn);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return path;
    }

    public void removeCacheBitmapPath(Context context, String deviceSn) {
        String path = SharedPreferenceHelper.getString(context, TABLE_BITMAP, deviceSn);
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        SharedPreferenceHelper.removeValue(context, TABLE_BITMAP, deviceSn);
    }

    public void setCacheWifiLevel(Context context, String deviceSn, int level) {
        SharedPreferenceHelper.putInt(context, TABLE_WIFI_LEVEL, deviceSn, level);
    }

    /** The last Wi-Fi level of the device; -1 when none is cached. */
    public int getCacheWifiLevel(Context context, String deviceSn) {
        return SharedPreferenceHelper.getInt(context, TABLE_WIFI_LEVEL, deviceSn, -1);
    }

    public void removeCacheWifiLevel(Context context, String deviceSn) {
        SharedPreferenceHelper.removeValue(context, TABLE_WIFI_LEVEL, deviceSn);
    }

    /**
     * Clears the signed-in user's devices and stations and drops every manager, so the next
     * user starts from their own stored data.
     */
    public void removeAllData() {
        getDeviceManager().removeAllData();
        getStationManager().removeAllData();
        SubscribeDataManager.getInstance().removeData();
        DeviceDataManager.release();
        StationDataManager.release();
        SubscribeDataManager.release();
        FaceDataManager.release();
    }
}
