// Stand-in for the devices behind the P2P link (the native library "home_security" of zmedia/ZMediaJNI, which is not served): stations, cameras and doorbells are not rebuilt; this keeps each device's settings in memory and calls ZMediaJNI's own callbacks back.
package device;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings are kept by serial, channel and command. A set answers 0 and is then told back through
 * NotifyCallback with what was set; a get answers what was set. A device must be connected
 * (connectP2P) before it takes commands. Devices waiting to be found or paired are put on stand-by
 * by the host (tests, the launcher) with {@link #standBy}; one it takes {@link #offline} takes no
 * connection.
 */
@Implements(className = ShadowZMediaJNI.CLASS_NAME, isInAndroidSdk = false)
public class ShadowZMediaJNI {

    static final String CLASS_NAME = "com.dortevex.battery.cam.zmedia.ZMediaJNI";

    /** Answer for a command to a device that is not connected. */
    static final int ERROR_NOT_CONNECTED = -1;
    /** Answer for a geofence sent for a user who does not hold the station. */
    static final int ERROR_INVALID_ACCOUNT = -104;
    /** Answer for a Wi-Fi that is not in range or whose password is wrong. */
    static final int ERROR_WIFI_NOT_JOINED = -2;

    private static final int CMD_START_BROADCAST = 900;
    private static final int CMD_FOUND_STATION = 1000;
    private static final int CMD_BIND_ACCOUNT = 1001;
    private static final int TYPE_FLOODLIGHT = 3;
    private static final int CMD_START_LIVE = 1003;
    /** A doorbell's commands go under this one number, each named by commandType in its JSON. */
    private static final int CMD_DOORBELL = 1700;
    private static final int DOORBELL_START_LIVE = 1000;
    private static final int CMD_UNBIND_HUB = 1002;
    private static final int CMD_STOP_LIVE = 1004;
    private static final int CMD_DOWNLOAD = 1024;
    private static final int CMD_FORMAT_SD = 1029;
    private static final int FORMAT_DONE = 2;
    private static final int CMD_WIFI_SIGNAL = 1032;
    private static final int CMD_FORMAT_PROGRESS = 1053;
    private static final int CMD_SD_INFO = 1102;
    private static final int CMD_SD_FORMAT_STATUS = 1143;
    private static final int CMD_SD_INFO_EX = 1144;
    private static final int CMD_NAS_SWITCH = 1145;
    private static final int SD_NORMAL = 0;
    private static final int SD_REMOVED = 4;
    private static final int PARAM_WAN_MODE = 1265;
    private static final int PARAM_WAN_RSSI = 1266;
    /** The dev_type a station gives its own parameters in its status. */
    private static final int DEV_TYPE_STATION = 255;
    private static final int CMD_PAIR_DEVICE = 1038;
    private static final int CMD_PAIRED_DEVICE = 1039;
    private static final int CMD_UNBIND_DEVICE = 1040;
    private static final int CMD_DISCONNECT = 1044;
    private static final int CMD_STATUS = 1103;
    private static final int CMD_CHECK_CONNECTION = 1130;
    private static final int CMD_SET_TIME_ZONE = 1215;
    private static final int CMD_SET_HUB_NAME = 1216;
    private static final int CMD_SET_DEVICE_NAME = 1217;
    private static final int CMD_ECHO = 1152;
    private static final int CMD_ADD_GEOFENCE = 1259;
    private static final int CMD_UPDATE_GEOFENCE = 1260;
    private static final int CMD_REPEATER_WIFI_LIST = 1263;
    private static final int CMD_REPEATER_SET_WIFI = 1264;
    private static final int CMD_WAN_LINK_STATUS = 1268;
    private static final int CMD_REPEATER_RESULT = 1270;
    private static final int CMD_SET_SNOOZE = 1271;
    private static final int CMD_FLOODLIGHT_WIFI_LIST = 1405;
    private static final int CMD_FLOODLIGHT_SET_WIFI = 1406;
    private static final int REPEATER_STANDBY = 0;
    private static final int REPEATER_CONNECTED = 2;
    private static final int REPEATER_FAILED = 3;
    private static final int CMD_CONVERT_OK = 1303;
    private static final int CMD_DOWNLOAD_FINISH = 1304;
    private static final int DOWNLOAD_VIDEO = 1300;
    private static final int LIVE_FRAMES = 5;
    private static final int LIVE_FPS = 15;
    private static final int FRAME_SIZE = 1880;

    private static final Map<String, Device> sDevices = new HashMap<>();
    private static final List<String[]> sStandBy = new ArrayList<>();
    /** The channels each station has given to the devices paired with it. */
    private static final Map<String, Integer> sPairedChannels = new HashMap<>();
    /** Wi-Fi networks in a station's range, by name: their password and signal (dBm). */
    private static final Map<String, Object[]> sWifiInRange = new LinkedHashMap<>();
    private static ExecutorService sDeviceThread = Executors.newSingleThreadExecutor();
    /** The live views streaming, by "serial:channel", each to its next frame. */
    private static final Map<String, Runnable> sLive = new HashMap<>();

    /** One setting as it was last set. */
    static final class Setting {
        int value;
        int valueSub;
        String str = "";
        String strSub = "";
    }

    static final class Device {
        boolean connected;
        /** Switched off or out of its network's reach: no connection gets to it. */
        boolean off;
        final Map<String, Setting> settings = new LinkedHashMap<>();
        /** A floodlight set up over its hotspot, the Wi-Fi it joined then (null if none) and the time zone it was sent. */
        boolean floodlight;
        String wifi;
        String zone;
        /** A home base's SD card in MB (total, used), or null with no card in. */
        int[] card;
    }

    /** Each device's signal (dBm), IP address and MAC by its serial, as the host sets them or its network hands them out. */
    private static final Map<String, Integer> sSignals = new HashMap<>();
    private static final Map<String, String[]> sAddresses = new HashMap<>();
    /** The serial of the device on each station's channel ("station:channel"). */
    private static final Map<String, String> sOnChannel = new HashMap<>();
    /** The home network's private range, whose free addresses go to devices that join it. */
    private static final String LAN = "192.168.1.";

    /** A device that answers a search (a station) or a pairing request (a camera or sensor). */
    public static synchronized void standBy(String serial, String version) {
        sStandBy.add(new String[]{serial, version});
    }

    /** A device that goes off line (switched off or unplugged): its link drops and no connect reaches it. */
    public static synchronized void offline(String serial) {
        device(serial).off = true;
        device(serial).connected = false;
    }

    /** An SD card (sizes in MB) put into a home base. */
    public static synchronized void insertCard(String serial, int totalMb, int usedMb) {
        device(serial).card = new int[]{totalMb, usedMb};
    }

    /** The signal (dBm) at which a device hears its Wi-Fi; a camera in live view reports the new one. */
    public static synchronized void signal(String serial, int rssi) {
        sSignals.put(serial, rssi);
        for (String live : sLive.keySet()) {
            String[] at = live.split(":");
            int channel = Integer.parseInt(at[1]);
            if (isConnected(at[0]) && onChannelOrSelf(at[0], channel).equals(serial)) {
                notifyLater(channel, CMD_WIFI_SIGNAL, at[0], "", rssi, 0, 0);
            }
        }
    }

    /**
     * The address a device has on its network, and its MAC; a device on a station's channel is put
     * there with onChannel. The device reports both to the back end it reaches.
     */
    public static void address(String serial, String ip, String mac) {
        Cloud cloud;
        synchronized (ShadowZMediaJNI.class) {
            sAddresses.put(serial, new String[]{ip, mac});
            cloud = sCloud;
        }
        if (cloud != null) {
            cloud.addressed(serial, ip, mac);
        }
    }

    /** A device that sits on a station's channel (as pairing puts it there). */
    public static synchronized void onChannel(String station, int channel, String serial) {
        sOnChannel.put(station + ":" + channel, serial);
    }

    /** A Wi-Fi network that stations can hear and, with its password, join as repeaters. */
    public static synchronized void wifiInRange(String ssid, String password, int rssi) {
        sWifiInRange.put(ssid, new Object[]{password, rssi});
    }

    /** The back-end a station reaches over its own link: a bound station records its account there. */
    public interface Cloud {
        void bindStation(String serial, String account);

        /** Whether the account holds the station; a back-end that keeps no members turns no one away. */
        default boolean holds(String serial, String account) {
            return true;
        }

        /** A station reporting the name it was given; a back-end that keeps no names ignores it. */
        default void nameStation(String serial, String name) {
        }

        /** A station reporting the time zone it was set to (as the app sent it); a back-end that keeps no zones ignores it. */
        default void zoneStation(String serial, String zone) {
        }

        /** A station reporting a camera (type 1) or sensor (type 2) that paired with it on a channel. */
        default void addDevice(String station, String device, int type, int channel) {
        }

        /** A station reporting the name given to the device on one of its channels. */
        default void nameDevice(String station, int channel, String name) {
        }

        /** A station reporting the snooze (as the app sent it) of the device on one of its channels. */
        default void snoozeDevice(String station, int channel, String snooze) {
        }

        /** A device on a station's channel reporting the Wi-Fi it joined. */
        default void wifiJoined(String station, int channel, String ssid) {
        }

        /** A device or station reporting its IP address and MAC on its network. */
        default void addressed(String serial, String ip, String mac) {
        }

        /** A station reporting that the app removed it from its account. */
        default void unbindStation(String station) {
        }

        /** A station reporting that the app removed the device on one of its channels. */
        default void removeDevice(String station, int channel) {
        }
    }

    private static Cloud sCloud;

    /** The back-end that stations bind themselves on (set by the host, as their network would be). */
    public static synchronized void reaches(Cloud cloud) {
        sCloud = cloud;
    }

    @Resetter
    public static synchronized void reset() {
        sCloud = null;
        sWifiInRange.clear();
        sDevices.clear();
        sStandBy.clear();
        sPairedChannels.clear();
        sSignals.clear();
        sAddresses.clear();
        sOnChannel.clear();
        sLive.clear();
        sDeviceThread.shutdownNow();
        sDeviceThread = Executors.newSingleThreadExecutor();
    }

    @Implementation
    protected static void __staticInitializer__() {
        // There is no "home_security" library to load.
    }

    @Implementation
    protected void initNative() {
    }

    private static synchronized Device device(String serial) {
        Device device = sDevices.get(serial);
        if (device == null) {
            device = new Device();
            sDevices.put(serial, device);
        }
        return device;
    }

    private static synchronized Setting setting(String serial, int channel, int cmd) {
        String key = channel + ":" + cmd;
        Map<String, Setting> settings = device(serial).settings;
        Setting setting = settings.get(key);
        if (setting == null) {
            setting = new Setting();
            settings.put(key, setting);
        }
        return setting;
    }

    @Implementation
    protected static int initP2PClint(String initString) {
        return 0;
    }

    @Implementation
    protected static synchronized int deinitP2PClient() {
        for (Device device : sDevices.values()) {
            device.connected = false;
        }
        return 0;
    }

    /** The app passes its init string, the P2P id and the station's serial, in that order. */
    @Implementation
    protected static int connectP2P(String initString, String did, String serial) {
        synchronized (ShadowZMediaJNI.class) {
            device(serial).connected = !device(serial).off;
            return device(serial).connected ? 0 : ERROR_NOT_CONNECTED;
        }
    }

    @Implementation
    protected static int p2p_connectbreak() {
        return deinitP2PClient();
    }

    @Implementation
    protected static int CheckHUbState(String initString, String did) {
        return 0;
    }

    @Implementation
    protected static int SetRecBroadcastState(int state) {
        if (state == CMD_START_BROADCAST) {
            for (final String[] waiting : standingBy()) {
                notifyLater(0, CMD_FOUND_STATION, waiting[0], waiting[1], 0, 0, 0);
            }
        }
        return 0;
    }

    @Implementation
    protected static int SendAudioData(String serial, int channel, byte[] data, int length) {
        return isConnected(serial) ? 0 : ERROR_NOT_CONNECTED;
    }

    @Implementation
    protected static int getCommandWithInt(String serial, int channel, int cmd) {
        if (!isConnected(serial)) {
            return ERROR_NOT_CONNECTED;
        }
        synchronized (ShadowZMediaJNI.class) {
            return setting(serial, channel, cmd).value;
        }
    }

    @Implementation
    protected static byte[] getCommandWithString(String serial, int channel, int cmd) {
        synchronized (ShadowZMediaJNI.class) {
            return setting(serial, channel, cmd).str.getBytes(StandardCharsets.UTF_8);
        }
    }

    @Implementation
    protected static int setCommandWithInt(String serial, int channel, int cmd, int value, int valueSub) {
        if (cmd == CMD_CHECK_CONNECTION) {
            // The app reads an answer above 0 as a station on line, and 0 or above as a session.
            return isConnected(serial) ? 1 : ERROR_NOT_CONNECTED;
        }
        return set(serial, channel, cmd, value, valueSub, null, null);
    }

    @Implementation
    protected static int setCommandWithString(String serial, int channel, int cmd, String str, String strSub) {
        return set(serial, channel, cmd, 0, 0, str, strSub);
    }

    @Implementation
    protected static int setCommandWith2StrInt(String serial, int channel, int cmd, String str, String strSub, int value) {
        return set(serial, channel, cmd, value, 0, str, strSub);
    }

    @Implementation
    protected static int setCommandWithMString(String serial, int channel, int cmd, int value, String str, String strSub) {
        return set(serial, channel, cmd, value, 0, str, strSub);
    }

    @Implementation
    protected static int setCommandWithIntString(String serial, int channel, int cmd, int value, String str) {
        return set(serial, channel, cmd, value, 0, str, null);
    }

    @Implementation
    protected static int setCommandWith2intMString(String serial, int channel, int cmd, int value, int valueSub, String str) {
        return set(serial, channel, cmd, value, valueSub, str, null);
    }

    /** Called by the app as (serial, channel, command, sub string, string, schedule, its length). */
    @Implementation
    protected static int SetSchedule(String serial, int channel, int cmd, String strSub, String str, byte[] schedule, int length) {
        return set(serial, channel, cmd, length, 0, str, strSub);
    }

    /** Called by the app as (serial, channel, command, sub string, data, value). */
    @Implementation
    protected static int BatchDelEvent(String serial, int channel, int cmd, String strSub, byte[] data, int value) {
        return set(serial, channel, cmd, value, 0, null, strSub);
    }

    @Implementation
    protected static int AddAIFaceINfo(String serial, int channel, int cmd, String str, byte[] data) {
        return set(serial, channel, cmd, data == null ? 0 : data.length, 0, str, null);
    }

    /**
     * A station's binding record begins with its serial, zero-padded to 17 bytes, then the account
     * (128 bytes) it binds itself to on the back-end it reaches.
     */
    @Implementation
    protected static int bindhub(byte[] bindInfo) {
        if (bindInfo == null || bindInfo.length < 17) {
            return ERROR_NOT_CONNECTED;
        }
        String serial = new String(bindInfo, 0, 17, StandardCharsets.US_ASCII).trim();
        String account = bindInfo.length < 17 + 128 ? "" : new String(bindInfo, 17, 128, StandardCharsets.US_ASCII).trim();
        Cloud cloud;
        synchronized (ShadowZMediaJNI.class) {
            cloud = sCloud;
        }
        if (cloud != null && !account.isEmpty()) {
            cloud.bindStation(serial, account);
        }
        synchronized (ShadowZMediaJNI.class) {
            device(serial).connected = true;
            for (int i = sStandBy.size() - 1; i >= 0; i--) {
                if (sStandBy.get(i)[0].equals(serial)) {
                    sStandBy.remove(i);
                }
            }
        }
        return 0;
    }

    @Implementation
    protected static int p2p_bindhub(byte[] bindInfo) {
        return bindhub(bindInfo);
    }

    /** A floodlight in setup mode: it tells who it is, then keeps the Wi-Fi settings it is sent. */
    @Implementation
    protected static String sendFloodlightWifiData(String data, int port, int sendType) {
        List<String[]> waiting = standingBy();
        if (waiting.isEmpty()) {
            return "";
        }
        String serial = waiting.get(0)[0];
        if ("T8420".equals(data)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("version", waiting.get(0)[1]);
            info.put("sn", serial);
            info.put("ip", "127.0.0.1");
            info.put("port", port);
            // It takes the Wi-Fi settings through the P2P library's encrypted channel.
            info.put("sign_code", 1);
            return new Gson().toJson(info);
        }
        // It joins the network when that is in range and the password matches.
        Map<?, ?> wifi = wifiSent(data);
        synchronized (ShadowZMediaJNI.class) {
            device(serial).floodlight = true;
            device(serial).wifi = joinable(wifi) ? String.valueOf(wifi.get("ssid")) : null;
            device(serial).zone = (String) wifi.get("timezone");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sn", serial);
        reply.put("ssid", wifi.get("ssid"));
        return new Gson().toJson(reply);
    }

    private static synchronized List<String[]> standingBy() {
        return new ArrayList<>(sStandBy);
    }

    private static synchronized boolean isConnected(String serial) {
        Device device = sDevices.get(serial);
        return device != null && device.connected;
    }

    private static int set(final String serial, final int channel, final int cmd, int value, int valueSub,
                           String str, String strSub) {
        // A station keeps a geofence only for a user (sent as strSub) its back-end says holds it.
        Cloud cloud;
        synchronized (ShadowZMediaJNI.class) {
            cloud = sCloud;
        }
        if ((cmd == CMD_ADD_GEOFENCE || cmd == CMD_UPDATE_GEOFENCE) && cloud != null && !cloud.holds(serial, strSub)) {
            return ERROR_INVALID_ACCOUNT;
        }
        final Setting setting;
        synchronized (ShadowZMediaJNI.class) {
            if (!isConnected(serial)) {
                return ERROR_NOT_CONNECTED;
            }
            if (cmd == CMD_FLOODLIGHT_SET_WIFI && !joinable(wifiSent(str))) {
                return ERROR_WIFI_NOT_JOINED;
            }
            // A floodlight being set up is reached once it is on the home network.
            if (cmd == CMD_BIND_ACCOUNT && device(serial).floodlight && device(serial).wifi == null) {
                return ERROR_NOT_CONNECTED;
            }
            if (cmd == CMD_DISCONNECT) {
                device(serial).connected = false;
                return 0;
            }
            if (cmd == CMD_STATUS) {
                // A question, not a setting: it is answered with the settings kept.
                notifyLater(channel, cmd, serial, statusJson(serial), 0, 0, 0);
                return 0;
            }
            setting = setting(serial, channel, cmd);
            setting.value = value;
            setting.valueSub = valueSub;
            if (str != null) {
                setting.str = str;
            }
            if (strSub != null) {
                setting.strSub = strSub;
            }
        }
        switch (cmd) {
            case CMD_ECHO:
                // The app sends this back on the device's own notice: answering again would loop.
                break;
            case CMD_STOP_LIVE:
                stopLive(serial, channel);
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_START_LIVE:
                sendLiveFrames(serial, channel);
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                // A camera in live view reports the signal it hears its Wi-Fi at.
                Integer rssi = signalOf(serial, channel);
                if (rssi != null) {
                    notifyLater(channel, CMD_WIFI_SIGNAL, serial, "", rssi, 0, 0);
                }
                break;
            case CMD_SD_INFO:
            case CMD_SD_INFO_EX: {
                int[] card = card(serial);
                // Total, free and the card's state.
                notifyLater(channel, cmd, serial, "", card == null ? 0 : card[0], card == null ? 0 : card[0] - card[1],
                        card == null ? SD_REMOVED : SD_NORMAL);
                break;
            }
            case CMD_FORMAT_SD:
                formatCard(serial, channel);
                break;
            case CMD_SD_FORMAT_STATUS:
                // Formats run to their end before the next command: the last one has finished.
                notifyLater(channel, cmd, serial, "", 0, 100, 0);
                break;
            case CMD_NAS_SWITCH:
                // Switched on, the device streams to the network at its address.
                String[] address = addressOf(serial, channel);
                notifyLater(channel, cmd, serial, value == 1 && address != null ? "rtsp://" + address[0] + "/live" + channel : "", value, 0, 0);
                break;
            case CMD_DOORBELL:
                if (doorbellCommand(setting.str) == DOORBELL_START_LIVE) {
                    sendLiveFrames(serial, channel);
                }
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_DOWNLOAD:
                sendDownload(serial, channel);
                break;
            case CMD_PAIR_DEVICE:
                // value is how long the station listens for a device (0 stops listening), valueSub
                // the kind it pairs.
                if (value > 0) {
                    pairDevice(serial, valueSub, cloud);
                }
                break;
            case CMD_SET_DEVICE_NAME:
                if (cloud != null) {
                    cloud.nameDevice(serial, channel, setting.str);
                }
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_SET_HUB_NAME:
                // The station tells its back-end its new name before it answers.
                if (cloud != null) {
                    cloud.nameStation(serial, setting.str);
                }
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_SET_TIME_ZONE:
                // The station tells its back-end its new zone before it answers.
                if (cloud != null) {
                    cloud.zoneStation(serial, setting.str);
                }
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_REPEATER_WIFI_LIST:
                notifyLater(channel, cmd, serial, wifiListJson(), 0, 0, 0);
                break;
            case CMD_FLOODLIGHT_WIFI_LIST:
                notifyLater(channel, cmd, serial, floodlightWifiListJson(), 0, 0, 0);
                break;
            case CMD_FLOODLIGHT_SET_WIFI:
                // The floodlight joins the network and tells its back end which one it is on.
                if (cloud != null) {
                    cloud.wifiJoined(serial, channel, String.valueOf(wifiSent(setting.str).get("ssid")));
                }
                notifyLater(channel, cmd, serial, "", 0, 0, 0);
                break;
            case CMD_BIND_ACCOUNT:
                if (isFloodlight(serial)) {
                    bindFloodlight(serial, setting.str, cloud);
                }
                notifyLater(channel, cmd, serial, "", 0, 0, 0);
                break;
            case CMD_UNBIND_HUB:
                if (cloud != null) {
                    cloud.unbindStation(serial);
                }
                notifyLater(channel, cmd, serial, "", 0, 0, 0);
                break;
            case CMD_UNBIND_DEVICE:
                if (cloud != null) {
                    cloud.removeDevice(serial, channel);
                }
                notifyLater(channel, cmd, serial, "", 0, 0, 0);
                break;
            case CMD_SET_SNOOZE:
                if (cloud != null) {
                    cloud.snoozeDevice(serial, channel, setting.str);
                }
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
            case CMD_REPEATER_RESULT:
                notifyLater(channel, cmd, serial, "", repeaterState(serial), 0, 0);
                break;
            case CMD_WAN_LINK_STATUS:
                notifyLater(channel, cmd, serial, wanLinkJson(serial), 0, 0, 0);
                break;
            default:
                notifyLater(channel, cmd, serial, setting.str, setting.value, setting.valueSub, 0);
                break;
        }
        return 0;
    }

    private static synchronized boolean isFloodlight(String serial) {
        return device(serial).floodlight;
    }

    private static synchronized int[] card(String serial) {
        return device(serial).card;
    }

    private static synchronized Integer signalOf(String station, int channel) {
        return sSignals.get(onChannelOrSelf(station, channel));
    }

    private static synchronized String[] addressOf(String station, int channel) {
        return sAddresses.get(onChannelOrSelf(station, channel));
    }

    /** The device on a station's channel, or the station itself where none is put there. */
    private static String onChannelOrSelf(String station, int channel) {
        return sOnChannel.getOrDefault(station + ":" + channel, station);
    }

    /**
     * A floodlight on the home network binds itself to the account (sent as str) on its back end,
     * as its own device on channel 0 with the Wi-Fi it is on, the time zone it was sent and its
     * address there, and leaves stand-by.
     */
    private static void bindFloodlight(String serial, String account, Cloud cloud) {
        String wifi;
        String zone;
        String[] address;
        synchronized (ShadowZMediaJNI.class) {
            wifi = device(serial).wifi;
            zone = device(serial).zone;
            address = lanAddress(serial);
            sStandBy.removeIf(waiting -> waiting[0].equals(serial));
        }
        if (cloud != null) {
            cloud.bindStation(serial, account);
            cloud.addDevice(serial, serial, TYPE_FLOODLIGHT, 0);
            cloud.wifiJoined(serial, 0, wifi);
            if (zone != null) {
                cloud.zoneStation(serial, zone);
            }
            cloud.addressed(serial, address[0], address[1]);
        }
    }

    /**
     * The address of a device that joined a network through the app: the one the host gave it, else
     * the next free one of the home network's private range, as the network hands it out.
     */
    private static synchronized String[] lanAddress(String serial) {
        for (int host = 2; !sAddresses.containsKey(serial); host++) {
            String ip = LAN + host;
            if (sAddresses.values().stream().noneMatch(taken -> taken[0].equals(ip))) {
                sAddresses.put(serial, new String[]{ip, bssid(serial)});
            }
        }
        return sAddresses.get(serial);
    }

    /** Formats the card in steps the app shows, empties it, then reports the format done. */
    private static void formatCard(String serial, int channel) {
        for (int progress = 25; progress <= 100; progress += 25) {
            notifyLater(channel, CMD_FORMAT_PROGRESS, serial, "", progress, 0, 0);
        }
        synchronized (ShadowZMediaJNI.class) {
            if (card(serial) != null) {
                card(serial)[1] = 0;
            }
        }
        notifyLater(channel, CMD_FORMAT_SD, serial, "", FORMAT_DONE, 0, 0);
    }

    /** The command that a doorbell's JSON names, or 0 where it names none. */
    private static int doorbellCommand(String json) {
        JsonElement type = json.trim().isEmpty() ? null
                : new Gson().fromJson(json, JsonObject.class).get("commandType");
        return type == null ? 0 : type.getAsInt();
    }

    /**
     * The station's status: one parameter for each setting, by channel and command; the station's
     * own (channel 0) again under dev_type 255, with its uplink mode and Wi-Fi signal.
     */
    private static synchronized String statusJson(String serial) {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<Integer, String> own = new LinkedHashMap<>();
        for (Map.Entry<String, Setting> entry : device(serial).settings.entrySet()) {
            String[] key = entry.getKey().split(":");
            Setting setting = entry.getValue();
            String value = setting.str.trim().isEmpty() ? String.valueOf(setting.value) : setting.str;
            params.add(param(Integer.parseInt(key[0]), Integer.parseInt(key[1]), value));
            if (key[0].equals("0")) {
                own.put(Integer.parseInt(key[1]), value);
            }
        }
        boolean wifi = repeaterState(serial) == REPEATER_CONNECTED;
        own.put(PARAM_WAN_MODE, wifi ? "2" : "1");
        own.put(PARAM_WAN_RSSI, wifi ? String.valueOf(sWifiInRange.get(sentWifi(serial).get("ssid"))[1]) : "0");
        for (Map.Entry<Integer, String> param : own.entrySet()) {
            params.add(param(DEV_TYPE_STATION, param.getKey(), param.getValue()));
        }
        Map<String, Object> status = new HashMap<>();
        status.put("params", params);
        return new Gson().toJson(status);
    }

    private static Map<String, Object> param(int devType, int type, String value) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("dev_type", devType);
        param.put("param_type", type);
        param.put("param_value", value);
        return param;
    }

    private static String wifiListJson() {
        return wifiListJson("scanlist", "rssi", false);
    }

    /** The networks in range as a floodlight lists them: name, access point and signal (dBm). */
    private static String floodlightWifiListJson() {
        return wifiListJson("data", "signal", true);
    }

    /** The networks in range under listKey: each one's name, signal (dBm) under signalKey and, if asked, access point. */
    private static synchronized String wifiListJson(String listKey, String signalKey, boolean withBssid) {
        List<Map<String, Object>> networks = new ArrayList<>();
        for (Map.Entry<String, Object[]> wifi : sWifiInRange.entrySet()) {
            Map<String, Object> network = new LinkedHashMap<>();
            network.put("ssid", wifi.getKey());
            if (withBssid) {
                network.put("bssid", bssid(wifi.getKey()));
            }
            network.put(signalKey, wifi.getValue()[1]);
            networks.add(network);
        }
        Map<String, Object> list = new HashMap<>();
        list.put(listKey, networks);
        return new Gson().toJson(list);
    }

    /** A locally administered hardware address, one for each name (a network's access point or a device's Wi-Fi). */
    private static String bssid(String ssid) {
        int h = ssid.hashCode();
        return String.format("02:00:%02x:%02x:%02x:%02x", (h >> 24) & 0xff, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }

    /** A network sent as JSON with its ssid and password, or null where none was sent. */
    private static Map<?, ?> wifiSent(String json) {
        return json == null || json.trim().isEmpty() ? null : new Gson().fromJson(json, Map.class);
    }

    /** Whether a network sent is in range and its password matches. */
    private static synchronized boolean joinable(Map<?, ?> wifi) {
        Object[] inRange = wifi == null ? null : sWifiInRange.get(wifi.get("ssid"));
        return inRange != null && inRange[0].equals(wifi.get("password"));
    }

    /** The network the station was last sent, or null. */
    private static synchronized Map<?, ?> sentWifi(String serial) {
        return wifiSent(setting(serial, 0, CMD_REPEATER_SET_WIFI).str);
    }

    /** Joined when the network sent is in range and its password matches. */
    private static synchronized int repeaterState(String serial) {
        Map<?, ?> sent = sentWifi(serial);
        if (sent == null) {
            return REPEATER_STANDBY;
        }
        return joinable(sent) ? REPEATER_CONNECTED : REPEATER_FAILED;
    }

    /** Uplink over the joined Wi-Fi (mode 2) with its signal, else over Ethernet (mode 1). */
    private static synchronized String wanLinkJson(String serial) {
        Map<String, Object> link = new LinkedHashMap<>();
        boolean wifi = repeaterState(serial) == REPEATER_CONNECTED;
        link.put("wan_mode", wifi ? 2 : 1);
        if (wifi) {
            link.put("ssid", sentWifi(serial).get("ssid"));
            link.put("rssi", sWifiInRange.get(sentWifi(serial).get("ssid"))[1]);
        }
        return new Gson().toJson(link);
    }

    /**
     * The first device on stand-by joins the station on the next channel the station has free, and
     * gets an address on its network; the station reports both to its back-end before it tells the app.
     */
    private static void pairDevice(String serial, int type, Cloud cloud) {
        String[] waiting;
        int channel;
        String[] address;
        synchronized (ShadowZMediaJNI.class) {
            if (sStandBy.isEmpty()) {
                return;
            }
            waiting = sStandBy.remove(0);
            channel = sPairedChannels.merge(serial, 1, Integer::sum) - 1;
            sOnChannel.put(serial + ":" + channel, waiting[0]);
            address = lanAddress(waiting[0]);
        }
        if (cloud != null) {
            cloud.addDevice(serial, waiting[0], type, channel);
            cloud.addressed(waiting[0], address[0], address[1]);
        }
        notifyLater(channel, CMD_PAIRED_DEVICE, waiting[0], waiting[1], 0, 0, 0);
    }

    /**
     * A live view streams frames at its frame rate, a key frame each second, until it stops (1004),
     * starts again or the device's link drops: the first at once, the next ones as the host's clock
     * (the main looper's, which a paused looper moves only as the test idles it) moves on.
     */
    private static void sendLiveFrames(final String serial, final int channel) {
        final String key = serial + ":" + channel;
        final Handler clock = new Handler(Looper.getMainLooper());
        Runnable next = new Runnable() {
            private int index;

            @Override
            public void run() {
                synchronized (ShadowZMediaJNI.class) {
                    if (sLive.get(key) != this || !isConnected(serial)) {
                        return;
                    }
                }
                final int i = index++;
                sDeviceThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        byte[] frame = plainFrame(i);
                        callBack("VideoCcallback", new Class<?>[]{byte[].class, int.class, byte[].class, int.class,
                                        byte[].class, int.class, byte[].class, int.class, long.class, int.class,
                                        int.class, int.class, int.class},
                                frame, frame.length, null, 0, serial.getBytes(StandardCharsets.UTF_8), channel, null, 0,
                                System.currentTimeMillis(), i % LIVE_FPS == 0 ? 1 : 0, 1920, 1080, LIVE_FPS);
                    }
                });
                clock.postDelayed(this, 1000 / LIVE_FPS);
            }
        };
        synchronized (ShadowZMediaJNI.class) {
            sLive.put(key, next);
        }
        next.run();
    }

    private static synchronized void stopLive(String serial, int channel) {
        sLive.remove(serial + ":" + channel);
    }

    /** The recording is converted (1303), its frames are sent, and the download finishes (1304). */
    private static void sendDownload(final String serial, final int channel) {
        notifyLater(channel, CMD_CONVERT_OK, serial, "", LIVE_FRAMES * FRAME_SIZE, 0, 0);
        sDeviceThread.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < LIVE_FRAMES; i++) {
                    byte[] frame = plainFrame(i);
                    callBack("DownloadDataCallback", new Class<?>[]{byte[].class, int.class, int.class, byte[].class,
                                    int.class, long.class, int.class, int.class, int.class, byte[].class, int.class,
                                    int.class},
                            frame, frame.length, DOWNLOAD_VIDEO, null, 0, i * 66L, i == 0 ? 1 : 0, 1920, 1080,
                            null, 0, 15);
                }
            }
        });
        notifyLater(channel, CMD_DOWNLOAD_FINISH, serial, "", 0, 0, 0);
    }

    /** A plain frame: a start code, then the frame's number repeated. */
    private static byte[] plainFrame(int index) {
        byte[] frame = new byte[FRAME_SIZE];
        for (int i = 4; i < frame.length; i++) {
            frame[i] = (byte) (index + 1);
        }
        frame[3] = 1;
        return frame;
    }

    private static void notifyLater(final int channel, final int cmd, final String serial, final String payload,
                                    final int value, final int value2, final int value3) {
        sDeviceThread.execute(new Runnable() {
            @Override
            public void run() {
                callBack("NotifyCallback", new Class<?>[]{int.class, int.class, byte[].class, byte[].class,
                                int.class, int.class, int.class},
                        channel, cmd, serial.getBytes(StandardCharsets.UTF_8),
                        payload == null ? new byte[0] : payload.getBytes(StandardCharsets.UTF_8), value, value2, value3);
            }
        });
    }

    /** Calls one of ZMediaJNI's static callbacks, by name and signature, as native code does. */
    private static void callBack(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> jni = Class.forName(CLASS_NAME, true, ShadowZMediaJNI.class.getClassLoader());
            Method method = jni.getMethod(name, types);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // Native code has no caller to throw to: the failure is shown, and the device goes on.
            new IllegalStateException("ZMediaJNI." + name + " failed", e).printStackTrace();
        }
    }
}
