/*
 * Represents one selectable time zone: display name, GMT label, SN code and Java zone ID. Static
 * lookups run over two bundled tables: a JSON raw resource parsed into the shared mList, and an
 * older hub_timezones XML used for small numeric SNs. queryTimeZone picks the table, walks its
 * entries in order and returns the first one whose ID, SN or freshly computed GMT label matches.
 * Results are built through getTimeModel, which also rewrites the label into GMT±hh:mm form when
 * needed. getDefaultTimeZone chains these lookups with a built fallback, and the Parcelable part
 * lets a model pass between Android components.
 */
package com.dortevex.battery.cam.settings.model;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.JsonUtil;
import com.dortevex.cambase.util.ListUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

public class TimeZoneModel implements Parcelable {


    private static final String XML_TAG_TIMEZONE = "timezone";

    private static final String TAG = "TimeZoneModel";
    /**
     * TestStation 用这个
     */
    public static final String STR_TIMEZONE_SN_SPACE_SPLIT_OLD = "\\|";
    /**
     * 正常添加站 SN 用这个，第一次转到带“.”，第二次开始用 "." 和数字
     */
    public static final String STR_TIMEZONE_SN_SPACE_SPLIT = "\\|1.";
    /**
     * Unescaped literal form of the STR_TIMEZONE_SN_SPACE_SPLIT pattern.
     */
    public static final String STR_TIMEZONE_SN_SPACE = "|1.";
    private static final int QUERY_TYPE_ID = 1;
    private static final int QUERY_TYPE_SN = 2;
    private static final int QUERY_TYPE_GMT = 3;
    /**
     * In queryTimeZone, numeric SN codes below this value go to the XML table; codes of 1000 and
     * up, and non-numeric codes, use the JSON table.
     */
    private static final int NEW_SN_START = 1000;


    /**
     * Shared list replaced on every getTimeZoneSearchList call; getChangeTimeGMTList reads it
     * right after triggering that reload.
     */
    private static List<TimeZoneModel> mList = new ArrayList<>();
    public String timeSn = "";
    public String timeId = "";
    /**
     * Milliseconds per hour and per minute, used to split a zone offset into hh and mm.
     */
    private static final int HOURS_1 = 60 * 60 * 1000;
    private static final int MINUTE_1 = 60 * 1000;

    public String timeZoneName = "";
    public String timeZoneGMT = "";

    /**
     * getTimeModel never sets this, so every lookup result starts unselected.
     */
    public boolean isSelect = false;

    public TimeZoneModel() {

    }

    public TimeZoneModel(String timeZoneName, String timeZoneGMT, String timeSn) {
        this.timeZoneName = timeZoneName;
        this.timeZoneGMT = timeZoneGMT;
        this.timeSn = timeSn;
    }

    public TimeZoneModel(String timeZoneName, String timeZoneGMT, String timeSn, String timeId) {
        this.timeZoneName = timeZoneName;
        this.timeZoneGMT = timeZoneGMT;
        this.timeSn = timeSn;
        this.timeId = timeId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, GMT, SN, isSelect as
     * a byte, then ID. Changing one side without the other corrupts the unparcelled model.
     */
    protected TimeZoneModel(Parcel in) {
        timeZoneName = in.readString();
        timeZoneGMT = in.readString();
        timeSn = in.readString();
        isSelect = in.readByte() != 0;
        timeId = in.readString();
    }

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel in) {
            return new TimeZoneModel(in);
        }

