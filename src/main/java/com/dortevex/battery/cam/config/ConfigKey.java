/*
 * Holds the parameter names that RemoteConfig passes to Firebase Remote Config. A key is only
 * found if its string matches a parameter in the remote template or in the in-app defaults XML
 * that RemoteConfig loads. When neither has it, the library returns its static default: false, an
 * empty string or 0. Renaming a value here breaks the lookup without any compile error.
 */
package com.dortevex.battery.cam.config;

public class ConfigKey {

    /**
     * Boolean flags are read with RemoteConfig.getBoolean, so a key with no remote or default
     * value reads as false.
     */
    public static final String SMART_INTEGRATIONS_ENABLE_KEY = "smart_integrations_enable";
    public static final String SMART_INTEGRATIONS_BETA_KEY = "smart_integrations_beta";
    public static final String GOOGLE_ASSISTANT_ENABLE_KEY = "google_assistant_enable";
    public static final String GOOGLE_ASSISTANT_BETA_KEY = "google_assistant_beta";
    public static final String AMAZON_ALEXA_ENABLE_KEY = "amazon_alexa_enable";
    public static final String AMAZON_ALEXA_BETA_KEY = "amazon_alexa_beta";
    public static final String CLOUD_STORAGE_ENABLE_KEY = "cloud_storage_enable";
    public static final String COMMENT_TIME_KEY = "comment_time";
    public static final String APP_SHARE_SUPPORT_UPGRADE_KEY = "app_share_support_upgrade";
    /**
     * A version string stored under a key like this can be passed to getSupportBoolean, which
     * compares it with the app's version one dot-separated number at a time.
     */
    public static final String CAMERA_WORKING_MODE_CUSTOM_SUPPORT_VERSION_KEY = "camera_working_mode_custom_support_version";
    public static final String SMART_NOTIFICATION_SUPPORT_VERSION_KEY = "smart_notification_support_version";
    public static final String HB_MODE_GEO_SUPPORT_VERSION_KEY = "hb_mode_geo_support_version";
    public static final String HB_MODE_CUSTOM_SUPPORT_VERSION_KEY = "hb_mode_custom_support_version";
    public static final String HB_MODE_CUSTOM_SUPPORT_DISARM_VERSION_KEY = "hb_mode_custom_support_disarm_version";
    public static final String HB_REPEATER_SUPPORT_VERSION_KEY = "hb_repeater_support_version";
    /**
     * Any key passed to isFliteSnOfPattern has its value used as a regular expression that must
     * match the whole input; an empty value matches nothing.
     */
    public static final String HB_REPEATER_SUPPORT_SN_KEY = "hb_repeater_support_sn";
    public static final String HB_SNOOZE_ENABLE_VERSION_KEY = "hb_snooze_enable_version";
    public static final String APP_SHOW_BUSINESS_DIALOG_KEY = "app_show_business_dialog";
    public static final String CAMERA_NIGHT_CLOSE_TIP_ENABLE_KEY = "camera_night_close_tip_enable";
    public static final String NAS_BETA_VERSION_KEY = "nas_beta_version";
    public static final String HB_ACTIVITY_ZONE_ENABLE_VERSION_KEY = "hb_activity_zone_enable_version";
    public static final String HB_ACTIVITY_ZONE_BETA_VERSION_KEY = "hb_activity_zone_beta_version";
    public static final String HB_ACTIVITY_ZONE_SENSITIVITY_KEY = "hb_activity_zone_sensitivity";
    public static final String HB_ACTIVITY_ZONE_MAX_NUMBER_KEY = "hb_activity_zone_max_number";
    /**
     * A low and high pair like this fits getBetweenSupportBoolean, which needs both values
     * non-empty and includes both ends in the range.
     */
    public static final String HB_DELETE_ACTIVITY_ZONE_LOW_VERSION_KEY = "hb_delete_activity_zone_low_version";
    public static final String HB_DELETE_ACTIVITY_ZONE_HIGH_VERSION_KEY = "hb_delete_activity_zone_high_version";
    public static final String DEV_ACTIVITY_ZONE_ENABLE_VERSION_KEY = "dev_activity_zone_enable_version";
    public static final String APP_MODE_GEO_ENABLE_KEY = "app_mode_geo_enable";
    public static final String APP_MODE_GEO_ENABLE_BETA_SN_ANDROID_KEY = "app_mode_geo_enable_beta_sn_android";
    public static final String BIND_DID_MISS_FAIL_TIP_VERSION = "bind_did_miss_fail_tip_version";


}
