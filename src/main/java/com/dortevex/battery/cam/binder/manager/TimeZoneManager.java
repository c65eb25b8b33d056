/*
 * Builds a time zone string for a device and hands it to ZmediaUtil.setTimezone. For China, the
 * model's timeId is looked up in a tab-separated mapping read from a raw resource; otherwise the
 * model's GMT label is used. Either result gets "|1." and the model's timeSn appended, and an
 * empty string means the China lookup failed. The file reads are the reason for the worker-thread
 * annotations.
 */
package com.dortevex.battery.cam.binder.manager;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class TimeZoneManager {
    private String TAG = TimeZoneManager.class.getSimpleName();

    @WorkerThread
    public void setTimezone(String uid, MediaAccountInfo mediaAccountInfo, boolean isChina) {
        // Uses the model from TimeZoneModel.getDefaultTimeZone when the caller supplies none.
        TimeZoneModel model = TimeZoneModel.getDefaultTimeZone(CamApplication.getContext());
        setTimezone(uid, mediaAccountInfo, isChina, model);
    }

    @WorkerThread
    public void setTimezone(String uid, MediaAccountInfo mediaAccountInfo, boolean isChina, TimeZoneModel timeZoneModel) {
        String time = getTimeZone(isChina, timeZoneModel);
        MLog.i(TAG, "timeId is:" + timeZoneModel.timeId + "  time is: " + time);
        // Only a failed China lookup yields an empty string, so in that case no update is sent.
        if (!TextUtils.isEmpty(time)) {
            ZmediaUtil.setTimezone(uid, mediaAccountInfo, time);
        } else {
            MLog.e(TAG, "time is empty!!");
        }
    }

    @WorkerThread
    public String getTimeZone(boolean isChina, TimeZoneModel timeZoneModel) {
        String time = "";
        if (isChina) {
            // The mapping is re-read from the resource on every call; nothing is cached.
            HashMap<String, String> timezones = readTimezones();
            String timezone = timezones.get(timeZoneModel.timeId);
            if (TextUtils.isEmpty(timezone)) {
                //如果是空的,这里做一下容错
                MLog.e(TAG, "timezone is empty, city is:" + timeZoneModel.timeZoneName);
                time = "";
            } else {
                // Example: a mapped value M and timeSn 5 give "M|1.5".
                time = timezone + "|1." + timeZoneModel.timeSn;
            }
        } else {
            // This path never yields an empty string, because "|1." is appended even when the
            // model fields are empty or null.
            time = timeZoneModel.timeZoneGMT + "|1." + timeZoneModel.timeSn;
        }
        MLog.i(TAG, "timeId is:" + timeZoneModel.timeId + "  time is: " + time);
        return time;
    }

    // Reads the tab-separated timezone mapping from the raw resource
    @WorkerThread
    private HashMap<String, String> readTimezones() {
        HashMap<String, String> map = new HashMap<>();
        try {
            InputStream file = CamApplication.getContext().getResources().openRawResource(R.raw.timezones);

            // try-with-resources closes the reader chain and the raw stream, even if reading
            // fails.
            try (InputStream inputStream = file;
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                 BufferedReader br = new BufferedReader(inputStreamReader)) {

                String line;
                while ((line = br.readLine()) != null) {

                    if (TextUtils.isEmpty(line)) {
                        MLog.e(TAG, "read line is null");
                        continue;
                    }
                    // Only the first two fields count, after trimming: a line of A, tab, B, tab, C
                    // stores A mapped to B. Lines with fewer than two fields are skipped, and a
                    // repeated key keeps the later line's value.
                    String[] timeZoneInfo = line.split("\t");

                    if (timeZoneInfo.length >= 2) {
                        String timezone = timeZoneInfo[0].trim();
                        String timezone_new = timeZoneInfo[1].trim();
                        map.put(timezone, timezone_new);
                    } else {
                        MLog.e(TAG, "timeZoneInfo.length is wrong");
                    }
                }
            }

        } catch (FileNotFoundException e) {
            MLog.e(TAG, "The File timezones.txt doesn't not exist.");
        } catch (IOException e) {
            MLog.e(TAG, "readTimezones exception" + e.getMessage());
        }

        // After a read error the map holds only the lines parsed before it, possibly none, and
        // getTimeZone treats a missing key as an empty result.
        return map;
    }

}
