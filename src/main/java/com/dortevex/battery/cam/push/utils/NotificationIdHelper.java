/*
 * Hands out notification ids, either as a stable per-serial index in order of first sight or as an
 * increasing number based on the current second.
 */
package com.dortevex.battery.cam.push.utils;

import com.dortevex.battery.cam.push.model.PushInfo;

import java.util.HashMap;
import java.util.Map;

public class NotificationIdHelper {
    private static Map<String, Integer> sIdMap;
    private static int sLastUniqueId;

    public static int getNotificationId(PushInfo info) {
        if (sIdMap == null) {
            sIdMap = new HashMap<>();
        }

        int id = 0;
        if (sIdMap.containsKey(info.s)) {
            id = sIdMap.get(info.s);
        } else {
            id = sIdMap.size();
            sIdMap.put(info.s, id);
        }

        return id;
    }

    public static synchronized int getUniqueNotificationId() {
        int id = (int) (System.currentTimeMillis() / 1000);
        // Two calls within the same second, say second 100, return 100 and then 101, so each id is
        // larger than the one before.
        if (id <= sLastUniqueId) {
            id = sLastUniqueId + 1;
        }
        sLastUniqueId = id;
        return id;
    }
}
