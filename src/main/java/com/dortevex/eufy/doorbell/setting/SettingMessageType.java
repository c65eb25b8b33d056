/*
 * Maps the integer message-type numbers of a settings protocol to enum constants and back, as a
 * protobuf Internal.EnumLite. The numbers fall into blocks: 0 for an undefined type, 1001–1025 and
 * 1100–1112 for requests, 2001–2025 and 2100–2112 for responses, 3001–3025, 3100–3103 and
 * 3121–3123 for notifications. UNRECOGNIZED carries -1. Each constant stores its number in the
 * final field value when the enum is initialized, and getNumber reads it back. forNumber goes the
 * other way with a switch, and internalValueMap wraps forNumber so protobuf code that holds only
 * an EnumLiteMap gets the same lookup. Nothing is mutable after class initialization, so every
 * method is a pure lookup.
 */
package com.dortevex.eufy.doorbell.setting;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code SettingMessageType}
 */
public enum SettingMessageType
    implements Internal.EnumLite {
  /**
   * <code>UNDEFINE_SETTING_MESSAGE = 0;</code>
   */
  UNDEFINE_SETTING_MESSAGE(0),
  /**
   * <pre>
   * 1000-1999 request
   * </pre>
   *
   * <code>REQUEST_DEVICE_OPEN = 1001;</code>
   */
  REQUEST_DEVICE_OPEN(1001),
  /**
   * <code>REQUEST_NIGHTVISUAL_OPEN = 1002;</code>
   */
  REQUEST_NIGHTVISUAL_OPEN(1002),
  /**
   * <code>REQUEST_DEVICE_VOLUME = 1003;</code>
   */
  REQUEST_DEVICE_VOLUME(1003),
  /**
   * <code>REQUEST_MOTION_DETECTION_MODE = 1004;</code>
   */
  REQUEST_MOTION_DETECTION_MODE(1004),
  /**
   * <code>REQUEST_MOTION_DETECTION_LEVEL = 1005;</code>
   */
  REQUEST_MOTION_DETECTION_LEVEL(1005),
  /**
   * <code>REQUEST_MOTION_DETECTION_ZONE = 1006;</code>
   */
  REQUEST_MOTION_DETECTION_ZONE(1006),
  /**
   * <code>REQUEST_MOTION_DETECTION_ZONE_DELETE = 1007;</code>
   */
  REQUEST_MOTION_DETECTION_ZONE_DELETE(1007),
  /**
   * <code>REQUEST_MODE_CONFIG = 1008;</code>
   */
  REQUEST_MODE_CONFIG(1008),
  /**
   * <code>REQUEST_MODE_ACTION_CONFIG = 1009;</code>
   */
  REQUEST_MODE_ACTION_CONFIG(1009),
  /**
   * <code>REQUEST_SDCARD_STATE = 1010;</code>
   */
  REQUEST_SDCARD_STATE(1010),
  /**
   * <code>REQUEST_FORMAT_SDCARD = 1011;</code>
   */
  REQUEST_FORMAT_SDCARD(1011),
  /**
   * <code>REQUEST_FIRMWARE_UPDATE = 1012;</code>
   */
  REQUEST_FIRMWARE_UPDATE(1012),
  /**
   * <code>REQUEST_UNBIND_DEVICE = 1013;</code>
   */
  REQUEST_UNBIND_DEVICE(1013),
  /**
   * <code>REQUEST_DELETE_HISTORY_EVENT = 1014;</code>
   */
  REQUEST_DELETE_HISTORY_EVENT(1014),
  /**
   * <code>REQUEST_CHIME_OPEN = 1015;</code>
   */
  REQUEST_CHIME_OPEN(1015),
  /**
   * <code>REQUEST_CHIME_BIND = 1016;</code>
   */
  REQUEST_CHIME_BIND(1016),
  /**
   * <code>REQUEST_UPDATE_QUICK_RESPONSE = 1017;</code>
   */
  REQUEST_UPDATE_QUICK_RESPONSE(1017),
  /**
   * <code>REQUEST_MODE_SIWTCH = 1018;</code>
   */
  REQUEST_MODE_SIWTCH(1018),
  /**
   * <code>REQUEST_SCHEDULE_CONFIG = 1019;</code>
   */
  REQUEST_SCHEDULE_CONFIG(1019),
  /**
   * <code>REQUEST_SCHEDULE_DEFAULT_MODE = 1020;</code>
   */
  REQUEST_SCHEDULE_DEFAULT_MODE(1020),
  /**
   * <code>REQUEST_DEVICE_VOLTAGE = 1021;</code>
   */
  REQUEST_DEVICE_VOLTAGE(1021),
  /**
   * <code>REQUEST_DEVICE_RINGING_VOLUME = 1022;</code>
   */
  REQUEST_DEVICE_RINGING_VOLUME(1022),
  /**
   * <code>REQUEST_METERING_ZONE = 1023;</code>
   */
  REQUEST_METERING_ZONE(1023),
  /**
   * <code>REQUEST_METERING_ZONE_DELETE = 1024;</code>
   */
  REQUEST_METERING_ZONE_DELETE(1024),
  /**
   * <code>REQUEST_MOTION_DETECTION_SCENARIO = 1025;</code>
   */
  REQUEST_MOTION_DETECTION_SCENARIO(1025),
  /**
   * <pre>
   * p2p &amp; ota
   * </pre>
   *
   * <code>REQUEST_PUSH_MEDIA_STREAM_START = 1100;</code>
   */
  REQUEST_PUSH_MEDIA_STREAM_START(1100),
  /**
   * <code>REQUEST_PUSH_MEDIA_STREAM_STOP = 1101;</code>
   */
  REQUEST_PUSH_MEDIA_STREAM_STOP(1101),
  /**
   * <code>REQUEST_PUSH_OTA_START = 1102;</code>
   */
  REQUEST_PUSH_OTA_START(1102),
  /**
   * <code>REQUEST_PUSH_UPLOAD_LOG = 1103;</code>
   */
  REQUEST_PUSH_UPLOAD_LOG(1103),
  /**
   * <code>REQUEST_PUSH_REBOOT = 1104;</code>
   */
  REQUEST_PUSH_REBOOT(1104),
  /**
   * <code>REQUEST_PUSH_CAM_INFO = 1110;</code>
   */
  REQUEST_PUSH_CAM_INFO(1110),
  /**
   * <code>REQUEST_PUSH_CAM_IRLED = 1111;</code>
   */
  REQUEST_PUSH_CAM_IRLED(1111),
  /**
   * <code>REQUEST_PUSH_CAM_IRCUT = 1112;</code>
   */
  REQUEST_PUSH_CAM_IRCUT(1112),
  /**
   * <pre>
   * 2000-2999 response
   * </pre>
   *
   * <code>RESPONSE_DEVICE_OPEN = 2001;</code>
   */
  RESPONSE_DEVICE_OPEN(2001),
  /**
   * <code>RESPONSE_NIGHTVISUAL_OPEN = 2002;</code>
   */
  RESPONSE_NIGHTVISUAL_OPEN(2002),
  /**
   * <code>RESPONSE_DEVICE_VOLUME = 2003;</code>
   */
  RESPONSE_DEVICE_VOLUME(2003),
  /**
   * <code>RESPONSE_MOTION_DETECTION_MODE = 2004;</code>
   */
  RESPONSE_MOTION_DETECTION_MODE(2004),
  /**
   * <code>RESPONSE_MOTION_DETECTION_LEVEL = 2005;</code>
   */
  RESPONSE_MOTION_DETECTION_LEVEL(2005),
  /**
   * <code>RESPONSE_MOTION_DETECTION_ZONE = 2006;</code>
   */
  RESPONSE_MOTION_DETECTION_ZONE(2006),
  /**
   * <code>RESPONSE_MOTION_DETECTION_ZONE_DELETE = 2007;</code>
   */
  RESPONSE_MOTION_DETECTION_ZONE_DELETE(2007),
  /**
   * <code>RESPONSE_MODE_CONFIG = 2008;</code>
   */
  RESPONSE_MODE_CONFIG(2008),
  /**
   * <code>RESPONSE_MODE_ACTION_CONFIG = 2009;</code>
   */
  RESPONSE_MODE_ACTION_CONFIG(2009),
  /**
   * <code>RESPONSE_SDCARD_STATE = 2010;</code>
   */
  RESPONSE_SDCARD_STATE(2010),
  /**
   * <code>RESPONSE_FORMAT_SDCARD = 2011;</code>
   */
  RESPONSE_FORMAT_SDCARD(2011),
  /**
   * <code>RESPONSE_FIRMWARE_UPDATE = 2012;</code>
   */
  RESPONSE_FIRMWARE_UPDATE(2012),
  /**
   * <code>RESPONSE_UNBIND_DEVICE = 2013;</code>
   */
  RESPONSE_UNBIND_DEVICE(2013),
  /**
   * <code>RESPONSE_DELETE_HISTORY_EVENT = 2014;</code>
   */
  RESPONSE_DELETE_HISTORY_EVENT(2014),
  /**
   * <code>RESPONSE_CHIME_OPEN = 2015;</code>
   */
  RESPONSE_CHIME_OPEN(2015),
  /**
   * <code>RESPONSE_CHIME_BIND = 2016;</code>
   */
  RESPONSE_CHIME_BIND(2016),
  /**
   * <code>RESPONSE_UPDATE_QUICK_RESPONSE = 2017;</code>
   */
  RESPONSE_UPDATE_QUICK_RESPONSE(2017),
  /**
   * <code>RESPONSE_MODE_SIWTCH = 2018;</code>
   */
  RESPONSE_MODE_SIWTCH(2018),
  /**
   * <code>RESPONSE_SCHEDULE_CONFIG = 2019;</code>
   */
  RESPONSE_SCHEDULE_CONFIG(2019),
  /**
   * <code>RESPONSE_SCHEDULE_DEFAULT_MODE = 2020;</code>
   */
  RESPONSE_SCHEDULE_DEFAULT_MODE(2020),
  /**
   * <code>RESPONSE_DEVICE_VOLTAGE = 2021;</code>
   */
  RESPONSE_DEVICE_VOLTAGE(2021),
  /**
   * <code>RESPONSE_DEVICE_RINGING_VOLUME = 2022;</code>
   */
  RESPONSE_DEVICE_RINGING_VOLUME(2022),
  /**
   * <code>RESPONSE_METERING_ZONE = 2023;</code>
   */
  RESPONSE_METERING_ZONE(2023),
  /**
   * <code>RESPONSE_METERING_ZONE_DELETE = 2024;</code>
   */
  RESPONSE_METERING_ZONE_DELETE(2024),
  /**
   * <code>RESPONSE_MOTION_DETECTION_SCENARIO = 2025;</code>
   */
  RESPONSE_MOTION_DETECTION_SCENARIO(2025),
  /**
   * <pre>
   * p2p &amp; ota
   * </pre>
   *
   * <code>RESPONSE_PUSH_MEDIA_STREAM_START = 2100;</code>
   */
  RESPONSE_PUSH_MEDIA_STREAM_START(2100),
  /**
   * <code>RESPONSE_PUSH_MEDIA_STREAM_STOP = 2101;</code>
   */
  RESPONSE_PUSH_MEDIA_STREAM_STOP(2101),
  /**
   * <code>RESPONSE_PUSH_OTA_START = 2102;</code>
   */
  RESPONSE_PUSH_OTA_START(2102),
  /**
   * <code>RESPONSE_PUSH_UPLOAD_LOG = 2103;</code>
   */
  RESPONSE_PUSH_UPLOAD_LOG(2103),
  /**
   * <code>RESPONSE_PUSH_REBOOT = 2104;</code>
   */
  RESPONSE_PUSH_REBOOT(2104),
  /**
   * <code>RESPONSE_PUSH_CAM_INFO = 2110;</code>
   */
  RESPONSE_PUSH_CAM_INFO(2110),
  /**
   * <code>RESPONSE_PUSH_CAM_IRLED = 2111;</code>
   */
  RESPONSE_PUSH_CAM_IRLED(2111),
  /**
   * <code>RESPONSE_PUSH_CAM_IRCUT = 2112;</code>
   */
  RESPONSE_PUSH_CAM_IRCUT(2112),
  /**
   * <pre>
   * 3000-3999 notification, the value last four digits number, bade on request type
   * </pre>
   *
   * <code>NOTIFY_DEVICE_OPEN = 3001;</code>
   */
  NOTIFY_DEVICE_OPEN(3001),
  /**
   * <code>NOTIFY_NIGHTVISUAL_OPEN = 3002;</code>
   */
  NOTIFY_NIGHTVISUAL_OPEN(3002),
  /**
   * <code>NOTIFY_DEVICE_VOLUME = 3003;</code>
   */
  NOTIFY_DEVICE_VOLUME(3003),
  /**
   * <code>NOTIFY_MOTION_DETECTION_MODE = 3004;</code>
   */
  NOTIFY_MOTION_DETECTION_MODE(3004),
  /**
   * <code>NOTIFY_MOTION_DETECTION_LEVEL = 3005;</code>
   */
  NOTIFY_MOTION_DETECTION_LEVEL(3005),
  /**
   * <code>NOTIFY_MOTION_DETECTION_ZONE = 3006;</code>
   */
  NOTIFY_MOTION_DETECTION_ZONE(3006),
  /**
   * <code>NOTIFY_MOTION_DETECTION_ZONE_DELETE = 3007;</code>
   */
  NOTIFY_MOTION_DETECTION_ZONE_DELETE(3007),
  /**
   * <code>NOTIFY_MODE_CONFIG = 3008;</code>
   */
  NOTIFY_MODE_CONFIG(3008),
  /**
   * <code>NOTIFY_MODE_ACTION_CONFIG = 3009;</code>
   */
  NOTIFY_MODE_ACTION_CONFIG(3009),
  /**
   * <code>NOTIFY_SDCARD_STATE = 3010;</code>
   */
  NOTIFY_SDCARD_STATE(3010),
  /**
   * <code>NOTIFY_FORMAT_SDCARD_COMPLETED = 3011;</code>
   */
  NOTIFY_FORMAT_SDCARD_COMPLETED(3011),
  /**
   * <code>NOTIFY_FIRMWARE_UPDATE = 3012;</code>
   */
  NOTIFY_FIRMWARE_UPDATE(3012),
  /**
   * <code>NOTIFY_UNBIND_DEVICE = 3013;</code>
   */
  NOTIFY_UNBIND_DEVICE(3013),
  /**
   * <code>NOTIFY_DELETE_HISTORY_EVENT = 3014;</code>
   */
  NOTIFY_DELETE_HISTORY_EVENT(3014),
  /**
   * <code>NOTIFY_CHIME_OPEN = 3015;</code>
   */
  NOTIFY_CHIME_OPEN(3015),
  /**
   * <code>NOTIFY_CHIME_BIND = 3016;</code>
   */
  NOTIFY_CHIME_BIND(3016),
  /**
   * <code>NOTIFY_UPDATE_QUICK_RESPONSE = 3017;</code>
   */
  NOTIFY_UPDATE_QUICK_RESPONSE(3017),
  /**
   * <code>NOTIFY_MODE_SIWTCH = 3018;</code>
   */
  NOTIFY_MODE_SIWTCH(3018),
  /**
   * <code>NOTIFY_SCHEDULE_CONFIG = 3019;</code>
   */
  NOTIFY_SCHEDULE_CONFIG(3019),
  /**
   * <code>NOTIFY_SCHEDULE_DEFAULT_MODE = 3020;</code>
   */
  NOTIFY_SCHEDULE_DEFAULT_MODE(3020),
  /**
   * <code>NOTIFY_DEVICE_VOLTAGE = 3021;</code>
   */
  NOTIFY_DEVICE_VOLTAGE(3021),
  /**
   * <code>NOTIFY_DEVICE_RINGING_VOLUME = 3022;</code>
   */
  NOTIFY_DEVICE_RINGING_VOLUME(3022),
  /**
   * <code>NOTIFY_METERING_ZONE = 3023;</code>
   */
  NOTIFY_METERING_ZONE(3023),
  /**
   * <code>NOTIFY_METERING_ZONE_DELETE = 3024;</code>
   */
  NOTIFY_METERING_ZONE_DELETE(3024),
  /**
   * <code>NOTIFY_MOTION_DETECTION_SCENARIO = 3025;</code>
   */
  NOTIFY_MOTION_DETECTION_SCENARIO(3025),
  /**
   * <code>NOTIFY_EVENT_BACKGROUND_ACTIVE = 3100;</code>
   */
  NOTIFY_EVENT_BACKGROUND_ACTIVE(3100),
  /**
   * <code>NOTIFY_EVENT_MOTION_DETECTION = 3101;</code>
   */
  NOTIFY_EVENT_MOTION_DETECTION(3101),
  /**
   * <code>NOTIFY_EVENT_FACE_DETECTION = 3102;</code>
   */
  NOTIFY_EVENT_FACE_DETECTION(3102),
  /**
   * <code>NOTIFY_EVENT_PRESS_DOORBELL = 3103;</code>
   */
  NOTIFY_EVENT_PRESS_DOORBELL(3103),
  /**
   * <code>NOTIFY_EVENY_MOTION_DETECTION_OVER = 3121;</code>
   */
  NOTIFY_EVENY_MOTION_DETECTION_OVER(3121),
  /**
   * <code>NOTIFY_EVENY_FACE_DETECTION_OVER = 3122;</code>
   */
  NOTIFY_EVENY_FACE_DETECTION_OVER(3122),
  /**
   * <code>NOTIFY_EVENY_PRESS_DOORBELL_OVER = 3123;</code>
   */
  NOTIFY_EVENY_PRESS_DOORBELL_OVER(3123),
  /**
   * UNRECOGNIZED is the only constant whose number has no case in forNumber, so forNumber(-1)
   * returns null rather than this constant. A round trip through getNumber then forNumber
   * therefore works for every constant except this one. Code that wants this constant for an
   * unknown number must pick it explicitly; forNumber and internalValueMap never return it.
   */
  UNRECOGNIZED(-1),
  /**
   * The lone semicolon ends the constant list. Java requires it here because the enum body goes on
   * to declare fields, a constructor and methods, and removing it would stop the enum from
   * compiling.
   */
  ;

  /**
   * <code>UNDEFINE_SETTING_MESSAGE = 0;</code>
   */
  public static final int UNDEFINE_SETTING_MESSAGE_VALUE = 0;
  /**
   * <pre>
   * 1000-1999 request
   * </pre>
   *
   * <code>REQUEST_DEVICE_OPEN = 1001;</code>
   */
  public static final int REQUEST_DEVICE_OPEN_VALUE = 1001;
  /**
   * <code>REQUEST_NIGHTVISUAL_OPEN = 1002;</code>
   */
  public static final int REQUEST_NIGHTVISUAL_OPEN_VALUE = 1002;
  /**
   * <code>REQUEST_DEVICE_VOLUME = 1003;</code>
   */
  public static final int REQUEST_DEVICE_VOLUME_VALUE = 1003;
  /**
   * <code>REQUEST_MOTION_DETECTION_MODE = 1004;</code>
   */
  public static final int REQUEST_MOTION_DETECTION_MODE_VALUE = 1004;
  /**
   * <code>REQUEST_MOTION_DETECTION_LEVEL = 1005;</code>
   */
  public static final int REQUEST_MOTION_DETECTION_LEVEL_VALUE = 1005;
  /**
   * <code>REQUEST_MOTION_DETECTION_ZONE = 1006;</code>
   */
  public static final int REQUEST_MOTION_DETECTION_ZONE_VALUE = 1006;
  /**
   * <code>REQUEST_MOTION_DETECTION_ZONE_DELETE = 1007;</code>
   */
  public static final int REQUEST_MOTION_DETECTION_ZONE_DELETE_VALUE = 1007;
  /**
   * <code>REQUEST_MODE_CONFIG = 1008;</code>
   */
  public static final int REQUEST_MODE_CONFIG_VALUE = 1008;
  /**
   * <code>REQUEST_MODE_ACTION_CONFIG = 1009;</code>
   */
  public static final int REQUEST_MODE_ACTION_CONFIG_VALUE = 1009;
  /**
   * <code>REQUEST_SDCARD_STATE = 1010;</code>
   */
  public static final int REQUEST_SDCARD_STATE_VALUE = 1010;
  /**
   * <code>REQUEST_FORMAT_SDCARD = 1011;</code>
   */
  public static final int REQUEST_FORMAT_SDCARD_VALUE = 1011;
  /**
   * <code>REQUEST_FIRMWARE_UPDATE = 1012;</code>
   */
  public static final int REQUEST_FIRMWARE_UPDATE_VALUE = 1012;
  /**
   * <code>REQUEST_UNBIND_DEVICE = 1013;</code>
   */
  public static final int REQUEST_UNBIND_DEVICE_VALUE = 1013;
  /**
   * <code>REQUEST_DELETE_HISTORY_EVENT = 1014;</code>
   */
  public static final int REQUEST_DELETE_HISTORY_EVENT_VALUE = 1014;
  /**
   * <code>REQUEST_CHIME_OPEN = 1015;</code>
   */
  public static final int REQUEST_CHIME_OPEN_VALUE = 1015;
  /**
   * <code>REQUEST_CHIME_BIND = 1016;</code>
   */
  public static final int REQUEST_CHIME_BIND_VALUE = 1016;
  /**
   * <code>REQUEST_UPDATE_QUICK_RESPONSE = 1017;</code>
   */
  public static final int REQUEST_UPDATE_QUICK_RESPONSE_VALUE = 1017;
  /**
   * <code>REQUEST_MODE_SIWTCH = 1018;</code>
   */
  public static final int REQUEST_MODE_SIWTCH_VALUE = 1018;
  /**
   * <code>REQUEST_SCHEDULE_CONFIG = 1019;</code>
   */
  public static final int REQUEST_SCHEDULE_CONFIG_VALUE = 1019;
  /**
   * <code>REQUEST_SCHEDULE_DEFAULT_MODE = 1020;</code>
   */
  public static final int REQUEST_SCHEDULE_DEFAULT_MODE_VALUE = 1020;
  /**
   * <code>REQUEST_DEVICE_VOLTAGE = 1021;</code>
   */
  public static final int REQUEST_DEVICE_VOLTAGE_VALUE = 1021;
  /**
   * <code>REQUEST_DEVICE_RINGING_VOLUME = 1022;</code>
   */
  public static final int REQUEST_DEVICE_RINGING_VOLUME_VALUE = 1022;
  /**
   * <code>REQUEST_METERING_ZONE = 1023;</code>
   */
  public static final int REQUEST_METERING_ZONE_VALUE = 1023;
  /**
   * <code>REQUEST_METERING_ZONE_DELETE = 1024;</code>
   */
  public static final int REQUEST_METERING_ZONE_DELETE_VALUE = 1024;
  /**
   * <code>REQUEST_MOTION_DETECTION_SCENARIO = 1025;</code>
   */
  public static final int REQUEST_MOTION_DETECTION_SCENARIO_VALUE = 1025;
  /**
   * <pre>
   * p2p &amp; ota
   * </pre>
   *
   * <code>REQUEST_PUSH_MEDIA_STREAM_START = 1100;</code>
   */
  public static final int REQUEST_PUSH_MEDIA_STREAM_START_VALUE = 1100;
  /**
   * <code>REQUEST_PUSH_MEDIA_STREAM_STOP = 1101;</code>
   */
  public static final int REQUEST_PUSH_MEDIA_STREAM_STOP_VALUE = 1101;
  /**
   * <code>REQUEST_PUSH_OTA_START = 1102;</code>
   */
  public static final int REQUEST_PUSH_OTA_START_VALUE = 1102;
  /**
   * <code>REQUEST_PUSH_UPLOAD_LOG = 1103;</code>
   */
  public static final int REQUEST_PUSH_UPLOAD_LOG_VALUE = 1103;
  /**
   * <code>REQUEST_PUSH_REBOOT = 1104;</code>
   */
  public static final int REQUEST_PUSH_REBOOT_VALUE = 1104;
  /**
   * <code>REQUEST_PUSH_CAM_INFO = 1110;</code>
   */
  public static final int REQUEST_PUSH_CAM_INFO_VALUE = 1110;
  /**
   * <code>REQUEST_PUSH_CAM_IRLED = 1111;</code>
   */
  public static final int REQUEST_PUSH_CAM_IRLED_VALUE = 1111;
  /**
   * <code>REQUEST_PUSH_CAM_IRCUT = 1112;</code>
   */
  public static final int REQUEST_PUSH_CAM_IRCUT_VALUE = 1112;
  /**
   * <pre>
   * 2000-2999 response
   * </pre>
   *
   * <code>RESPONSE_DEVICE_OPEN = 2001;</code>
   */
  public static final int RESPONSE_DEVICE_OPEN_VALUE = 2001;
  /**
   * <code>RESPONSE_NIGHTVISUAL_OPEN = 2002;</code>
   */
  public static final int RESPONSE_NIGHTVISUAL_OPEN_VALUE = 2002;
  /**
   * <code>RESPONSE_DEVICE_VOLUME = 2003;</code>
   */
  public static final int RESPONSE_DEVICE_VOLUME_VALUE = 2003;
  /**
   * <code>RESPONSE_MOTION_DETECTION_MODE = 2004;</code>
   */
  public static final int RESPONSE_MOTION_DETECTION_MODE_VALUE = 2004;
  /**
   * <code>RESPONSE_MOTION_DETECTION_LEVEL = 2005;</code>
   */
  public static final int RESPONSE_MOTION_DETECTION_LEVEL_VALUE = 2005;
  /**
   * <code>RESPONSE_MOTION_DETECTION_ZONE = 2006;</code>
   */
  public static final int RESPONSE_MOTION_DETECTION_ZONE_VALUE = 2006;
  /**
   * <code>RESPONSE_MOTION_DETECTION_ZONE_DELETE = 2007;</code>
   */
  public static final int RESPONSE_MOTION_DETECTION_ZONE_DELETE_VALUE = 2007;
  /**
   * <code>RESPONSE_MODE_CONFIG = 2008;</code>
   */
  public static final int RESPONSE_MODE_CONFIG_VALUE = 2008;
  /**
   * <code>RESPONSE_MODE_ACTION_CONFIG = 2009;</code>
   */
  public static final int RESPONSE_MODE_ACTION_CONFIG_VALUE = 2009;
  /**
   * <code>RESPONSE_SDCARD_STATE = 2010;</code>
   */
  public static final int RESPONSE_SDCARD_STATE_VALUE = 2010;
  /**
   * <code>RESPONSE_FORMAT_SDCARD = 2011;</code>
   */
  public static final int RESPONSE_FORMAT_SDCARD_VALUE = 2011;
  /**
   * <code>RESPONSE_FIRMWARE_UPDATE = 2012;</code>
   */
  public static final int RESPONSE_FIRMWARE_UPDATE_VALUE = 2012;
  /**
   * <code>RESPONSE_UNBIND_DEVICE = 2013;</code>
   */
  public static final int RESPONSE_UNBIND_DEVICE_VALUE = 2013;
  /**
   * <code>RESPONSE_DELETE_HISTORY_EVENT = 2014;</code>
   */
  public static final int RESPONSE_DELETE_HISTORY_EVENT_VALUE = 2014;
  /**
   * <code>RESPONSE_CHIME_OPEN = 2015;</code>
   */
  public static final int RESPONSE_CHIME_OPEN_VALUE = 2015;
  /**
   * <code>RESPONSE_CHIME_BIND = 2016;</code>
   */
  public static final int RESPONSE_CHIME_BIND_VALUE = 2016;
  /**
   * <code>RESPONSE_UPDATE_QUICK_RESPONSE = 2017;</code>
   */
  public static final int RESPONSE_UPDATE_QUICK_RESPONSE_VALUE = 2017;
  /**
   * <code>RESPONSE_MODE_SIWTCH = 2018;</code>
   */
  public static final int RESPONSE_MODE_SIWTCH_VALUE = 2018;
  /**
   * <code>RESPONSE_SCHEDULE_CONFIG = 2019;</code>
   */
  public static final int RESPONSE_SCHEDULE_CONFIG_VALUE = 2019;
  /**
   * <code>RESPONSE_SCHEDULE_DEFAULT_MODE = 2020;</code>
   */
  public static final int RESPONSE_SCHEDULE_DEFAULT_MODE_VALUE = 2020;
  /**
   * <code>RESPONSE_DEVICE_VOLTAGE = 2021;</code>
   */
  public static final int RESPONSE_DEVICE_VOLTAGE_VALUE = 2021;
  /**
   * <code>RESPONSE_DEVICE_RINGING_VOLUME = 2022;</code>
   */
  public static final int RESPONSE_DEVICE_RINGING_VOLUME_VALUE = 2022;
  /**
   * <code>RESPONSE_METERING_ZONE = 2023;</code>
   */
  public static final int RESPONSE_METERING_ZONE_VALUE = 2023;
  /**
   * <code>RESPONSE_METERING_ZONE_DELETE = 2024;</code>
   */
  public static final int RESPONSE_METERING_ZONE_DELETE_VALUE = 2024;
  /**
   * <code>RESPONSE_MOTION_DETECTION_SCENARIO = 2025;</code>
   */
  public static final int RESPONSE_MOTION_DETECTION_SCENARIO_VALUE = 2025;
  /**
   * <pre>
   * p2p &amp; ota
   * </pre>
   *
   * <code>RESPONSE_PUSH_MEDIA_STREAM_START = 2100;</code>
   */
  public static final int RESPONSE_PUSH_MEDIA_STREAM_START_VALUE = 2100;
  /**
   * <code>RESPONSE_PUSH_MEDIA_STREAM_STOP = 2101;</code>
   */
  public static final int RESPONSE_PUSH_MEDIA_STREAM_STOP_VALUE = 2101;
  /**
   * <code>RESPONSE_PUSH_OTA_START = 2102;</code>
   */
  public static final int RESPONSE_PUSH_OTA_START_VALUE = 2102;
  /**
   * <code>RESPONSE_PUSH_UPLOAD_LOG = 2103;</code>
   */
  public static final int RESPONSE_PUSH_UPLOAD_LOG_VALUE = 2103;
  /**
   * <code>RESPONSE_PUSH_REBOOT = 2104;</code>
   */
  public static final int RESPONSE_PUSH_REBOOT_VALUE = 2104;
  /**
   * <code>RESPONSE_PUSH_CAM_INFO = 2110;</code>
   */
  public static final int RESPONSE_PUSH_CAM_INFO_VALUE = 2110;
  /**
   * <code>RESPONSE_PUSH_CAM_IRLED = 2111;</code>
   */
  public static final int RESPONSE_PUSH_CAM_IRLED_VALUE = 2111;
  /**
   * <code>RESPONSE_PUSH_CAM_IRCUT = 2112;</code>
   */
  public static final int RESPONSE_PUSH_CAM_IRCUT_VALUE = 2112;
  /**
   * <pre>
   * 3000-3999 notification, the value last four digits number, bade on request type
   * </pre>
   *
   * <code>NOTIFY_DEVICE_OPEN = 3001;</code>
   */
  public static final int NOTIFY_DEVICE_OPEN_VALUE = 3001;
  /**
   * <code>NOTIFY_NIGHTVISUAL_OPEN = 3002;</code>
   */
  public static final int NOTIFY_NIGHTVISUAL_OPEN_VALUE = 3002;
  /**
   * <code>NOTIFY_DEVICE_VOLUME = 3003;</code>
   */
  public static final int NOTIFY_DEVICE_VOLUME_VALUE = 3003;
  /**
   * <code>NOTIFY_MOTION_DETECTION_MODE = 3004;</code>
   */
  public static final int NOTIFY_MOTION_DETECTION_MODE_VALUE = 3004;
  /**
   * <code>NOTIFY_MOTION_DETECTION_LEVEL = 3005;</code>
   */
  public static final int NOTIFY_MOTION_DETECTION_LEVEL_VALUE = 3005;
  /**
   * <code>NOTIFY_MOTION_DETECTION_ZONE = 3006;</code>
   */
  public static final int NOTIFY_MOTION_DETECTION_ZONE_VALUE = 3006;
  /**
   * <code>NOTIFY_MOTION_DETECTION_ZONE_DELETE = 3007;</code>
   */
  public static final int NOTIFY_MOTION_DETECTION_ZONE_DELETE_VALUE = 3007;
  /**
   * <code>NOTIFY_MODE_CONFIG = 3008;</code>
   */
  public static final int NOTIFY_MODE_CONFIG_VALUE = 3008;
  /**
   * <code>NOTIFY_MODE_ACTION_CONFIG = 3009;</code>
   */
  public static final int NOTIFY_MODE_ACTION_CONFIG_VALUE = 3009;
  /**
   * <code>NOTIFY_SDCARD_STATE = 3010;</code>
   */
  public static final int NOTIFY_SDCARD_STATE_VALUE = 3010;
  /**
   * <code>NOTIFY_FORMAT_SDCARD_COMPLETED = 3011;</code>
   */
  public static final int NOTIFY_FORMAT_SDCARD_COMPLETED_VALUE = 3011;
  /**
   * <code>NOTIFY_FIRMWARE_UPDATE = 3012;</code>
   */
  public static final int NOTIFY_FIRMWARE_UPDATE_VALUE = 3012;
  /**
   * <code>NOTIFY_UNBIND_DEVICE = 3013;</code>
   */
  public static final int NOTIFY_UNBIND_DEVICE_VALUE = 3013;
  /**
   * <code>NOTIFY_DELETE_HISTORY_EVENT = 3014;</code>
   */
  public static final int NOTIFY_DELETE_HISTORY_EVENT_VALUE = 3014;
  /**
   * <code>NOTIFY_CHIME_OPEN = 3015;</code>
   */
  public static final int NOTIFY_CHIME_OPEN_VALUE = 3015;
  /**
   * <code>NOTIFY_CHIME_BIND = 3016;</code>
   */
  public static final int NOTIFY_CHIME_BIND_VALUE = 3016;
  /**
   * <code>NOTIFY_UPDATE_QUICK_RESPONSE = 3017;</code>
   */
  public static final int NOTIFY_UPDATE_QUICK_RESPONSE_VALUE = 3017;
  /**
   * <code>NOTIFY_MODE_SIWTCH = 3018;</code>
   */
  public static final int NOTIFY_MODE_SIWTCH_VALUE = 3018;
  /**
   * <code>NOTIFY_SCHEDULE_CONFIG = 3019;</code>
   */
  public static final int NOTIFY_SCHEDULE_CONFIG_VALUE = 3019;
  /**
   * <code>NOTIFY_SCHEDULE_DEFAULT_MODE = 3020;</code>
   */
  public static final int NOTIFY_SCHEDULE_DEFAULT_MODE_VALUE = 3020;
  /**
   * <code>NOTIFY_DEVICE_VOLTAGE = 3021;</code>
   */
  public static final int NOTIFY_DEVICE_VOLTAGE_VALUE = 3021;
  /**
   * <code>NOTIFY_DEVICE_RINGING_VOLUME = 3022;</code>
   */
  public static final int NOTIFY_DEVICE_RINGING_VOLUME_VALUE = 3022;
  /**
   * <code>NOTIFY_METERING_ZONE = 3023;</code>
   */
  public static final int NOTIFY_METERING_ZONE_VALUE = 3023;
  /**
   * <code>NOTIFY_METERING_ZONE_DELETE = 3024;</code>
   */
  public static final int NOTIFY_METERING_ZONE_DELETE_VALUE = 3024;
  /**
   * <code>NOTIFY_MOTION_DETECTION_SCENARIO = 3025;</code>
   */
  public static final int NOTIFY_MOTION_DETECTION_SCENARIO_VALUE = 3025;
  /**
   * <code>NOTIFY_EVENT_BACKGROUND_ACTIVE = 3100;</code>
   */
  public static final int NOTIFY_EVENT_BACKGROUND_ACTIVE_VALUE = 3100;
  /**
   * <code>NOTIFY_EVENT_MOTION_DETECTION = 3101;</code>
   */
  public static final int NOTIFY_EVENT_MOTION_DETECTION_VALUE = 3101;
  /**
   * <code>NOTIFY_EVENT_FACE_DETECTION = 3102;</code>
   */
  public static final int NOTIFY_EVENT_FACE_DETECTION_VALUE = 3102;
  /**
   * <code>NOTIFY_EVENT_PRESS_DOORBELL = 3103;</code>
   */
  public static final int NOTIFY_EVENT_PRESS_DOORBELL_VALUE = 3103;
  /**
   * <code>NOTIFY_EVENY_MOTION_DETECTION_OVER = 3121;</code>
   */
  public static final int NOTIFY_EVENY_MOTION_DETECTION_OVER_VALUE = 3121;
  /**
   * <code>NOTIFY_EVENY_FACE_DETECTION_OVER = 3122;</code>
   */
  public static final int NOTIFY_EVENY_FACE_DETECTION_OVER_VALUE = 3122;
  /**
   * <code>NOTIFY_EVENY_PRESS_DOORBELL_OVER = 3123;</code>
   */
  public static final int NOTIFY_EVENY_PRESS_DOORBELL_OVER_VALUE = 3123;


  /**
   * Returns the protocol number given to the constant's constructor, not its ordinal. For example,
   * RESPONSE_SDCARD_STATE.getNumber() is 2010 even though the constant's position in the list is
   * 45. Reordering the constants changes ordinals but leaves these numbers unchanged, so code that
   * stores or sends a type should use this value.
   */
  public final int getNumber() {
    // value is assigned once in the constructor and is final, so the result for a given constant
    // never changes. For UNRECOGNIZED it is -1.
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static SettingMessageType valueOf(int value) {
    // This overload takes an int and is distinct from the valueOf(String) every enum gets, which
    // looks a constant up by its name. It returns exactly what forNumber returns, including null
    // for any number without a case.
    return forNumber(value);
  }

  /**
   * Resolves a protocol number to its constant and returns null for any number that has no case,
   * so callers must check for null before using the result. Example: forNumber(2018) returns
   * RESPONSE_MODE_SIWTCH, while forNumber(1026), forNumber(1105) and forNumber(-1) all return
   * null. The lookup does not depend on declaration order or ordinals.
   */
  public static SettingMessageType forNumber(int value) {
    // Each case label is a compile-time constant. Two constants given the same number would need
    // duplicate case labels, which Java rejects at compile time, so the switch keeps the
    // number-to-constant mapping one-to-one.
    switch (value) {
      // Zero maps to UNDEFINE_SETTING_MESSAGE. Protobuf uses zero as the default for enum fields,
      // so a message whose type was never set reads back as this constant rather than null.
      case 0: return UNDEFINE_SETTING_MESSAGE;
      // The first request block runs without gaps from 1001 through 1025. Any number in 1026–1099
      // falls through to the default case and yields null.
      case 1001: return REQUEST_DEVICE_OPEN;
      case 1002: return REQUEST_NIGHTVISUAL_OPEN;
      case 1003: return REQUEST_DEVICE_VOLUME;
      case 1004: return REQUEST_MOTION_DETECTION_MODE;
      case 1005: return REQUEST_MOTION_DETECTION_LEVEL;
      case 1006: return REQUEST_MOTION_DETECTION_ZONE;
      case 1007: return REQUEST_MOTION_DETECTION_ZONE_DELETE;
      case 1008: return REQUEST_MODE_CONFIG;
      case 1009: return REQUEST_MODE_ACTION_CONFIG;
      case 1010: return REQUEST_SDCARD_STATE;
      case 1011: return REQUEST_FORMAT_SDCARD;
      case 1012: return REQUEST_FIRMWARE_UPDATE;
      case 1013: return REQUEST_UNBIND_DEVICE;
      case 1014: return REQUEST_DELETE_HISTORY_EVENT;
      case 1015: return REQUEST_CHIME_OPEN;
      case 1016: return REQUEST_CHIME_BIND;
      case 1017: return REQUEST_UPDATE_QUICK_RESPONSE;
      // The name REQUEST_MODE_SIWTCH is returned exactly as declared. Callers that match on the
      // constant must use this spelling, and the same spelling appears at 2018 and 3018.
      case 1018: return REQUEST_MODE_SIWTCH;
      case 1019: return REQUEST_SCHEDULE_CONFIG;
      case 1020: return REQUEST_SCHEDULE_DEFAULT_MODE;
      case 1021: return REQUEST_DEVICE_VOLTAGE;
      case 1022: return REQUEST_DEVICE_RINGING_VOLUME;
      case 1023: return REQUEST_METERING_ZONE;
      case 1024: return REQUEST_METERING_ZONE_DELETE;
      case 1025: return REQUEST_MOTION_DETECTION_SCENARIO;
      // The second request block covers 1100–1104 and then jumps to 1110. Numbers 1105–1109 have
      // no case and return null.
      case 1100: return REQUEST_PUSH_MEDIA_STREAM_START;
      case 1101: return REQUEST_PUSH_MEDIA_STREAM_STOP;
      case 1102: return REQUEST_PUSH_OTA_START;
      case 1103: return REQUEST_PUSH_UPLOAD_LOG;
      case 1104: return REQUEST_PUSH_REBOOT;
      // The 1110–1112 entries complete the request range. Nothing above 1112 and below 2001 maps
      // to a constant.
      case 1110: return REQUEST_PUSH_CAM_INFO;
      case 1111: return REQUEST_PUSH_CAM_IRLED;
      case 1112: return REQUEST_PUSH_CAM_IRCUT;
      // Every response number is its request number plus 1000, with the same name after the
      // prefix. For example, REQUEST_FORMAT_SDCARD is 1011 and RESPONSE_FORMAT_SDCARD is 2011.
      // Code can use this offset to pair a reply with its request, but the result still has to go
      // through forNumber to get a constant.
      case 2001: return RESPONSE_DEVICE_OPEN;
      case 2002: return RESPONSE_NIGHTVISUAL_OPEN;
      case 2003: return RESPONSE_DEVICE_VOLUME;
      case 2004: return RESPONSE_MOTION_DETECTION_MODE;
      case 2005: return RESPONSE_MOTION_DETECTION_LEVEL;
      case 2006: return RESPONSE_MOTION_DETECTION_ZONE;
      case 2007: return RESPONSE_MOTION_DETECTION_ZONE_DELETE;
      case 2008: return RESPONSE_MODE_CONFIG;
      case 2009: return RESPONSE_MODE_ACTION_CONFIG;
      case 2010: return RESPONSE_SDCARD_STATE;
      // This entry follows the +1000 rule: 1011 + 1000 = 2011, returned as RESPONSE_FORMAT_SDCARD.
      // Its notification counterpart at 3011 is named differently.
      case 2011: return RESPONSE_FORMAT_SDCARD;
      case 2012: return RESPONSE_FIRMWARE_UPDATE;
      case 2013: return RESPONSE_UNBIND_DEVICE;
      case 2014: return RESPONSE_DELETE_HISTORY_EVENT;
      case 2015: return RESPONSE_CHIME_OPEN;
      case 2016: return RESPONSE_CHIME_BIND;
      case 2017: return RESPONSE_UPDATE_QUICK_RESPONSE;
      case 2018: return RESPONSE_MODE_SIWTCH;
      case 2019: return RESPONSE_SCHEDULE_CONFIG;
      case 2020: return RESPONSE_SCHEDULE_DEFAULT_MODE;
      case 2021: return RESPONSE_DEVICE_VOLTAGE;
      case 2022: return RESPONSE_DEVICE_RINGING_VOLUME;
      case 2023: return RESPONSE_METERING_ZONE;
      case 2024: return RESPONSE_METERING_ZONE_DELETE;
      // 2025 is the last contiguous response number. Numbers 2026–2099 return null.
      case 2025: return RESPONSE_MOTION_DETECTION_SCENARIO;
      // The second response block mirrors the requests: 2100–2104, a gap at 2105–2109 that yields
      // null, then 2110–2112.
      case 2100: return RESPONSE_PUSH_MEDIA_STREAM_START;
      case 2101: return RESPONSE_PUSH_MEDIA_STREAM_STOP;
      case 2102: return RESPONSE_PUSH_OTA_START;
      case 2103: return RESPONSE_PUSH_UPLOAD_LOG;
      case 2104: return RESPONSE_PUSH_REBOOT;
      // The 2110–2112 entries pair with requests 1110–1112 under the same +1000 offset. They are
      // the last responses, so nothing from 2113 up to 3000 maps to a constant.
      case 2110: return RESPONSE_PUSH_CAM_INFO;
      case 2111: return RESPONSE_PUSH_CAM_IRLED;
      case 2112: return RESPONSE_PUSH_CAM_IRCUT;
      // Notification numbers 3001–3025 are the matching request numbers plus 2000, so 1004 pairs
      // with 3004 as NOTIFY_MOTION_DETECTION_MODE. No notification sits at 3100–3112 to mirror the
      // requests from 1100 upward; that range holds unrelated event types instead.
      case 3001: return NOTIFY_DEVICE_OPEN;
      case 3002: return NOTIFY_NIGHTVISUAL_OPEN;
      case 3003: return NOTIFY_DEVICE_VOLUME;
      case 3004: return NOTIFY_MOTION_DETECTION_MODE;
      case 3005: return NOTIFY_MOTION_DETECTION_LEVEL;
      case 3006: return NOTIFY_MOTION_DETECTION_ZONE;
      case 3007: return NOTIFY_MOTION_DETECTION_ZONE_DELETE;
      case 3008: return NOTIFY_MODE_CONFIG;
      case 3009: return NOTIFY_MODE_ACTION_CONFIG;
      case 3010: return NOTIFY_SDCARD_STATE;
      // 3011 keeps the +2000 offset from 1011, but its name ends in FORMAT_SDCARD_COMPLETED. Code
      // that derives a notification name from a request name by swapping the prefix would not find
      // this constant, whereas going by number would.
      case 3011: return NOTIFY_FORMAT_SDCARD_COMPLETED;
      case 3012: return NOTIFY_FIRMWARE_UPDATE;
      case 3013: return NOTIFY_UNBIND_DEVICE;
      case 3014: return NOTIFY_DELETE_HISTORY_EVENT;
      case 3015: return NOTIFY_CHIME_OPEN;
      case 3016: return NOTIFY_CHIME_BIND;
      case 3017: return NOTIFY_UPDATE_QUICK_RESPONSE;
      case 3018: return NOTIFY_MODE_SIWTCH;
      case 3019: return NOTIFY_SCHEDULE_CONFIG;
      case 3020: return NOTIFY_SCHEDULE_DEFAULT_MODE;
      case 3021: return NOTIFY_DEVICE_VOLTAGE;
      case 3022: return NOTIFY_DEVICE_RINGING_VOLUME;
      case 3023: return NOTIFY_METERING_ZONE;
      case 3024: return NOTIFY_METERING_ZONE_DELETE;
      // 3025 closes the contiguous notification block. Numbers 3026–3099 return null.
      case 3025: return NOTIFY_MOTION_DETECTION_SCENARIO;
      // The 3100–3103 numbers have no request or response counterpart under the +1000 or +2000
      // offsets. Numbers 3104–3120 return null.
      case 3100: return NOTIFY_EVENT_BACKGROUND_ACTIVE;
      case 3101: return NOTIFY_EVENT_MOTION_DETECTION;
      case 3102: return NOTIFY_EVENT_FACE_DETECTION;
      case 3103: return NOTIFY_EVENT_PRESS_DOORBELL;
      // Each number from 3121 to 3123 is the matching 3101–3103 event plus 20, as the shared name
      // parts show. For example, 3101 + 20 = 3121 for the MOTION_DETECTION pair and 3103 + 20 =
      // 3123 for PRESS_DOORBELL. These constants keep the EVENY spelling as declared, unlike the
      // EVENT spelling at 3101–3103.
      case 3121: return NOTIFY_EVENY_MOTION_DETECTION_OVER;
      case 3122: return NOTIFY_EVENY_FACE_DETECTION_OVER;
      case 3123: return NOTIFY_EVENY_PRESS_DOORBELL_OVER;
      // Covers every number without a case: negatives including -1, the gaps between blocks, and
      // anything above 3123. It returns null instead of throwing, so callers decide how to treat
      // an unknown type.
      default: return null;
    }
  }

  /**
   * Returns the single shared map object. Every call hands back the same instance, whose lookups
   * always agree with forNumber.
   */
  public static Internal.EnumLiteMap<SettingMessageType>
      internalGetValueMap() {
    // internalValueMap is declared after this method but is set during class initialization, once
    // the enum constants already exist. Any call made after the class is loaded therefore gets a
    // non-null map.
    return internalValueMap;
  }
  /**
   * An anonymous Internal.EnumLiteMap with no fields of its own, created once. Because it holds no
   * state, a single instance can be shared by any number of callers.
   */
  private static final Internal.EnumLiteMap<
      SettingMessageType> internalValueMap =
        new Internal.EnumLiteMap<SettingMessageType>() {
          // Implements the one lookup that Internal.EnumLiteMap requires. Protobuf code holding
          // only the map calls it to turn a number into a constant.
          public SettingMessageType findValueByNumber(int number) {
            // Delegates to forNumber so the map and the static lookup can never disagree. Unknown
            // numbers give null here as well, never UNRECOGNIZED.
            return SettingMessageType.forNumber(number);
          }
        };

  /**
   * Holds the protocol number for the constant. getNumber exposes it, and it is independent of the
   * constant's ordinal.
   */
  private final int value;

  /**
   * Enum constructors are implicitly private, so this runs only for the constants listed above,
   * once each during class initialization. No new numbers can be added at runtime.
   */
  private SettingMessageType(int value) {
    // Stores the number exactly as written in the constant declaration, with no range check. This
    // is why UNRECOGNIZED can hold -1.
    this.value = value;
  }
}
