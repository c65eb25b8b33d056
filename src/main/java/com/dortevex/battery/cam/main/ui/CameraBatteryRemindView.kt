/*
 * Shows a dismissable camera battery reminder banner and records how the user closed it. The init
 * block inflates the layout, binds the text views and gives both buttons handlers that only hide
 * the view. setData then picks one of two reminder kinds by type, fills the texts and points the
 * learn-more link at either a how-to-plug dialog or the motion detection settings. It also
 * replaces both button handlers, so each one stores a CameraBatteryRemindInfo keyed by the device
 * serial, hides the view and notifies the listener.
 */
package com.dortevex.battery.cam.main.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dortevex.battery.cam.R
import com.dortevex.battery.cam.binder.model.QueryDeviceData
import com.dortevex.battery.cam.common.Constants
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity
import com.dortevex.cambase.storage.Storage
import android.widget.TextView

class CameraBatteryRemindView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Optional; when null, dismissing still hides the view and stores the record, but nobody is
     * notified.
     */
    var onRemindDismissListener: OnRemindDismissListener? = null
    private val tvPIRRemindTitle: TextView
    private val tvPIRRemindContent: TextView
    private val tvPIRRemindLearnMore: TextView
    private val tvDontShowAgain: TextView
    private val tvOkThanks: TextView

    init {
        inflate(context, R.layout.view_camera_batter_remind, this)
        tvPIRRemindTitle = requireViewById(R.id.tvPIRRemindTitle)
        tvPIRRemindContent = requireViewById(R.id.tvPIRRemindContent)
        tvPIRRemindLearnMore = requireViewById(R.id.tvPIRRemindLearnMore)
        tvDontShowAgain = requireViewById(R.id.tvDontShowAgain)
        tvOkThanks = requireViewById(R.id.tvOkThanks)

        // Assignment replaces the paint's other flags, so underline is the only flag left set.
        tvPIRRemindLearnMore.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Fallback handlers used until setData runs: they hide the view, store nothing and skip
        // the listener.
        tvDontShowAgain.setOnClickListener {
            visibility = View.GONE
        }
        tvOkThanks.setOnClickListener {
            visibility = View.GONE
        }
    }

    /**
     * A type matching neither constant leaves texts and handlers unchanged. Calling it again
     * replaces the earlier click handlers.
     */
    fun setData(type: Int, queryDeviceData: QueryDeviceData) {
        when (type) {
            // 检查cam是否插入USB线
            CameraBatteryRemindInfo.TYPE_MORE_PEOPLE -> {
                tvPIRRemindTitle.text = resources.getString(R.string.devices_plug_usb_cable)
                tvPIRRemindContent.text = resources.getString(R.string.devices_plug_usb_cable_content)
                tvPIRRemindLearnMore.text = resources.getString(R.string.devices_learn_how_to_plug)
                tvPIRRemindLearnMore.setOnClickListener {
                    HowToPlugDialog(context).show()
                }
                tvDontShowAgain.setOnClickListener {
                    // The first argument is true here and false for the OK button, so the record
                    // tells a permanent opt-out apart from a plain acknowledgment. The current
                    // time and type are saved with it.
                    val cameraBatteryRemindInfo = CameraBatteryRemindInfo(true, System.currentTimeMillis(), type)
                    Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, queryDeviceData.device_sn, cameraBatteryRemindInfo)
                    visibility = View.GONE
                    // The view is hidden before the callback, so the listener already sees it as
                    // GONE.
                    onRemindDismissListener?.onRemindDismiss()
                }
                tvOkThanks.setOnClickListener {
                    val cameraBatteryRemindInfo = CameraBatteryRemindInfo(false, System.currentTimeMillis(), type)
                    Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, queryDeviceData.device_sn, cameraBatteryRemindInfo)
                    visibility = View.GONE
                    onRemindDismissListener?.onRemindDismiss()
                }
            }
            // 检查 PIR 作为触发器的运动侦测灵敏度
            CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING -> {
                tvPIRRemindTitle.text = resources.getString(R.string.devices_camera_battery_drains_fast)
                tvPIRRemindContent.text = resources.getString(R.string.devices_camera_battery_drains_fast_content)
                tvPIRRemindLearnMore.text = resources.getString(R.string.devices_set_detection_sensitivity)
                tvPIRRemindLearnMore.setOnClickListener {
                    // Opens the motion detection settings for this camera's serial number.
                    MotionDetectionSettingActivity.start(context, queryDeviceData.device_sn)
                }
                tvDontShowAgain.setOnClickListener {
                    val cameraBatteryRemindInfo = CameraBatteryRemindInfo(true, System.currentTimeMillis(), type)
                    Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, queryDeviceData.device_sn, cameraBatteryRemindInfo)
                    visibility = View.GONE
                    onRemindDismissListener?.onRemindDismiss()
                }
                tvOkThanks.setOnClickListener {
                    val cameraBatteryRemindInfo = CameraBatteryRemindInfo(false, System.currentTimeMillis(), type)
                    Storage.put(Constants.SCHEMA_CAM_BATTERY_REMIND, queryDeviceData.device_sn, cameraBatteryRemindInfo)
                    visibility = View.GONE
                    onRemindDismissListener?.onRemindDismiss()
                }
            }
        }
    }

    /**
     * Called only by the handlers set in setData, never by the fallback handlers from init.
     */
    interface OnRemindDismissListener {
        fun onRemindDismiss()
    }
}
