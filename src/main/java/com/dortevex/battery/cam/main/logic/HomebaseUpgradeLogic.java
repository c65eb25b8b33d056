/*
 * Routes a station's upgrade to one of three paths based on its firmware version: an SD card
 * format check when a patch is needed, otherwise the new or the old upgrade manager. Each helper
 * is created on first use and then reused, and deinit releases only the ones that were created.
 */
package com.dortevex.battery.cam.main.logic;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.main.utils.UpgradeUtil;
import com.dortevex.cambase.log.MLog;

public class HomebaseUpgradeLogic {

    private String TAG = HomebaseUpgradeLogic.class.getSimpleName();

    private Context context;
    private FragmentManager fragmentManager;

    /**
     * These three helpers stay null until upgradeStation first needs each one.
     */
    private SdcardFormatLogic sdcardFormatLogic;

    private HomeBaseUpgradeManager homeBaseUpgradeManager;
    private HomeBaseUpgradeManagerOld homeBaseUpgradeManagerOld;


    public HomebaseUpgradeLogic(Context context, FragmentManager fragmentManager) {
        MLog.i(TAG, "HomebaseUpgradeLogic constructor");
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void deinit() {
        MLog.i(TAG, "deinit()");
        if (null != homeBaseUpgradeManager) {
            homeBaseUpgradeManager.deinit();
        }
        if (null != homeBaseUpgradeManagerOld) {
            homeBaseUpgradeManagerOld.deinit();
        }
        if (null != sdcardFormatLogic) {
            sdcardFormatLogic.deinit();
        }
    }

    /**
     * synchronized keeps concurrent calls from creating a helper twice.
     */
    public synchronized void upgradeStation(String stationSN) {
        MLog.i(TAG, "station_sn:" + stationSN);
        QueryStationData stationData = StationDataManager.getInstance().getStationData(stationSN);
        // An unknown serial is only logged.
        if (null != stationData) {
            MLog.i(TAG, "main_sw_version:" + stationData.main_sw_version);
            // The patch check comes first, so firmware needing a patch goes to the SD card check
            // and never reaches either upgrade manager.
            if (UpgradeUtil.isNeedPatch(stationData.main_sw_version)) {
                if (null == sdcardFormatLogic) {
                    sdcardFormatLogic = new SdcardFormatLogic(context, fragmentManager);
                }
                sdcardFormatLogic.checkSdStatus(stationSN);
            } else {
                if (UpgradeUtil.isSupportNewUpgrade(stationData.main_sw_version)) {
                    if (null == homeBaseUpgradeManager) {
                        homeBaseUpgradeManager = new HomeBaseUpgradeManager(context, fragmentManager);
                    }
                    homeBaseUpgradeManager.checkNewVersion(stationSN);
                } else {
                    if (null == homeBaseUpgradeManagerOld) {
                        homeBaseUpgradeManagerOld = new HomeBaseUpgradeManagerOld(context, fragmentManager);
                    }
                    homeBaseUpgradeManagerOld.checkNewVersion(stationSN);
                }
            }
        } else {
            MLog.e(TAG, "StationData is null");
        }
    }

}
