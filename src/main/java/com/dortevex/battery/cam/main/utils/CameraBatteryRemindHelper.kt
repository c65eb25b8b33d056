package com.dortevex.battery.cam.main.utils

import com.dortevex.battery.cam.binder.model.QueryDeviceData
import com.dortevex.battery.cam.common.Constants
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo
import com.dortevex.cambase.storage.Storage
import java.util.Calendar

/**
 * PIR triggers in a day from which a camera's battery is taken to drain fast.
 */
const val MANY_PIR_TRIGGERS = 100

/**
 * Which battery reminder a camera needs, from its PIR counts and the dismissal stored under its
 * serial: TYPE_INVALID when it triggers rarely, when the user chose "don't show again" or dismissed
 * it today; TYPE_FALSE_TRIGGERING when most triggers recorded nothing, else TYPE_MORE_PEOPLE.
 */
fun getRemindType(deviceData: QueryDeviceData): Int {
    val info: CameraBatteryRemindInfo? = Storage.get(Constants.SCHEMA_CAM_BATTERY_REMIND, deviceData.device_sn, null as CameraBatteryRemindInfo?)
    if (info != null && (info.dontShowAgain == true || isToday(info.firstTimeToday))) {
        return CameraBatteryRemindInfo.TYPE_INVALID
    }
    if (deviceData.pir_total < MANY_PIR_TRIGGERS) {
        return CameraBatteryRemindInfo.TYPE_INVALID
    }
    return if (deviceData.pir_none * 2 > deviceData.pir_total) CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING
    else CameraBatteryRemindInfo.TYPE_MORE_PEOPLE
}

private fun isToday(time: Long): Boolean {
    val then = Calendar.getInstance().apply { timeInMillis = time }
    val now = Calendar.getInstance()
    return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}
