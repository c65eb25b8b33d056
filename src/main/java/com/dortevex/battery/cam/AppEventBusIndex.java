/*
 * Builds a lookup table that greenrobot EventBus can read instead of scanning subscriber classes
 * by reflection. A static initializer fills one map from each subscriber class to its handler
 * list, and getSubscriberInfo answers the bus's per-class queries from that map. Each handler
 * entry pairs a method name with the event class it takes and the thread it runs on, and the bus
 * resolves that method on the subscriber class when an instance is first registered. The map is
 * written only during class initialization and only read afterwards. The table has effect only
 * once an instance is given to the bus builder's addIndex.
 */
package com.dortevex.battery.cam;

import com.dortevex.battery.cam.account.event.DeviceOrderModifyEvent;
import com.dortevex.battery.cam.account.vo.ChangePasswordVo;
import com.dortevex.battery.cam.account.vo.DeleteMessageVo;
import com.dortevex.battery.cam.account.vo.DestoryUserVo;
import com.dortevex.battery.cam.account.vo.EditAvatarVo;
import com.dortevex.battery.cam.account.vo.EstimateDomainVo;
import com.dortevex.battery.cam.account.vo.FeedbackVo;
import com.dortevex.battery.cam.account.vo.ForgetPasswordVo;
import com.dortevex.battery.cam.account.vo.GetCiphersVo;
import com.dortevex.battery.cam.account.vo.GetPassportParamsVo;
import com.dortevex.battery.cam.account.vo.GetProfileVo;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.account.vo.ModifyPassportParamsVo;
import com.dortevex.battery.cam.account.vo.QueryNewsNumVo;
import com.dortevex.battery.cam.account.vo.QueryNewsVo;
import com.dortevex.battery.cam.account.vo.ReActiveEmailVo;
import com.dortevex.battery.cam.account.vo.RegisterVo;
import com.dortevex.battery.cam.account.vo.UpdateProfileVo;
import com.dortevex.battery.cam.account.vo.UploadLogVo;
import com.dortevex.battery.cam.ai.vo.AddFacesVo;
import com.dortevex.battery.cam.ai.vo.GetAllHistoryRecordVo;
import com.dortevex.battery.cam.ai.vo.GetFacesVo;
import com.dortevex.battery.cam.ai.vo.GetUptokensGeneralVo;
import com.dortevex.battery.cam.ai.vo.GetUptokensVo;
import com.dortevex.battery.cam.ai.vo.QueryFacesByIDsVo;
import com.dortevex.battery.cam.ai.vo.UpFaceVo;
import com.dortevex.battery.cam.ai.vo.UpdateFaceVo;
import com.dortevex.battery.cam.binder.vo.DevicesGetVo;
import com.dortevex.battery.cam.binder.vo.GeocodeVo;
import com.dortevex.battery.cam.binder.vo.GeolocationVo;
import com.dortevex.battery.cam.binder.vo.HubBindVo;
import com.dortevex.battery.cam.binder.vo.MountingVideoVo;
import com.dortevex.battery.cam.binder.vo.PostDeviceParamsVo;
import com.dortevex.battery.cam.binder.vo.PostStationParamsVo;
import com.dortevex.battery.cam.binder.vo.QueryHubConnVo;
import com.dortevex.battery.cam.binder.vo.QueryTimeZoneVo;
import com.dortevex.battery.cam.binder.vo.StationsGetVo;
import com.dortevex.battery.cam.binder.vo.UnbindStationsVo;
import com.dortevex.battery.cam.camera.vo.AppUpdateHubInfoVo;
import com.dortevex.battery.cam.camera.vo.HubUpdateDevsInfoVo;
import com.dortevex.battery.cam.camera.vo.QuerySensorHistoryVo;
import com.dortevex.battery.cam.camera.vo.StationDeviceSnVo;
import com.dortevex.battery.cam.clound.vo.AddSubscriptionVo;
import com.dortevex.battery.cam.clound.vo.CancelSubscriptionVo;
import com.dortevex.battery.cam.clound.vo.QueryHistoryRefreshVo;
import com.dortevex.battery.cam.clound.vo.QueryHistoryVo;
import com.dortevex.battery.cam.clound.vo.QueryPackageVo;
import com.dortevex.battery.cam.clound.vo.QuerySubscriptionVo;
import com.dortevex.battery.cam.common.manager.StationDataRefreshEvent;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.common.vo.SelectDateEvent;
import com.dortevex.battery.cam.doorbell.binding.vo.FinishConnectVo;
import com.dortevex.battery.cam.doorbell.binding.vo.UnbindDoorbellVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBCheckHubVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBConnectWifiVo;
import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.battery.cam.doorbell.ble.vo.BleAreaVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDeviceActivateVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainResponseVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleMtuVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRebootVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestAccountVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestSnVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleSnVerifyVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiConnectStateVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiVo;
import com.dortevex.battery.cam.doorbell.main.event.GetThumbnailsEvent;
import com.dortevex.battery.cam.doorbell.main.net.vo.GetThumbnailVo;
import com.dortevex.battery.cam.doorbell.mqtt.event.EventConnectMqtt;
import com.dortevex.battery.cam.doorbell.mqtt.event.MQTTMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttAnnounceMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttPushMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttSettingMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.dortevex.battery.cam.doorbell.p2p.event.AbandonEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.DelayEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.FrozenEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.StreamInfoEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.VideoInfoEvent;
import com.dortevex.battery.cam.doorbell.p2p.event.VoltageEvent;
import com.dortevex.battery.cam.doorbell.p2p.model.MotionDetectionMap;
import com.dortevex.battery.cam.doorbell.setting.event.DetectLevelEvent;
import com.dortevex.battery.cam.doorbell.setting.event.DetectModeEvent;
import com.dortevex.battery.cam.doorbell.setting.model.RecordQuality;
import com.dortevex.battery.cam.doorbell.setting.vo.DeleteVoiceResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.GetVoiceResponseListVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UpdateQuickResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UploadResponseAudioVo;
import com.dortevex.battery.cam.doorbell.setting.vo.VoiceUpdateVo;
import com.dortevex.battery.cam.doorbell.setting.vo.WifiDataVo;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.family.vo.ConfirmInviteVo;
import com.dortevex.battery.cam.family.vo.FamilyInviteUpdateVo;
import com.dortevex.battery.cam.family.vo.FamilyInviteVo;
import com.dortevex.battery.cam.family.vo.GetInvitesVo;
import com.dortevex.battery.cam.family.vo.IgnoreMemberVo;
import com.dortevex.battery.cam.family.vo.QueryRelatedMemberVo;
import com.dortevex.battery.cam.family.vo.UnauthorizeVo;
import com.dortevex.battery.cam.floodlight.event.ConnectedWifiChangedEvent;
import com.dortevex.battery.cam.floodlight.event.LightStatusEvent;
import com.dortevex.battery.cam.floodlight.model.FloodlightManualSwitch;
import com.dortevex.battery.cam.floodlight.model.SdCardEx;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.guard.event.CheckGeofencingUserInfoEvent;
import com.dortevex.battery.cam.guard.event.GeofencingModeUpdateEvent;
import com.dortevex.battery.cam.guard.event.ModeDeleteEvent;
import com.dortevex.battery.cam.guard.event.ModeModifyEvent;
import com.dortevex.battery.cam.guard.event.ShowSwitchScheduleEvent;
import com.dortevex.battery.cam.guard.event.UpdateSaveBtnStateEvent;
import com.dortevex.battery.cam.guard.vo.CheckInvitationVo;
import com.dortevex.battery.cam.guard.vo.GetgeofenceVo;
import com.dortevex.battery.cam.guard.vo.UploadUserInfoVo;
import com.dortevex.battery.cam.history.Event.ClearHistoryNumEvent;
import com.dortevex.battery.cam.history.Event.DeviceSelectEvent;
import com.dortevex.battery.cam.history.Event.ExitDeleteModeEvent;
import com.dortevex.battery.cam.history.Event.HistoryHideProgressDialogEvent;
import com.dortevex.battery.cam.history.Event.HistoryShowTipsEvent;
import com.dortevex.battery.cam.history.Event.RefreshVideoEvent;
import com.dortevex.battery.cam.history.model.HistoryVideoResponse;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.history.ui.HistoryFragment;
import com.dortevex.battery.cam.history.ui.HistoryVideoFragment;
import com.dortevex.battery.cam.logging.vo.AppOperateDataVo;
import com.dortevex.battery.cam.logging.vo.EventVo;
import com.dortevex.battery.cam.main.Event.AppUpgradeEvent;
import com.dortevex.battery.cam.main.Event.CheckNextStationEvent;
import com.dortevex.battery.cam.main.Event.DrawerMenuEvent;
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeEvent;
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeFinishEvent;
import com.dortevex.battery.cam.main.Event.MainNewsNumEvent;
import com.dortevex.battery.cam.main.Event.RefreshDevicesUIEvent;
import com.dortevex.battery.cam.main.Event.ResetForceCheckEvent;
import com.dortevex.battery.cam.main.Event.ResetSdcardCheckEvent;
import com.dortevex.battery.cam.main.Event.ShowModeHelpEvent;
import com.dortevex.battery.cam.main.Event.ShowSdTopViewEvent;
import com.dortevex.battery.cam.main.logic.InviteConfirmEvent;
import com.dortevex.battery.cam.main.vo.AppPushCheckVo;
import com.dortevex.battery.cam.main.vo.OperationVo;
import com.dortevex.battery.cam.main.vo.ProdPushCheckVo;
import com.dortevex.battery.cam.monitor.vo.DeleteEventsVo;
import com.dortevex.battery.cam.monitor.vo.EventGetVo;
import com.dortevex.battery.cam.monitor.vo.EventPullVo;
import com.dortevex.battery.cam.monitor.vo.QueryCalendarVo;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.settings.event.FormatProgressEvent;
import com.dortevex.battery.cam.settings.event.FormatResultEvent;
import com.dortevex.battery.cam.settings.event.FormatStatusEvent;
import com.dortevex.battery.cam.settings.event.TimeZoneSetEvent;
import com.dortevex.battery.cam.settings.model.RepeaterWifiResult;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.settings.model.WifiConnRssiResult;
import com.dortevex.battery.cam.upgrade.vo.FetchNetVo;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraChargeEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraRunningStateEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.battery.cam.zmedia.model.CVResult;
import com.dortevex.battery.cam.zmedia.model.NasSwitchInfo;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZControlResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.recorder.RecordTimeEvent;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Precomputed EventBus index mapping each subscriber class to its event handler methods. */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object, so a lookup for a subclass of a listed class
     * does not match its parent's entry. The map holds one SubscriberInfo per class because
     * putIndex overwrites a repeated key.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough here: putIndex, the only writer, is private and called only
        // from this static block, and Java class initialization finishes these writes before any
        // thread can reach getSubscriberInfo. Iteration order does not matter because the map is
        // only read by key.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry below has this shape. Passing true lets the bus move on to the superclass
        // after this class, so @Subscribe methods declared in a parent class are still found,
        // through the index if the parent is listed and by reflection otherwise. Each name is
        // resolved with getDeclaredMethod on this exact class and this exact parameter type. A
        // renamed handler or a changed parameter type therefore makes registering the whole
        // activity throw an EventBusException. GuardDeviceActivity takes UpdateSaveBtnStateEvent
        // and ZMediaResponse, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GuardDeviceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateSaveBtnStateEvent", UpdateSaveBtnStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Once a class has an entry, the bus takes its handlers from this array alone and does not
        // scan the class. A @Subscribe method added to LightMotionDetectionSettingsActivity
        // without a line here is therefore never called. ZMediaResponse has more subscribers in
        // this table than any other type, and every registered instance receives each posted one.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.LightMotionDetectionSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The five onVo entries are overloads told apart only by parameter type, which is why
        // every line pairs a name with a class. The WifiDataVo handler is named vo in lowercase,
        // and the lookup is case-sensitive, so that spelling must match the declaration. All ten
        // handlers run on the main thread, so a HubBindVo and an ErrorVo reaching this activity
        // are handled one after the other, never at the same time.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", HubBindVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UnbindDoorbellVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", HubUpdateDevsInfoVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("vo", WifiDataVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDetectModeSet", DetectModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDetectLevelSet", DetectLevelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Under ThreadMode.MAIN, a MqttSettingMessageEvent posted from a worker thread is queued
        // to the Android main thread. One posted from the main thread runs this handler
        // synchronously before post returns.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.mqtt.utils.MqttSettingMessageInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MqttSettingMessageEvent.class, ThreadMode.MAIN),
        }));

        // The three-argument SubscriberMethodInfo constructor sets priority 0 and non-sticky. This
        // activity therefore sees only responses posted while it is registered, never one posted
        // before.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSoundsSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // WifiList arrives through onWifiListCallback, the same name ConnectivityTest4TestingView
        // uses for the same type. The two entries are independent, and each registered instance of
        // either class gets its own call for each posted WifiList.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.ChangeWifiActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiListCallback", WifiList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // With one main-thread handler, every ZMediaResponse reaches this activity on the UI
        // thread, whichever thread posted it.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectExposureSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // A result type paired with ErrorVo is a pattern many entries below repeat. The index does
        // not route ErrorVo back to whoever made a request: every registered subscriber that lists
        // ErrorVo gets each posted instance. UploadLogVo is also listed for CountryCodeHelper and
        // LogUploadService.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.UploadLogActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", UploadLogVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Two of the three handlers share the name onVo and differ only in parameter type,
        // PostStationParamsVo versus ErrorVo. ZMediaResponse goes to a separately named method.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.ScheduleAddTimeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", PostStationParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The first three handler names and types match HomeBaseUpgradeManagerOld. Only this class
        // also takes HomebaseUpgradeEvent. If both managers are registered, each one gets every
        // GetRomVersionVo, ErrorVo and ZMediaResponse.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.HomeBaseUpgradeManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomebaseUpgradeEvent", HomebaseUpgradeEvent.class, ThreadMode.MAIN),
        }));

        // GetgeofenceVo also goes to GeofencingManager's onGeofencingResponse. When both classes
        // are registered, both handlers run for a single response, one after the other on the main
        // thread. Every priority is 0, so this index does not fix which runs first.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GeofencingLaunchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetGeofenceResponse", GetgeofenceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // SdCardEx arrives through onSdcardInfo with a lowercase c, while
        // FloodlightStorageActivity spells its SdCardEx handler onSdCardInfo. Each string must
        // match the declaration in its own class exactly.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDeviceStorageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdcardInfo", SdCardEx.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Because this entry is non-sticky, a response posted before the activity registered is
        // not replayed to it.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GuardCameraSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // SdcardFormatLogicOld handles only SdCard and ZMediaResponse; this class also receives
        // PushInfo and FormatResultEvent. PushInfo is also listed for StationDataManager,
        // StorageManagementOldActivity and CameraFragment, so a single post can reach all four
        // when they are registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.SdcardFormatLogic.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdCardInfo", SdCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", PushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormatResultEvent", FormatResultEvent.class, ThreadMode.MAIN),
        }));

        // No other class in this table lists AddSubscriptionVo, so this activity is its only
        // indexed receiver. Its ErrorVo overload still fires for any ErrorVo posted while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.clound.ui.StripePayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", AddSubscriptionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // PostDeviceParamsVo is also listed for CameraSettingsActivity and
        // VDBNotificationSettingActivity. Each registered one of them receives the same posted
        // instance.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBMotionDetectScenariosActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", PostDeviceParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // QueryHistoryRefreshVo and QueryHistoryVo are told apart by parameter type alone, so the
        // exact-type lookup needs two separate declared overloads. QueryHistoryRefreshVo also
        // reaches SubscriptionActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.clound.ui.OrderHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryHistoryRefreshVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryHistoryVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // The subscriber here is a view class. The index works for any class, and the bus calls
        // these handlers only between that view's register and unregister calls. ClearInviteVo is
        // listed for seven subscribers in all.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoBottomView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // ErrorVo goes to onError rather than onVo, the same split used by
        // VDBDeviceInitStatusActivity and VDBInputSnActivity, which list the same two types. All
        // three receive each posted VDBCheckHubVo if they are registered together.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBQRAddDoorbellActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", VDBCheckHubVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Six classes in this table list onWifiConfigInfo(WifiConfigInfo). Each entry is resolved
        // on its own class, so renaming one of those methods means editing only that class's line.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.video.HistoryVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
        }));

        // UpdateQuickResponseVo arrives through onUpdateQuickResponse here, while
        // VDBLiveVideoActivity takes the same type through onVo. The handler name only has to
        // match its own class; the parameter type alone decides which events are delivered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBQuickResponseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateQuickResponse", UpdateQuickResponseVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetVoiceResponseListVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", DeleteVoiceResponseVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Three onVo overloads (QueryHubConnVo, ErrorVo and QueryTimeZoneVo) sit among two other
        // handlers. The order of lines in the array does not set the order handlers run in,
        // because a posted event reaches only the methods whose parameter type matches it.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep7ConnectRouterView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryHubConnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBindResponse", ZBindResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryTimeZoneVo.class, ThreadMode.MAIN),
        }));

        // This view has the same handler list as NasSetupGuide5View and NasMainView. A
        // NasSwitchInfo posted while several of them are registered reaches each one's
        // onNasInfoBack.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide6View.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNasInfoBack", NasSwitchInfo.class, ThreadMode.MAIN),
        }));

        // Of the six handlers, five are onVo overloads for GetUptokensVo, UpFaceVo, AddFacesVo,
        // UpdateFaceVo and ErrorVo. GetUptokensVo is a separate import from GetUptokensGeneralVo,
        // which HistoryVideoFragment takes.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.ai.ui.AddFacesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetUptokensVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UpFaceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", AddFacesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UpdateFaceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // ZBindResponse also goes to AddFloodlightStep7ConnectRouterView, AddCameraActivity and
        // AddSensorActivity, each through a method named onBindResponse, and all of them run on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.AddStationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBindResponse", ZBindResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryHubConnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // The thread modes are mixed here. The two onVo handlers run on the main thread, while
        // CameraChargeEvent, CameraRunningStateEvent and StationStatusEvent use BACKGROUND. Under
        // BACKGROUND, an event posted from the main thread is passed to the bus's background
        // thread and handled in order with the other queued background deliveries. An event posted
        // from any other thread runs directly on that thread. Any field the two groups of handlers
        // both read or write is therefore touched from more than one thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.manager.DeviceDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", DevicesGetVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCameraChargeEvent", CameraChargeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onCameraRunningStateEvent", CameraRunningStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onStationStatusEvent", StationStatusEvent.class, ThreadMode.BACKGROUND),
        }));

        // This is one of four installer classes in this table that take a single event through a
        // method named onEvent. Each lists a different event class: MqttSettingMessageEvent,
        // MqttAnnounceMessageEvent, MQTTMessageEvent or MqttPushMessageEvent.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.mqtt.utils.MqttAnnouceMessageInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MqttAnnounceMessageEvent.class, ThreadMode.MAIN),
        }));

        // Nine main-thread handlers, five of them onVo overloads for HubUpdateDevsInfoVo,
        // StationDeviceSnVo, UnbindStationsVo, ErrorVo and ClearInviteVo. HubUpdateDevsInfoVo also
        // reaches VDBSettingActivity and FloodlightNameSetActivity, and NameSetEvent reaches five
        // other classes through onNameSet.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLightStatusChange", LightStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectedWifiChanged", ConnectedWifiChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", HubUpdateDevsInfoVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", StationDeviceSnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UnbindStationsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
        }));

        // FloodlightNameSetActivity also takes HubUpdateDevsInfoVo and ErrorVo; this class lists
        // only ZMediaResponse.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.CameraNameSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Under MAIN, a ZMediaResponse posted from the main thread runs this handler inline inside
        // post, so long work here holds up the code that posted.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.SmartNotificationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // IdMessageEvent has different handler names across this table: onVo here and in
        // CamMainActivity, onRefreshOnlyDevicesUI in CameraFragment, onEventNotify in
        // RepeaterAddWifiConnectionStartActivity and onEditMode in HotZoneSetActivity. The bus
        // matches by parameter type, so one post reaches every one of these that is registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.TimeZoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", IdMessageEvent.class, ThreadMode.MAIN),
        }));

        // The bus calls setDoorbellParams for each posted MotionDetectionMap because this entry
        // lists it; a method name means nothing to the bus on its own.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNewMotionDetectSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setDoorbellParams", MotionDetectionMap.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // This subscriber is a fragment and receives these five types only while registered.
        // ModeModifyEvent, ModeDeleteEvent, GeofencingModeUpdateEvent and ShowSwitchScheduleEvent
        // have no other subscriber in this table.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GuardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onModeModifyEvent", ModeModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onModeDeleteEvent", ModeDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGeofencingModeUpdateEvent", GeofencingModeUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowSwitchScheduleEvent", ShowSwitchScheduleEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use BACKGROUND. A GetThumbnailsEvent or GetThumbnailVo posted on the main
        // thread is queued to the bus's background thread, so these two handlers then run in turn
        // rather than together. Either one posted from a worker thread runs on that thread
        // instead.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.installer.ThumbnailInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getThumbnails", GetThumbnailsEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onGetThumbnails", GetThumbnailVo.class, ThreadMode.BACKGROUND),
        }));

        // The entries match CameraDeviceInfoActivity and StationInfoActivity. GetRomVersionVo is
        // listed for eleven subscribers in total, under the names onVo and onGetRomVersionVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.FloodlightDeviceInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // GetFacesVo also reaches AIActivity and FaceDataManager. With all three registered, one
        // posted GetFacesVo causes three onVo calls on the main thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.ai.ui.TrustedPeopleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetFacesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Unlike OrderHistoryActivity, this activity takes QueryHistoryRefreshVo but not
        // QueryHistoryVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.clound.ui.SubscriptionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryHistoryRefreshVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // All fifteen handlers are named onVo and told apart only by parameter type, the longest
        // run of same-named overloads in this table. If one overload is removed from the class but
        // its line stays here, getDeclaredMethod fails and registering the whole activity throws,
        // not just that one handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitConnectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleFindDeviceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleConnectVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleRequestSnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleSnVerifyVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleRequestAccountVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleAreaVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleDomainVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleDomainResponseVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleMtuVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleWifiConnectStateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleDeviceActivateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryTimeZoneVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", VDBConnectWifiVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", FinishConnectVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // CameraPreviewActivity lists onFloodlightManualSwitchEvent for the same
        // FloodlightManualSwitch type, so both get each post while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.widget.ItemFloodlightView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFloodlightManualSwitchEvent", FloodlightManualSwitch.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // This entry matches VDBQRAddDoorbellActivity but is listed separately, because the map is
        // keyed by exact class and sibling classes share nothing.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitStatusActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", VDBCheckHubVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // The entries mirror VDBNewMotionDetectSettingActivity. A MotionDetectionMap posted while
        // both are registered is delivered to both setDoorbellParams methods.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectZoneSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setDoorbellParams", MotionDetectionMap.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // ModifyPassportParamsVo has no other indexed subscriber. CameraFragment takes the
        // separate GetPassportParamsVo class instead.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.DeviceSortedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ModifyPassportParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // CVResult is handled by getCVResult here and in VDBLiveVideoActivity, and by onCVResult
        // in CameraPreviewActivity. A name starting with get is still an event handler because
        // this entry lists it.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getCVResult", CVResult.class, ThreadMode.MAIN),
        }));

        // CameraWorkingModeActivity has the same single entry, and the two activities are separate
        // keys that each receive posts while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.CustomWorkingModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // LoginVo is also listed for LoginActivity, so a LoginVo posted while this activity is
        // registered reaches it as well. RefreshDevicesUIEvent goes to an onVo overload here,
        // while CameraFragment uses onRefreshDevicesUIEvent and WifiConnSettingActivity uses
        // onWanModeAndRssiResponse for the same type.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.StationSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", LoginVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UnbindStationsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", RefreshDevicesUIEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", AppUpdateHubInfoVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // GetAllHistoryRecordVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.ai.ui.DetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetAllHistoryRecordVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // ErrorVo is listed with no paired result type, so onVo(ErrorVo) runs for every ErrorVo
        // posted while this activity is registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.LightScheduleAddActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // This view has the same handler pair as the two NasSetupGuide views; onMediaResponse and
        // onNasInfoBack both run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.widget.NasMainView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNasInfoBack", NasSwitchInfo.class, ThreadMode.MAIN),
        }));

        // VDBRealTimeVideoView in the doorbell package has the same single entry but is a
        // different key, so each needs its own line.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.video.RealTimeVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The subscriber here is a logic class, not a screen; the bus calls its handler on the
        // main thread like the activity handlers.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.logic.HistoryManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // IgnoreMemberVo also reaches CameraFragment's onVo overload.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.family.ui.WaitingAcceptDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", IgnoreMemberVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // The only handler is onMediaResponse; the index gives it priority 0 and no sticky replay.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GeoFencingSetupSummaryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The refresh event is the nested type HistoryVideoFragment.HistoryReFreshInfo, named here
        // as a class literal. Moving or renaming that nested class breaks compilation of this file
        // rather than failing later at registration.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.ui.HistoryVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReFresh", HistoryVideoFragment.HistoryReFreshInfo.class, ThreadMode.MAIN),
        }));

        // SuperVideoView in common.video and VDBSuperVideoView are separate keys, and only the
        // latter also takes CVResult.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.video.SuperVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
        }));

        // The UploadResponseAudioVo handler is onVO with a capital O, while the ErrorVo handler is
        // onVo. The lookup is case-sensitive, so these are two distinct method names and each
        // string must match its declaration.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddResponseVoiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVO", UploadResponseAudioVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // BleWifiVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitWifiListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleWifiVo.class, ThreadMode.MAIN),
        }));

        // WifiConnSettingActivity lists the same two handlers plus a RefreshDevicesUIEvent
        // handler. P2PStatusEvent also reaches VDBLiveVideoActivity's onP2PStata.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.WifiConnFinishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWanLinkStatusResponse", WifiConnRssiResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onP2PStatusResponse", P2PStatusEvent.class, ThreadMode.MAIN),
        }));

        // ChangePasswordVo has no other indexed subscriber, while ErrorVo reaches every registered
        // class that lists it.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.PasswordChangeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ChangePasswordVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // connectMqtt runs on the main thread for each posted EventConnectMqtt. When the post
        // itself happens on the main thread, it runs inside post.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.installer.VDBMqttInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("connectMqtt", EventConnectMqtt.class, ThreadMode.MAIN),
        }));

        // Any annotation thread mode on this handler is ignored; the MAIN value in this entry is
        // what the bus uses.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.SelectServerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // These are the same two handler names the upgrade logic classes use. With one of them
        // registered, both get each GetRomVersionVo and ErrorVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.AddStationSuccessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // StationStatusEvent uses BACKGROUND here and in DeviceDataManager. One post from the main
        // thread queues both calls to the bus's background thread, where they run one after the
        // other. The other three handlers stay on the main thread.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.manager.StationDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStationStatusEvent", StationStatusEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onVo", StationsGetVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", PushInfo.class, ThreadMode.MAIN),
        }));

        // onStationRefreshed(StationDataRefreshEvent) also appears in CameraFragment, so both are
        // called for each StationDataRefreshEvent while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.geofence.GeofencingManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStationRefreshed", StationDataRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGeofencingResponse", GetgeofenceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Two handlers are both named onMediaResponse, one taking SdCard and one taking
        // ZMediaResponse. The name-and-type pair in each entry selects the right overload.
        // StorageManagementActivity names its SdCard handler onSdCard and also takes progress and
        // status events.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.StorageManagementOldActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", SdCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", PushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormatResultEvent", FormatResultEvent.class, ThreadMode.MAIN),
        }));

        // BleRebootVo also reaches VDBRestartDeviceConnectActivity's onVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleRebootVo.class, ThreadMode.MAIN),
        }));

        // If the same instance were registered twice, the bus would throw an EventBusException.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.StationInitActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // HistoryVideoResponse has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.video.HubVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoResponse", HistoryVideoResponse.class, ThreadMode.MAIN),
        }));

        // Listing HubUpdateDevsInfoVo here means this activity and FloodlightSettingsActivity are
        // both called when both are registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.FloodlightNameSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", HubUpdateDevsInfoVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // WifiList goes to an onMediaResponse overload here, while ChangeWifiActivity and
        // ConnectivityTest4TestingView take it through onWifiListCallback. A posted WifiList
        // reaches all three that are registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.RepeaterAddWifiActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", WifiList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponseOfWifiResult", RepeaterWifiResult.class, ThreadMode.MAIN),
        }));

        // CheckNextStationEvent has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.FormatManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckNextStationEvent", CheckNextStationEvent.class, ThreadMode.MAIN),
        }));

        // Shares BleFindDeviceVo, BleConnectVo, BleMtuVo, BleRequestSnVo and BleSnVerifyVo with
        // VDBDeviceInitConnectActivity. If both are registered, both receive each of these posts.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceConnectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleFindDeviceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleConnectVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleMtuVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleRequestSnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleSnVerifyVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleRebootVo.class, ThreadMode.MAIN),
        }));

        // Fifteen main-thread handlers, with ErrorVo going to onError. FrozenEvent,
        // VideoInfoEvent, AbandonEvent, DelayEvent, StreamInfoEvent and VoltageEvent have no other
        // subscriber in this table, and RecordTimeEvent is shared only with CameraPreviewActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStreamInfo", StreamInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVoltageInfo", VoltageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onP2PStata", P2PStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordTimeEvent", RecordTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetVoiceResponseListVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UpdateQuickResponseVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getCVResult", CVResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFrozen", FrozenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoInfo", VideoInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAbandon", AbandonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDelay", DelayEvent.class, ThreadMode.MAIN),
        }));

        // FamilyInviteVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.family.ui.InviteNameSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", FamilyInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // QuerySensorHistoryVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.SensorDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QuerySensorHistoryVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // By default the bus logs an exception thrown from this handler and posts a
        // SubscriberExceptionEvent instead of passing it to the poster.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNightVisionSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Unlike most classes with onVo handlers here, this helper lists no ErrorVo handler. It
        // reacts only to AppPushCheckVo and ProdPushCheckVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.utils.ReviewHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", AppPushCheckVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ProdPushCheckVo.class, ThreadMode.MAIN),
        }));

        // MAIN is not MAIN_ORDERED: a post already on the main thread runs this handler at once,
        // not after queued main-thread work.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRecordQualityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // A logic class whose single handler receives ZMediaResponse, like the other binder logic
        // classes StationBinder and StationConnector.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.logic.StationSwitcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Views register and unregister with the bus themselves, and this entry only says which
        // method to call in between.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.widget.ChangeWifi3View.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Three onVo overloads: QueryNewsVo, DeleteMessageVo and ErrorVo. QueryNewsNumVo is a
        // different class, handled by CamMainActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.NewsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryNewsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", DeleteMessageVo.class, ThreadMode.MAIN),
        }));

        // The handler names match HomeBaseUpgradeManagerOld and FloodlightUpgradeLogic; the three
        // classes are still looked up independently.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.PatchUpgradeLogic.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // FeedbackVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", FeedbackVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // DoorbellEventVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.installer.VDBNotificationInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", DoorbellEventVo.class, ThreadMode.MAIN),
        }));

        // CustomWorkingModeActivity has the identical single entry.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.CameraWorkingModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Message here is the type imported from the doorbell ble.model package, and the class
        // literal fixes that as the parameter type of the third onVo overload.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceFactoryModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleFindDeviceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleConnectVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", Message.class, ThreadMode.MAIN),
        }));

        // The same two entries as TrustedPeopleActivity; FaceDataManager also takes GetFacesVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.ai.ui.AIActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetFacesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Compared with HomeBaseUpgradeManager, this class lists no HomebaseUpgradeEvent handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.HomeBaseUpgradeManagerOld.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The same handler pair as NasSetupGuide6View and NasMainView.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide5View.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNasInfoBack", NasSwitchInfo.class, ThreadMode.MAIN),
        }));

        // RecordQuality has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoQualityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordQuality", RecordQuality.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Like every entry here, this one is non-sticky, so only responses posted after
        // registration arrive.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.AudioVolumeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // WifiDataVo also reaches VDBSettingActivity through its lowercase vo method, so both
        // classes get each post while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWiFiConnectionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", WifiDataVo.class, ThreadMode.MAIN),
        }));

        // onSdCardInfo takes SdCardEx here, while SdcardFormatLogic uses the same name for the
        // SdCard type. The parameter types differ, so the entries are unrelated.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.FloodlightStorageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdCardInfo", SdCardEx.class, ThreadMode.MAIN),
        }));

        // checkGeofencingUserInfo and onUploadUserInfo use the two-argument constructor, which
        // defaults to ThreadMode.POSTING. They run synchronously on whichever thread posts
        // CheckGeofencingUserInfoEvent or UploadUserInfoVo, unlike the other ten handlers here,
        // which run on the main thread. Any main-thread-only work inside those two depends on
        // which thread posts.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.CamMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetCiphersVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", FetchNetVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", MainNewsNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryNewsNumVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", IdMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDrawerMenuEvent", DrawerMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onControl", ZControlResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("checkGeofencingUserInfo", CheckGeofencingUserInfoEvent.class),
            new SubscriberMethodInfo("onUploadUserInfo", UploadUserInfoVo.class),
            new SubscriberMethodInfo("onShowModeHelpEvent", ShowModeHelpEvent.class, ThreadMode.MAIN),
        }));

        // A view-level ZMediaResponse receiver, separate from RealTimeVideoView in common.video.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.video.view.VDBRealTimeVideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // QuerySubscriptionVo and CancelSubscriptionVo have no other indexed subscriber; ErrorVo
        // is shared widely.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.manager.SubscribeDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QuerySubscriptionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", CancelSubscriptionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Six onVo overloads and no ErrorVo handler. VDBConnectWifiVo, BleWifiConnectStateVo and
        // FinishConnectVo are also listed for VDBDeviceInitConnectActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWifiChangeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", BleFindDeviceVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleConnectVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleMtuVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", VDBConnectWifiVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", BleWifiConnectStateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", FinishConnectVo.class, ThreadMode.MAIN),
        }));

        // A subset of SdcardFormatLogic's entries, lacking PushInfo and FormatResultEvent.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.SdcardFormatLogicOld.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdCardInfo", SdCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The same three entries as FloodlightDeviceInfoActivity and StationInfoActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.CameraDeviceInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Uses onVo for GetRomVersionVo and onError for ErrorVo, the same naming as
        // VDBFirmwareUpdateActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeConnectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // MountingVideoVo has no other indexed subscriber; ErrorVo goes to onErrorVo here.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.HowMountingSpotActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMountingVideoVo", MountingVideoVo.class, ThreadMode.MAIN),
        }));

        // All three handlers use BACKGROUND, so an EventVo, ErrorVo or AppOperateDataVo posted on
        // the main thread is processed off it, in queue order. For one main-thread ErrorVo post,
        // this handler therefore runs on a different thread from the many main-thread ErrorVo
        // handlers elsewhere.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.logging.manager.LoggingUploadManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVo", EventVo.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onAppOperateDataVo", AppOperateDataVo.class, ThreadMode.BACKGROUND),
        }));

        // OperationVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.utils.OperationHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", OperationVo.class, ThreadMode.MAIN),
        }));

        // RegisterVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.RegisteredActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", RegisterVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // DeviceSelectEvent has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.ui.SelectCameraActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceSelectEvent", DeviceSelectEvent.class, ThreadMode.MAIN),
        }));

        // This AudioSettingsActivity in the floodlight package is a different key from
        // AudioVolumeActivity in settings.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.AudioSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // IdMessageEvent arrives through onEventNotify here; several other classes take the same
        // type under other names.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.RepeaterAddWifiConnectionStartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNotify", IdMessageEvent.class, ThreadMode.MAIN),
        }));

        // The third class with the VDBCheckHubVo and onError(ErrorVo) pair.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBInputSnActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", VDBCheckHubVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // onNameSet(NameSetEvent) plus four onVo overloads for GetProfileVo, EditAvatarVo,
        // UpdateProfileVo and ErrorVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.AccountSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetProfileVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", EditAvatarVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UpdateProfileVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // MQTTMessageEvent is written in capitals here; the class literal must match the declared
        // class, which the compiler checks.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.mqtt.utils.MqttMessageDispatchInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MQTTMessageEvent.class, ThreadMode.MAIN),
        }));

        // GetInvitesVo also reaches InviteActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.logic.HomeManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetInvitesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // CameraChargeEvent runs on MAIN here but on BACKGROUND in DeviceDataManager. A single
        // main-thread post runs this handler inline and queues DeviceDataManager's handler to the
        // background thread, so the two can handle the event at different times.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.CameraSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", PostDeviceParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", StationDeviceSnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCameraChargeEvent", CameraChargeEvent.class, ThreadMode.MAIN),
        }));

        // Unregistering removes this handler along with every other subscription the instance
        // holds.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.LightSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // ErrorVo is listed twice, for onErrorVo and for onError. They are separate subscriptions,
        // so each posted ErrorVo calls both methods on a registered instance. DeleteEventsVo also
        // reaches HistoryFragment.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.history.ui.HistoryVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", DeleteEventsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetUptokensGeneralVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Eighteen handlers, more than any other class in this table, all on the main thread and
        // so run one at a time. The names must match the declarations exactly, including
        // onResetResetSdcardCheckEvent.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.main.ui.CameraFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshDevicesUIEvent", RefreshDevicesUIEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshOnlyDevicesUI", IdMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetForceCheckEvent", ResetForceCheckEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetResetSdcardCheckEvent", ResetSdcardCheckEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomebaseUpgradeFinishEvent", HomebaseUpgradeFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowSdTopViewEvent", ShowSdTopViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceOrderModified", DeviceOrderModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInviteConfirmEvent", InviteConfirmEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetPassportParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ConfirmInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", IgnoreMemberVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppUpgradeEvent", AppUpgradeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", PushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClearHistoryNumEvent", ClearHistoryNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCheckInvitation", CheckInvitationVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStationRefreshed", StationDataRefreshEvent.class, ThreadMode.MAIN),
        }));

        // ZMediaResponse and ZBindResponse go to two differently named methods, so no overload
        // resolution is involved.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.AddCameraActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBindResponse", ZBindResponse.class, ThreadMode.MAIN),
        }));

        // GetRomVersionVo, ErrorVo and ZMediaResponse go here as they do to the home base upgrade
        // managers and PatchUpgradeLogic.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.logic.FloodlightUpgradeLogic.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRomVersionVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The same two entries as AddCameraActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.AddSensorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBindResponse", ZBindResponse.class, ThreadMode.MAIN),
        }));

        // Another ZMediaResponse-only screen. Its handler runs on the main thread for every such
        // post while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.GuardSensorSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Any thread mode in this handler's annotation has no effect while this entry exists; MAIN
        // here decides delivery.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // HistoryFragment is named by its imported simple name; the key is the same Class object
        // either way. Of its twelve main-thread handlers, those for VideoFilter, EventPullVo,
        // EventGetVo, QueryCalendarVo and SelectDateEvent have no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(HistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHistoryHideProgressDialogEvent", HistoryHideProgressDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHistoryShowTipsEvent", HistoryShowTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExitDeleteModeEvent", ExitDeleteModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshVideoEvent", RefreshVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectDateEvent", SelectDateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetCiphersVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoFilterChanged", VideoFilter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", EventPullVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", EventGetVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryCalendarVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", DeleteEventsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // TimeZoneSetEvent has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.TimeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTimeZoneChange", TimeZoneSetEvent.class, ThreadMode.MAIN),
        }));

        // The same two entries as VDBMotionDetectScenariosActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNotificationSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", PostDeviceParamsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // GetCiphersVo also reaches CamMainActivity and HistoryFragment. QueryFacesByIDsVo has no
        // other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.common.manager.FaceDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetFacesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryFacesByIDsVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetCiphersVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // Five handlers: ZMediaResponse, onNameSet and three onVo overloads, with
        // StationDeviceSnVo shared with CameraSettingsActivity and FloodlightSettingsActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.SensorSettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ClearInviteVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", StationDeviceSnVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNameSet", NameSetEvent.class, ThreadMode.MAIN),
        }));

        // RefreshDevicesUIEvent arrives through onWanModeAndRssiResponse. The bus pays no
        // attention to the name, only to the parameter type.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.WifiConnSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWanModeAndRssiResponse", RefreshDevicesUIEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWanLinkStatusResponse", WifiConnRssiResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onP2PStatusResponse", P2PStatusEvent.class, ThreadMode.MAIN),
        }));

        // Single main-thread ZMediaResponse handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.NewScheduleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // A binder logic class that takes only ZMediaResponse.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.logic.StationBinder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // Single main-thread ZMediaResponse handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.guard.ui.EditModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // FormatProgressEvent and FormatStatusEvent have no other indexed subscriber.
        // FormatResultEvent also reaches SdcardFormatLogic and StorageManagementOldActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.StorageManagementActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdCard", SdCard.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormatResultEvent", FormatResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormatProgressEvent", FormatProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormatStatusEvent", FormatStatusEvent.class, ThreadMode.MAIN),
        }));

        // Unlike FloodlightNameSetActivity, this activity lists no onVo handlers.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.ui.SensorNameSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The same WifiList and ZMediaResponse pair as ChangeWifiActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest4TestingView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiListCallback", WifiList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The third binder logic class here with only a ZMediaResponse handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.logic.StationConnector.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // The same three entries as CameraDeviceInfoActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.settings.ui.StationInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // onWifiConfigInfo again; this view is one of six WifiConfigInfo subscribers.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.widget.RealtimeVideoDebugView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
        }));

        // DestoryUserVo, named as in its import, has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.EmailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", DestoryUserVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // GetRomVersionVo goes to onVo and ErrorVo to onError.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBFirmwareUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GetRomVersionVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));

        // GeolocationVo and GeocodeVo have no other indexed subscriber. UploadLogVo also reaches
        // UploadLogActivity and LogUploadService.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.binder.util.CountryCodeHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", GeolocationVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GeocodeVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UploadLogVo.class, ThreadMode.MAIN),
        }));

        // Single main-thread ZMediaResponse handler.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.floodlight.ui.LightScheduleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
        }));

        // ReActiveEmailVo also reaches ForgotPasswordActivity, and LoginVo also reaches
        // StationSettingActivity.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", EstimateDomainVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ReActiveEmailVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", LoginVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // The last of the four onEvent installers, taking MqttPushMessageEvent.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPushMessageInstaller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MqttPushMessageEvent.class, ThreadMode.MAIN),
        }));

        // The BaseVo handler is looked up as onVoBaseVo(BaseVo). With the bus's default event
        // inheritance, a handler for a type also receives its subclasses, so which posts reach
        // onVoBaseVo depends on which classes extend BaseVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.family.ui.InvitedDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", FamilyInviteUpdateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVoBaseVo", BaseVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", UnauthorizeVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", QueryRelatedMemberVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // IdMessageEvent arrives through onEditMode here.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.HotZoneSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEditMode", IdMessageEvent.class, ThreadMode.MAIN),
        }));

        // QueryPackageVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.clound.ui.PurchaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryPackageVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // A service class subscribing with the same pair as UploadLogActivity; both get each
        // UploadLogVo while registered.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.log.LogUploadService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", UploadLogVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // QueryRelatedMemberVo also reaches InvitedDetailActivity, and GetInvitesVo also reaches
        // HomeManager.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.family.ui.InviteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", QueryRelatedMemberVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", GetInvitesVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // ForgetPasswordVo has no other indexed subscriber.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.account.ui.ForgotPasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ForgetPasswordVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ReActiveEmailVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // ZControlResponse goes to onControl here and in CamMainActivity. CVResult uses onCVResult
        // here but getCVResult in the doorbell classes.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.camera.ui.CameraPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFloodlightManualSwitchEvent", FloodlightManualSwitch.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordTimeEvent", RecordTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiConfigInfo", WifiConfigInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCVResult", CVResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMediaResponse", ZMediaResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onControl", ZControlResponse.class, ThreadMode.MAIN),
        }));

        // The last entry: VoiceUpdateVo through onVo and ErrorVo through onError. No other indexed
        // class takes VoiceUpdateVo.
        putIndex(new SimpleSubscriberInfo(com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddQuickResponseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", VoiceUpdateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Takes the key from the SubscriberInfo's own subscriber class, so the class passed to
     * SimpleSubscriberInfo is the only place a key is written. HashMap.put replaces an existing
     * value, so a class listed twice keeps only its later entry, with no error.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus's method finder calls this for the class being registered and, because every entry
     * passes true, again for each superclass it walks to. A non-null result gives the finder that
     * class's handlers without reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-class lookup: a subclass of a listed class misses here, and its parent's entry
        // is used only when the finder reaches the parent.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null for any class not in the map, including subclasses of listed classes; the
            // finder then scans that class for @Subscribe methods by reflection.
            return null;
        }
    }
}
