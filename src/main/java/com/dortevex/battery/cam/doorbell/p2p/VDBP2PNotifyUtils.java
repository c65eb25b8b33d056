/*
 * Decodes a JSON notification string into P2PModel with one shared Gson instance. For the voltage
 * and stream-info command types, it decodes the data field a second time into a typed object and
 * posts it on EventBus with the device id. Other command types are ignored, and every exception is
 * printed and swallowed.
 */
package com.dortevex.battery.cam.doorbell.p2p;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortevex.battery.cam.doorbell.p2p.event.StreamInfoEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.VoltageEvent;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.p2p.model.VDBStreamInfo;
import com.dortevex.battery.cam.doorbell.p2p.model.VDBVoltageInfo;

import org.greenrobot.eventbus.EventBus;

public class VDBP2PNotifyUtils {

    private static Gson mGson = new Gson();

    public static void processNotify(String did, String notifyStr) {
        P2PModel vdbP2PModel = null;
        try{
            // Gson returns null for null or empty input, so the commandType read below throws
            // NullPointerException, which the general catch absorbs.
            vdbP2PModel = mGson.fromJson(notifyStr, P2PModel.class);
            int type = vdbP2PModel.commandType;
            switch (type) {
                case P2PCommandType.COMMAND_QUERY_DEVICE_VOLTAGE:
                    VDBVoltageInfo vdbVoltageInfo = null;
                    // The data field is turned back into text with toString and parsed again. If
                    // data is null, toString throws, and the generic catch handles it so no event
                    // is posted.
                    vdbVoltageInfo = mGson.fromJson("" + vdbP2PModel.data.toString(), VDBVoltageInfo.class);
                    EventBus.getDefault().post(new VoltageEvent(did, vdbVoltageInfo));
                    break;
                case P2PCommandType.COMMAND_STREAM_INFO:
                    VDBStreamInfo vdbStreamInfo = null;
                    vdbStreamInfo = mGson.fromJson("" + vdbP2PModel.data.toString(), VDBStreamInfo.class);
                    EventBus.getDefault().post(new StreamInfoEvent(did, vdbStreamInfo));

                    break;
            }
        } catch (JsonSyntaxException jsonException){
            jsonException.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
