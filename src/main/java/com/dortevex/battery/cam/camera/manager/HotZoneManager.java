/*
 * Converts activity-zone rectangles between on-screen image pixels and the camera's video
 * resolution, and saves them to the device. The constructor picks the resolution from the device
 * type and sizes a 16:9 preview image to fit the screen; every scaling method depends on those
 * four values. convertHotZonePoint maps stored zones onto the image, convertScaleableBox turns
 * pots into ScalableBox objects, and saveHotZone reverses the scaling, wraps the pots with
 * newHotZoneInfo and sends the JSON through ZmediaUtil.
 */
package com.dortevex.battery.cam.camera.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.model.HotZoneInfo;
import com.dortevex.battery.cam.camera.model.HotZonePot;
import com.dortevex.battery.cam.common.croplayout.model.ScalableBox;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HotZoneManager {
    public static final int FLOODLIGHT_MAX_ZONE = 4;
    public static final int EUFY_CAM_MAX_ZONE = 3;

    private static final int EUFY_CAM_WIDTH = 1280;
    private static final int EUFY_CAM_HEIGHT = 720;

    private static final int FLOODLIGHT_WIDTH = 1920;
    private static final int FLOODLIGHT_HEIGHT = 1080;

    private String TAG = HotZoneManager.class.getSimpleName();
    private MediaAccountInfo mediaAccountInfo;
    private CameraParams cameraParams;
    /**
     * Defaults to the 1280x720 frame; any device type other than camera or floodlight keeps it.
     */
    private int mResolutionWidth = EUFY_CAM_WIDTH;
    private int mResolutionHeight = EUFY_CAM_HEIGHT;
    private QueryDeviceData queryDeviceData;
    private Transactions transactions;
    private Context context;

    /**
     * Size of the 16:9 area the zones are drawn on, in screen pixels; set once in the constructor.
     */
    private int imageWidth;
    private int imageHeight;

    public HotZoneManager(Context context,Transactions transactions,QueryDeviceData data) {
        this.context = context;
        this.transactions = transactions;
        this.queryDeviceData = data;
        // Bundles connection and device identifiers from the query data; saveHotZone passes it to
        // ZmediaUtil.setHotZone.
        mediaAccountInfo = new MediaAccountInfo(queryDeviceData.station_conn.app_conn,
                queryDeviceData.station_conn.p2p_did,
                queryDeviceData.station_conn.station_sn,
                queryDeviceData.device_sn,
                queryDeviceData.device_name,
                queryDeviceData.device_channel);

        cameraParams = new CameraParams(queryDeviceData.params,queryDeviceData);
        if(data.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
            mResolutionWidth = EUFY_CAM_WIDTH;
            mResolutionHeight = EUFY_CAM_HEIGHT;
        } else if(data.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT){
            mResolutionWidth = FLOODLIGHT_WIDTH;
            mResolutionHeight = FLOODLIGHT_HEIGHT;
        }
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        MLog.i(TAG,"screenWidth:" + screenWidth);
        MLog.i(TAG,"screenHeight:" + screenHeight);
        float factor = (float)screenWidth / (float)screenHeight;
        MLog.i(TAG,"factor:" + factor);
        imageWidth  = screenHeight;
        imageHeight = screenHeight;

        // 1.78 is about 16/9: wider screens are height-limited, others width-limited. Example:
        // 2340x1080 gives 2.17, so the image is 1920x1080; 1080x2340 gives 0.46, so it is 1080
        // wide and 9*1080/16 = 607 high after integer division.
        if(factor >= 1.78f) {
            imageHeight = screenHeight;
            imageWidth = 16 * imageHeight / 9;
        } else {
            imageWidth  = screenWidth;
            imageHeight = 9 * imageWidth / 16;
        }
    }

    public int  getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Scales each pot, via its clone, from image pixels to the device resolution, then sends the
     * result. Example: a camera at 1280x720 with a 1920x1080 image maps x 960 to 1280*960/1920 =
     * 640 and y 540 to 720*540/1080 = 360.
     */
    public void saveHotZone(ArrayList<HotZonePot> list) {
        ArrayList<HotZonePot> scaledList = new ArrayList<>();
        for(HotZonePot pot : list) {
            HotZonePot scaledPot = pot.clone();
            scaledList.add(scaledPot);
            scaledPot.LeftPointX  = mResolutionWidth  * scaledPot.LeftPointX / imageWidth;
            scaledPot.LeftPointY  = mResolutionHeight * scaledPot.LeftPointY / imageHeight;
            scaledPot.RightPointX = mResolutionWidth  * scaledPot.RightPointX/ imageWidth;
            scaledPot.RightPointY = mResolutionHeight * scaledPot.RightPointY/ imageHeight;
        }
        HotZoneInfo hotZoneInfo = newHotZoneInfo(scaledList);
        ZmediaUtil.setHotZone(transactions.createTransaction(), mediaAccountInfo, new Gson().toJson(hotZoneInfo), queryDeviceData.device_channel);
    }

    /**
     * Inverse of saveHotZone's scaling, from device resolution to image pixels, building new pots.
     * Null info or an empty point list yields an empty list, never null.
     */
    public ArrayList<HotZonePot> convertHotZonePoint(HotZoneInfo hotZoneInfo) {
        ArrayList<HotZonePot> list = new ArrayList<>();
        if (hotZoneInfo != null && !ListUtil.isEmpty(hotZoneInfo.points)) {
            for(HotZonePot pot : hotZoneInfo.points) {
                HotZonePot hotZonePot = new HotZonePot();
                hotZonePot.LeftPointX  = pot.LeftPointX  * imageWidth / mResolutionWidth;
                hotZonePot.LeftPointY  = pot.LeftPointY  * imageHeight/ mResolutionHeight;
                hotZonePot.RightPointX = pot.RightPointX * imageWidth/ mResolutionWidth ;
                hotZonePot.RightPointY = pot.RightPointY * imageHeight/ mResolutionHeight;
                list.add(hotZonePot);
            }
        }

        return list;
    }

    /**
     * Wraps each pot's corners in a ScalableBox in list order, with no scaling; a null list
     * throws.
     */
    public ArrayList<ScalableBox> convertScaleableBox(ArrayList<HotZonePot> list){
        ArrayList<ScalableBox> boxList = new ArrayList<>();
        for(HotZonePot pot : list) {
            ScalableBox canvasRect = new ScalableBox(pot.LeftPointX,pot.LeftPointY,pot.RightPointX,pot.RightPointY);
            boxList.add(canvasRect);
        }
        return boxList;
    }

    /**
     * Default zone given in the 1280x720 frame and scaled to the image for every device type.
     * Example: on a 1920x1080 image it becomes 660,315 to 1260,765.
     */
    public HotZonePot newHotZonePot() {
        HotZonePot pot = new HotZonePot();
        pot.LeftPointX  = 440;
        pot.LeftPointY  = 210;
        pot.RightPointX = 840;
        pot.RightPointY = 510;
        pot.LeftPointX  = pot.LeftPointX  * imageWidth / EUFY_CAM_WIDTH;
        pot.LeftPointY  = pot.LeftPointY  * imageHeight/ EUFY_CAM_HEIGHT;
        pot.RightPointX = pot.RightPointX * imageWidth / EUFY_CAM_WIDTH ;
        pot.RightPointY = pot.RightPointY * imageHeight/ EUFY_CAM_HEIGHT;
        return pot;
    }

    /**
     * Builds the payload saveHotZone sends: detection status 1, a sensitivity read from remote
     * config on each call and narrowed to int, and the account id looked up by station serial. A
     * null or empty list gives an empty points list rather than null.
     */
    public HotZoneInfo newHotZoneInfo(List<HotZonePot> list){
        HotZoneInfo hotZoneInfo = new HotZoneInfo();
        hotZoneInfo.MoveDetStatus = 1;
        int detSensitivity = (int) RemoteConfig.getInstance().getLong("hb_activity_zone_sensitivity");
        MLog.i(TAG,"detSensitivity:" + detSensitivity);
        hotZoneInfo.DetSensitivity = detSensitivity;
        hotZoneInfo.account = AnkerAccountManager.getInstance().getUserId(queryDeviceData.station_sn);
        hotZoneInfo.points = new ArrayList<>();
        if(list != null && list.size() > 0)
            hotZoneInfo.points.addAll(list);
        return hotZoneInfo;
    }

}
