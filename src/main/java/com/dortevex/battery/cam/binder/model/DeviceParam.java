/*
 * The static helpers read or rewrite a param_value string and return the new string, and the
 * caller stores it. Each one goes through parse, so null or non-numeric text counts as 0. The
 * battery and mirror helpers read a DeviceParam directly. The class is Parcelable, and
 * writeToParcel and the Parcel constructor handle the fields in matching order.
 */
package com.dortevex.battery.cam.binder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device setting: param_type selects the setting and param_value holds its value as a string.
 * A guard mode's action (the deploy params and Mode.mode_action) is a decimal int string: the guard
 * type in the low byte and one bit for each toggle above it.
 */
public class DeviceParam implements Parcelable {
    private static final int GUARD_TYPE_MASK = 0xFF;
    private static final int BIT_RECORD = 1 << 8;
    private static final int BIT_NOTIFICATION = 1 << 9;
    private static final int BIT_DEVICE_ALARM = 1 << 10;
    private static final int BIT_STATION_ALARM = 1 << 11;

    public int create_time;
    public int param_id;
    public int param_type;
    public String param_value;
    public String device_sn;
    public int status;

    public DeviceParam(String deviceSN, int type, String value) {
        this.device_sn = deviceSN;
        this.param_type = type;
        this.param_value = value;
    }

    public DeviceParam() {}

    /**
     * Trims before parsing, so " 300 " gives 300; null, empty or non-numeric text gives 0 instead
     * of throwing.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: value "770" (512 + 256 + 2) with BIT_RECORD and open false gives 770 & ~256 = 514.
     */
    private static String setBit(String value, int bit, boolean open) {
        int action = parse(value);
        return String.valueOf(open ? action | bit : action & ~bit);
    }

    /**
     * Keeps every toggle bit and replaces only the low byte; a guard type above 255 loses its high
     * bits to the mask. Example: "770" with type 5 gives 768 | 5 = 773.
     */
    public static String setGuardType(String value, int guardType) {
        return String.valueOf((parse(value) & ~GUARD_TYPE_MASK) | (guardType & GUARD_TYPE_MASK));
    }

    public static boolean isOpenRecord(String value) {
        return (parse(value) & BIT_RECORD) != 0;
    }

    public static String openRecord(String value, boolean open) {
        return setBit(value, BIT_RECORD, open);
    }

    public static boolean isOpenNotification(String value) {
        return (parse(value) & BIT_NOTIFICATION) != 0;
    }

    public static String openNotification(String value, boolean open) {
        return setBit(value, BIT_NOTIFICATION, open);
    }

    public static boolean isOpenDeviceAlarm(String value) {
        return (parse(value) & BIT_DEVICE_ALARM) != 0;
    }

    public static String openDeviceAlarm(String value, boolean open) {
        return setBit(value, BIT_DEVICE_ALARM, open);
    }

    public static boolean isOpenHomebaseAlarm(String value) {
        return (parse(value) & BIT_STATION_ALARM) != 0;
    }

    public static String openStationAlarm(String value, boolean open) {
        return setBit(value, BIT_STATION_ALARM, open);
    }

    /** A sensor's action is saved through openNotification and openStationAlarm. */
    public static boolean isOpenSensorNotification(String value) {
        return isOpenNotification(value);
    }

    public static boolean isOpenSensorHomebaseAlarm(String value) {
        return isOpenHomebaseAlarm(value);
    }

    /** The battery param holds a percentage; 0 when it is not a number. */
    public static int getBatteryValue(DeviceParam param) {
        // Clamps to 0..100, so "-5" gives 0 and "120" gives 100.
        return Math.max(0, Math.min(100, parse(param.param_value)));
    }

    /** The six battery icons' index 0..5 for the percentage, or -1 when the value is no number. */
    public static int getBatteryLev(DeviceParam param) {
        // Parsed only to tell a number from anything else. A null value also throws inside the try
        // and yields -1, where getBatteryValue alone would report 0.
        try {
            Integer.parseInt(param.param_value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
        // Twenty percent per step, capped at the last icon: 45 gives 2, 99 gives 4, and only 100
        // reaches 5.
        return Math.min(5, getBatteryValue(param) / 20);
    }

    /**
     * Returns the value as a plain int, or 0 when it is null or not a number.
     */
    public static int getMirrorMode(DeviceParam param) {
        return parse(param.param_value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.create_time);
        dest.writeInt(this.param_id);
        dest.writeInt(this.param_type);
        dest.writeString(this.param_value);
        dest.writeString(this.device_sn);
        dest.writeInt(this.status);
    }

    protected DeviceParam(Parcel in) {
        this.create_time = in.readInt();
        this.param_id = in.readInt();
        this.param_type = in.readInt();
        this.param_value = in.readString();
        this.device_sn = in.readString();
        this.status = in.readInt();
    }

    /**
     * Rebuilds a DeviceParam through the protected Parcel constructor, whose read order matches
     * writeToParcel.
     */
    public static final Creator<DeviceParam> CREATOR = new Creator<DeviceParam>() {
        @Override
        public DeviceParam createFromParcel(Parcel source) {
            return new DeviceParam(source);
        }

        @Override
        public DeviceParam[] newArray(int size) {
            return new DeviceParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
