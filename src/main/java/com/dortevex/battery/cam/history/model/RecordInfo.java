/*
 * Identifies one stored recording by id, cloud path and card uuid, and turns lists of records into
 * the batched forms used for deletion. toHubBytes packs one record into a fixed 132-byte block,
 * and listToBytes concatenates up to 50 such blocks. listToBytesList and toHistoryRecordList split
 * longer lists into batches of at most 50, emptying the list they are given.
 */
package com.dortevex.battery.cam.history.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.doorbell.p2p.model.HistoryRecord;
import com.dortevex.cambase.log.MLog;
import com.dortevex.eufy.doorbell.setting.HistoryFile;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo {
    private static String TAG = "RecordInfo";

    public int monitor_id;
    /**
     * 表示云端录像存储的地址路径
     */
    public String monitor_path;
    /**
     * 表示sd卡录像的uuid
     */
    public String monitor_path2;
    public int type;

    private static final int NORMAL_STR_LEN = 128;
    private static final int MAX_BATCH_DEL_NUM = 50;

    public RecordInfo(int id, String path) {
        monitor_id = id;
        monitor_path = path;
    }

    public RecordInfo(int id, String path, String path2, int type) {
        this.monitor_id = id;
        this.monitor_path = path;
        this.monitor_path2 = path2;
        this.type = type;
    }

    /**
     * Packs the id as 4 little-endian bytes and the path as a 128-byte zero-padded field, e.g. id
     * 258 gives 02 01 00 00. A null or empty path is replaced by "" on this object, and a path
     * longer than 128 chars returns null.
     */
    public byte[] toHubBytes() {
        if (TextUtils.isEmpty(monitor_path)) {
            monitor_path = "";
        }
        // Each char is narrowed to its low byte, and a path of exactly 128 chars leaves no zero
        // terminator.
        char[] chars = monitor_path.toCharArray();

        if (chars.length > NORMAL_STR_LEN) {
            MLog.e(TAG, "storage path length is:" + chars.length);

            return null;
        }

        byte[] bytes = new byte[4 + NORMAL_STR_LEN];

        bytes[0] = (byte) (monitor_id & 0xff);
        bytes[1] = (byte) ((monitor_id >> 8) & 0xff);
        bytes[2] = (byte) ((monitor_id >> 16) & 0xff);
        bytes[3] = (byte) ((monitor_id >> 24) & 0xff);

        for (int i = 0; i < NORMAL_STR_LEN; i++) {
            if (i < chars.length) {
                bytes[i + 4] = (byte) chars[i];
            } else {
                bytes[i + 4] = (byte) 0;
            }
        }

        return bytes;
    }

    /**
     * 将记录依次拼接为字节数组，每条记录为4字节的id加128字节的路径
     */
    public static byte[] listToBytes(List<RecordInfo> list) {
        if (ListUtil.isEmpty(list)
                // 单次最多删除50个
                || list.size() > MAX_BATCH_DEL_NUM) {
            return null;
        }

        List<Byte> byteList = new ArrayList<>();

        for (RecordInfo info : list) {
            byte[] bytes = info.toHubBytes();

            // Records too long to pack are skipped, so the result can hold fewer than 132 bytes
            // per input record.
            if (bytes == null) {
                continue;
            }
            for (byte b : bytes) {
                byteList.add(b);
            }
        }

        byte[] bytes = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            bytes[i] = byteList.get(i);
        }

        return bytes;
    }

    /**
     * 门铃批量删除的数据大小有限制，如果超过最大限制则分批删除
     *
     * @return 返回每一批的字节数组和对应的条数
     */
    public static ArrayMap<byte[], Integer> listToBytesList(List<RecordInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return null;
        }

        ArrayMap<byte[], Integer> map = new ArrayMap<>();

        List<RecordInfo> tempList = new ArrayList<>();

        // Each pass moves up to 50 records out of the caller's list, so 120 records give batches
        // of 50, 50 and 20 and leave the list empty.
        while (!list.isEmpty()) {
            tempList.clear();
            int cnt = list.size() > MAX_BATCH_DEL_NUM ? MAX_BATCH_DEL_NUM : list.size();

            for (int i = 0; i < cnt; i++) {
                tempList.add(list.remove(0));
            }
            byte[] bytes = listToBytes(tempList);
            if (bytes == null) {
                continue;
            }
            // The count comes from the bytes actually packed, so skipped records are not counted;
            // byte arrays use identity equality, so each batch is its own key.
            map.put(bytes, bytes.length / (4 + NORMAL_STR_LEN));
        }

        return map;
    }

    /**
     * Maps each record to a HistoryFile with its id and both paths, leaving the input list
     * unchanged; returns null for a null or empty list.
     */
    public static List<HistoryFile> toHistoryFileList(List<RecordInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return null;
        }

        List<HistoryFile> fileList = new ArrayList<>();
        for (RecordInfo info : list) {
            fileList.add(HistoryFile.newBuilder()
                    .setMonitorID(info.monitor_id)
                    .setPath1(info.monitor_path)
                    .setPath2(info.monitor_path2)
                    .build());
        }

        return fileList;
    }

    /**
     * Splits the list into groups of at most 50 HistoryRecord objects in their original order,
     * removing each record from the caller's list as it goes.
     */
    public static List<List<HistoryRecord>> toHistoryRecordList(List<RecordInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return null;
        }

        List<List<HistoryRecord>> listList = new ArrayList<>();
        List<HistoryRecord> itemList;
        while (!list.isEmpty()) {
            itemList = new ArrayList<>();
            int cnt = list.size() > MAX_BATCH_DEL_NUM ? MAX_BATCH_DEL_NUM : list.size();

            for (int i = 0; i < cnt; i++) {
                RecordInfo info = list.remove(0);
                itemList.add(new HistoryRecord(info.monitor_id, info.monitor_path, info.monitor_path2));

            }
            listList.add(itemList);
        }

        return listList;
    }
}
