/*
 * Shows one row per GuardDevice in a RecyclerView list. Each row has an icon, a name and up to
 * four toggles: recording, notification, camera alarm and home base alarm. Which toggles appear
 * depends on the device type and on its PIR and speaker flags. The inner ViewHolder's bind resets
 * every view and then reveals the subset for that type. Tapping a toggle flips its selected state,
 * writes the new value straight into the bound GuardDevice, and posts an UpdateSaveBtnStateEvent
 * on the default EventBus so a subscriber can refresh a save button. The detection-disabled button
 * instead opens the motion detection settings screen.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.event.UpdateSaveBtnStateEvent;
import com.dortevex.battery.cam.guard.model.GuardDevice;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.cambase.log.MLog;

import org.greenrobot.eventbus.EventBus;

public class GuardDeviceAdapter  extends BaseListAdapter<GuardDevice> {

    /**
     * Used for drawables and for starting the settings activity from row clicks.
     */
    private Context context;

    public GuardDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutRes(int type) {
        // Every view type inflates the same row layout; the type argument is ignored.
        return R.layout.item_guard_device;
    }

   /**
    * An inner, non-static class, so its handlers can read the adapter's context field.
    */
   class ViewHolder extends ListItemViewHolder<GuardDevice> {

        /**
         * The device last passed to bind; the toggles change this same object the adapter was
         * given, not a copy.
         */
        private GuardDevice guardDevice;

        @BindView(R.id.device_icon)
        ImageView device_icon;
        @BindView(R.id.split_line2)
        ImageView split_line2;
        @BindView(R.id.split_line3)
        ImageView split_line3;
        @BindView(R.id.split_line4)
        ImageView split_line4;
        @BindView(R.id.device_name)
        TextView device_name;
        @BindView(R.id.actionDesc)
        TextView actionDesc;
        @BindView(R.id.speaker_disable)
        TextView speaker_disable;
        @BindView(R.id.detection_disable)
        TextView detection_disable;
        @BindView(R.id.record_video)
        TextView record_video;
        @BindView(R.id.camera_notification)
        TextView camera_notification;
        @BindView(R.id.cam_alarm)
        TextView cam_alarm;
        @BindView(R.id.homebase_alarm)
        TextView homebase_alarm;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.detection_disable)
        public void onDetectionDisableClick()
        {
            // Opens motion detection settings for this device's serial number. The button is made
            // visible only for a camera or floodlight whose isOpenPIR is false.
            MotionDetectionSettingActivity.start(context,guardDevice.deviceSn);
        }

        @OnClick(R.id.record_video)
        public void onRecordVideoClick()
        {
            // Selected state is the toggle's source of truth: flip it, copy it to the model, then
            // notify subscribers. For example, a selected record_video becomes unselected and
            // isRecordVideo becomes false.
            record_video.setSelected(!record_video.isSelected());
            guardDevice.isRecordVideo = record_video.isSelected();
            EventBus.getDefault().post(new UpdateSaveBtnStateEvent());
        }

        @OnClick(R.id.camera_notification)
        public void onCameraNotificationClick()
        {
            camera_notification.setSelected(!camera_notification.isSelected());
            guardDevice.isPushNotification = camera_notification.isSelected();
            EventBus.getDefault().post(new UpdateSaveBtnStateEvent());
        }

        @OnClick(R.id.cam_alarm)
        public void onCamAlarmClick()
        {
            cam_alarm.setSelected(!cam_alarm.isSelected());
            guardDevice.isCameraAlarm= cam_alarm.isSelected();
            EventBus.getDefault().post(new UpdateSaveBtnStateEvent());
        }

        @OnClick(R.id.homebase_alarm)
        public void onHomebaseAlarmClick()
        {
            homebase_alarm.setSelected(!homebase_alarm.isSelected());
            guardDevice.isHomebaseAlarm = homebase_alarm.isSelected();
            EventBus.getDefault().post(new UpdateSaveBtnStateEvent());

        }

        @Override
        public void bind(GuardDevice data, int position) {
            // A null item is logged and skipped, leaving the row showing whatever it displayed
            // before and guardDevice unchanged.
            if(data==null)
            {
                MLog.e(tag,"guardDevice is null");
                return;
            }
            this.guardDevice = data;
            device_name.setText(data.name);
            // Rows are recycled, so every view first returns to a neutral state: icon cleared, all
            // optional views GONE, and the home base toggle restored to its text, enabled state
            // and check drawable. Without this, a row reused from a floodlight with the speaker
            // off would keep a disabled, relabeled home base toggle.
            device_icon.setImageDrawable(null);
            actionDesc.setVisibility(View.GONE);
            detection_disable.setVisibility(View.GONE);
            record_video.setVisibility(View.GONE);
            camera_notification.setVisibility(View.GONE);
            cam_alarm.setVisibility(View.GONE);
            homebase_alarm.setVisibility(View.GONE);
            split_line2.setVisibility(View.GONE);
            split_line3.setVisibility(View.GONE);
            split_line4.setVisibility(View.GONE);
            homebase_alarm.setText(R.string.mode_homebase_alarm);
            homebase_alarm.setEnabled(true);
            speaker_disable.setVisibility(View.GONE);
            homebase_alarm.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.hb_alarm_security_icon), null, context.getDrawable(R.drawable.selected_item_check), null);

            // camera
            if(data.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA)
            {
                if(data.cameraType==QueryDeviceData.TYPE_CAMERA_SNAIL)
                {
                    device_icon.setImageResource(R.drawable.eufycam_s_pic_small);
                }else
                {
                    device_icon.setImageResource(R.drawable.eufycam_pic_small);
                }

                // With motion detection on, a camera shows all four toggles and the three
                // dividers, each toggle preselected from the model; with it off, only the
                // detection-disabled button appears.
                if(data.isOpenPIR)
                {
                    split_line2.setVisibility(View.VISIBLE);
                    split_line3.setVisibility(View.VISIBLE);
                    split_line4.setVisibility(View.VISIBLE);
                    actionDesc.setVisibility(View.VISIBLE);
                    actionDesc.setText(R.string.mode_when_motion_tip);
                    record_video.setVisibility(View.VISIBLE);
                    camera_notification.setVisibility(View.VISIBLE);
                    cam_alarm.setVisibility(View.VISIBLE);
                    homebase_alarm.setVisibility(View.VISIBLE);
                    record_video.setSelected(data.isRecordVideo);
                    camera_notification.setSelected(data.isPushNotification);
                    cam_alarm.setSelected(data.isCameraAlarm);
                    homebase_alarm.setSelected(data.isHomebaseAlarm);
                }else{
                    detection_disable.setVisibility(View.VISIBLE);
                }
            }else if(data.deviceType == QueryDeviceData.TYPE_DEVICE_SENSOR) // sensor
            {
                // Sensors offer only the notification and home base alarm toggles, with a single
                // divider.
                device_icon.setImageResource(R.drawable.sensor_pic_small);
                actionDesc.setVisibility(View.VISIBLE);
                split_line4.setVisibility(View.VISIBLE);
                actionDesc.setText(R.string.mode_when_sensor_tip);
                camera_notification.setVisibility(View.VISIBLE);
                homebase_alarm.setVisibility(View.VISIBLE);
                camera_notification.setSelected(data.isPushNotification);
                homebase_alarm.setSelected(data.isHomebaseAlarm);
            }
           else if(data.deviceType == QueryDeviceData.TYPE_DEVICE_DOORBELL) // doorbell
            {
                // Doorbells show only the record and notification toggles and never the
                // detection-disabled button, so the PIR flag is not consulted here.
                split_line3.setVisibility(View.GONE);
                split_line4.setVisibility(View.GONE);
                device_icon.setImageResource(R.drawable.vdb_icon_doorbell_pic_small);
                actionDesc.setVisibility(View.VISIBLE);
                actionDesc.setText(R.string.mode_when_motion_tip);
                record_video.setVisibility(View.VISIBLE);
                camera_notification.setVisibility(View.VISIBLE);
                record_video.setSelected(data.isRecordVideo);
                camera_notification.setSelected(data.isPushNotification);
            }
            else if(data.deviceType == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) // light
            {
                device_icon.setImageResource(R.drawable.light_pic);
                // With PIR on, the floodlight reuses the home base toggle, relabeled as a camera
                // alarm, next to the record and notification toggles.
                if(data.isOpenPIR)
                {
                    split_line3.setVisibility(View.GONE);
                    split_line4.setVisibility(View.GONE);
                    actionDesc.setVisibility(View.VISIBLE);
                    actionDesc.setText(R.string.mode_when_motion_tip);
                    record_video.setVisibility(View.VISIBLE);
                    camera_notification.setVisibility(View.VISIBLE);
                    record_video.setSelected(data.isRecordVideo);
                    camera_notification.setSelected(data.isPushNotification);
                    homebase_alarm.setVisibility(View.VISIBLE);
                    homebase_alarm.setSelected(data.isHomebaseAlarm);
                    homebase_alarm.setText(R.string.mode_cam_alarm);
                }else{
                    detection_disable.setVisibility(View.VISIBLE);
                }
                // With the speaker off, the alarm toggle is disabled, its check drawable is
                // removed and speaker_disable is shown. This runs whatever the PIR flag is, so
                // homebase_alarm may be disabled while it is still GONE.
                if(data.isOpenSpeaker)
                {
                    speaker_disable.setVisibility(View.GONE);
                }else {
                    homebase_alarm.setEnabled(false);
                    speaker_disable.setVisibility(View.VISIBLE);
                    homebase_alarm.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.hb_alarm_security_icon), null, null, null);
                }
            }

        }

    }

}