        @Override
        public TimeZoneModel[] newArray(int size) {
            return new TimeZoneModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeZoneName);
        dest.writeString(timeZoneGMT);
        dest.writeString(timeSn);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(timeId);
    }

    /**
     * 获得默认时区array
     */
    @WorkerThread
    public static TimeZoneModel getDefaultTimeZone(Context context) {

        TimeZone tz = TimeZone.getDefault();
        String timeZoneId = tz.getID();

        // First try: an exact match of the device's zone ID against the JSON table.
        TimeZoneModel timeZoneById = queryTimeZone(context, QUERY_TYPE_ID, timeZoneId);
        if (timeZoneById == null) {
            MLog.i(TAG, "query timeZone by timeId return null timeId:" + timeZoneId);
            String shortName;
            String longName;
            Date date = new Date();
            // Takes the short name for the offset in force now, summer time included, so it can be
            // compared with the labels queryTimeZone computes through getTimeGmt.
            if (tz.useDaylightTime()) {
                boolean daylight = tz.inDaylightTime(date);
                shortName = tz.getDisplayName(daylight, TimeZone.SHORT);
                longName = tz.getDisplayName(daylight, TimeZone.LONG);
            } else {
                shortName = tz.getDisplayName(false, TimeZone.SHORT);
                longName = tz.getDisplayName(false, TimeZone.LONG);
            }
            // Second try: a match by GMT label. The first table entry with the same label wins, so
            // zones that share an offset resolve to whichever comes first.
            timeZoneById = queryTimeZone(context, QUERY_TYPE_GMT, shortName);
            if (timeZoneById == null) {
                MLog.e(TAG, "query timeZone by gmt return null timeId:" + timeZoneId);
                // Last resort uses SN "0" and the device's own names; getTimeModel rewrites
                // shortName into GMT±hh:mm if it does not contain GMT.
                TimeZoneModel model = getTimeModel("0", tz.getID(), longName, shortName);
                timeZoneById = model;
            }

        }
        return timeZoneById;
    }

    /**
     * @param sn: zmedia 返回的 sn 字符串
     */
    @WorkerThread
    public static TimeZoneModel getTimeZoneBySn(Context context, String sn) {
        // Returns null when neither table has the SN.
        return queryTimeZone(context, QUERY_TYPE_SN, sn);
    }


    /**
     * 在 timezone 列表找到 fetch 的数据，判断为 null 判断是否可能为旧的数据，进行再查询
     */
    @WorkerThread
    private static TimeZoneModel queryTimeZone(Context context, int queryType, String queryStr) {
        // parseInt throws for non-numeric SNs; the catch swallows that and the JSON table is
        // searched instead. The && means ID and GMT queries never parse at all.
        try {
            // 1000 以下的 SN 为旧编码，从旧表查询
            if (queryType == QUERY_TYPE_SN && Integer.parseInt(queryStr) < NEW_SN_START) {
                return queryTimeZoneByOld(context, queryType, queryStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimeZoneModel m = null;
        List<TimeZoneModel> list = getTimeZoneSearchList();
        for (TimeZoneModel timeZoneModel : list) {
            String timeZoneGMT = timeZoneModel.timeZoneGMT;
            String timeId = timeZoneModel.timeId;
            String timeSn = timeZoneModel.timeSn;
            String timeZoneName = timeZoneModel.timeZoneName;

            // The table's GMT text is replaced by the label for the zone's current offset, so
            // matches and results follow summer time rather than the stored value.
            TimeZone tz = TimeZone.getTimeZone(timeId);
            if (tz != null) {
                timeZoneGMT = getTimeGmt(tz);
            } else {
                MLog.e(TAG, "timeZone is null :" + timeId);
            }
            // Only one branch applies per query type; any other type matches nothing and the
            // method returns null.
            if (queryType == QUERY_TYPE_ID) {
                if (TextUtils.equals(timeId, queryStr)) {
                    m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                    break;
                }
            } else if (queryType == QUERY_TYPE_SN) {
                if (TextUtils.equals(timeSn, queryStr)) {
                    m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                    break;
                }
            } else if (queryType == QUERY_TYPE_GMT) {
                if (TextUtils.equals(timeZoneGMT, queryStr)) {
                    m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                    break;
                }
            }

        }
        return m;
    }

    /**
     * 旧版本的 sn 数据，如 hub 的
     */
    @WorkerThread
    private static TimeZoneModel queryTimeZoneByOld(Context context, int queryType, String queryStr) {
        MLog.d(TAG, "queryType:" + queryType + "  queryParam:" + queryStr);

        TimeZoneModel m = null;
        // try-with-resources closes the parser whether the loop breaks on a match, ends or fails.
        try (XmlResourceParser xml = context.getResources().getXml(R.xml.hub_timezones)) {
            String timeZoneGMT;
            String timeId;
            String timeSn;
            String timeZoneName;
            while (xml.next() != XmlResourceParser.END_DOCUMENT) {
                // Skips every parser event except a timezone start tag.
                if (xml.getEventType() != XmlResourceParser.START_TAG
                        || !xml.getName().equals(XML_TAG_TIMEZONE)) {
                    continue;
                }
                // Attributes are read by position, not by name, so each entry must list GMT, ID
                // and SN in that order.
                timeZoneGMT = xml.getAttributeValue(0);
                timeId = xml.getAttributeValue(1);
                timeSn = xml.getAttributeValue(2);
                // nextText reads the element's body as the display name and moves the parser past
                // it.
                timeZoneName = xml.nextText();


                TimeZone tz = TimeZone.getTimeZone(timeId);
                if (tz != null) {
                    Date d = new Date();
                    boolean in = tz.inDaylightTime(d);
                    // Applies the same summer-time rule as getTimeGmt, written inline.
                    timeZoneGMT = tz.useDaylightTime() ? tz.getDisplayName(in, TimeZone.SHORT) : tz.getDisplayName(false, TimeZone.SHORT);
                } else {
                    MLog.e(TAG, "timeZone is null :" + timeId);
                }

                if (queryType == QUERY_TYPE_ID) {
                    if (TextUtils.equals(timeId, queryStr)) {
                        m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                        break;
                    }
                } else if (queryType == QUERY_TYPE_SN) {
                    if (TextUtils.equals(timeSn, queryStr)) {
                        m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                        break;
                    }
                } else if (queryType == QUERY_TYPE_GMT) {
                    if (TextUtils.equals(timeZoneGMT, queryStr)) {
                        m = getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // After a parse or read error the loop has not found a match, so the method returns
            // null.
            MLog.e(TAG, "Ill-formatted hub_timezones.xml file:" + e.toString());
        } catch (Exception e) {
            MLog.e(TAG, "Unable to read hub_timezones.xml file:" + e.toString());
        }
        return m;
    }


    /**
     * 按当前时区重新计算 GMT 显示名，返回新的 TimeZoneModel
     */
    private static TimeZoneModel getTimeZoneChangeName(TimeZoneModel model) {
        String timeZoneGMT = model.timeZoneGMT;
        String timeId = model.timeId;
        String timeSn = model.timeSn;
        String timeZoneName = model.timeZoneName;

        // Recomputes only the GMT label; name, SN and ID are copied into a new model, and the
        // input is left unchanged.
        TimeZone tz = TimeZone.getTimeZone(timeId);
        if (tz != null) {
            timeZoneGMT = getTimeGmt(tz);
        } else {
            MLog.e(TAG, "timeZone is null :" + timeId);
        }
        return getTimeModel(timeSn, timeId, timeZoneName, timeZoneGMT);
    }

    public static TimeZoneModel getTimeModel(String timeSn, String timeId, String timeZoneName, String timeZoneGMT) {
        TimeZoneModel m = new TimeZoneModel();
        m.timeId = timeId;
        m.timeZoneName = timeZoneName;
        m.timeSn = timeSn;
        // A label that already contains GMT is kept as is; any other label is rebuilt from the
        // zone's current offset. timeZoneGMT must be non-null.
        if (timeZoneGMT.contains("GMT")) {
            m.timeZoneGMT = timeZoneGMT;
        } else {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // An unrecognized ID yields the GMT zone with offset 0, so the label becomes plain
            // GMT.
            TimeZone timeZone = TimeZone.getTimeZone(timeId);
            int offset = timeZone.getOffset(currentTimeMillis);
            // Example: an offset of -19800000 ms gives hh = 5 and mm = 330 % 60 = 30, so the label
            // is GMT-05:30. The sign comes from offset and the digits from its absolute value.
            int absOffset = Math.abs(offset);
            int hh = absOffset / HOURS_1;
            int mm = (absOffset / MINUTE_1) % 60;

            // A zero offset gives bare GMT rather than GMT+00:00.
            if (hh != 0 || mm != 0) {
                m.timeZoneGMT
                        = String.format(Locale.getDefault(), "GMT%s%02d:%02d", offset < 0 ? "-" : "+", hh, mm);
            } else {
                m.timeZoneGMT = "GMT";
            }
        }
        return m;
    }

    /**
     * Uses the summer-time short name only while the zone is in summer time now; zones without
     * summer time always get the standard short name. The text depends on the default locale.
     */
    private static String getTimeGmt(TimeZone tz) {
        String mGmt;
        Date d = new Date();
        mGmt = tz.useDaylightTime() ? tz.getDisplayName(tz.inDaylightTime(d), TimeZone.SHORT) : tz.getDisplayName(false, TimeZone.SHORT);
        return mGmt;
    }

    public static List<TimeZoneModel> getTimeZoneSearchList() {
        // mList is reset first, so the isEmpty check always passes and the raw JSON is parsed
        // again on every call. An empty or unreadable resource leaves an empty list.
        mList = new ArrayList<>();
        if (ListUtil.isEmpty(mList)) {
            InputStream is = CamApplication.getContext().getResources().openRawResource(R.raw.time_zone_local);
            String timeJsonSearch = getString(is);
            if (!TextUtils.isEmpty(timeJsonSearch)) {
                mList = JsonUtil.jsonToList(timeJsonSearch, TimeZoneModel.class);
            }
        }
        return mList;
    }

    /**
     * Same as the no-arg version but for any raw JSON resource, and it also replaces the shared
     * mList.
     */
    public static List<TimeZoneModel> getTimeZoneSearchList(int resId) {
        mList = new ArrayList<>();
        if (ListUtil.isEmpty(mList)) {
            InputStream is = CamApplication.getContext().getResources().openRawResource(resId);
            String timeJsonSearch = getString(is);
            if (!TextUtils.isEmpty(timeJsonSearch)) {
                mList = JsonUtil.jsonToList(timeJsonSearch, TimeZoneModel.class);
            }
        }
        return mList;
    }

    // 整张表转换操作
    public static List<TimeZoneModel> getChangeTimeGMTList() {
        List<TimeZoneModel> modeList = new ArrayList<>();
        // Called for its side effect: it refills mList, which the loop below then reads.
        getTimeZoneSearchList();
        for (TimeZoneModel model : mList) {
            TimeZoneModel tzChange = getTimeZoneChangeName(model);
            modeList.add(tzChange);
        }
        return modeList;
    }

    /**
     * 把读取的流文件转换为String对象
     *
     * @param inputStream
     * @return
     */
    private static String getString(InputStream inputStream) {
        // A newline is appended after each line. On a read or decoding error the text read so far,
        // possibly empty, is returned, and the stream is closed either way.
        StringBuffer sb = new StringBuffer("");
        try (InputStream in = inputStream) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getTimeZoneShowTxt(TimeZoneModel timeZoneModel) {
        // Example: label GMT+08:00 and name X give "(GMT+08:00) X".
        return "("+timeZoneModel.timeZoneGMT+") "+ timeZoneModel.timeZoneName;
    }
}
