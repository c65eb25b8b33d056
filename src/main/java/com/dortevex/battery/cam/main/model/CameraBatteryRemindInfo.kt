/*
 * Serializable holder with mutable fields for a reminder's don't-show-again flag, first-today
 * value and type code.
 */
package com.dortevex.battery.cam.main.model

import java.io.Serializable

class CameraBatteryRemindInfo(
        var dontShowAgain: Boolean? = false,
        var firstTimeToday: Long = 0,
        var type: Int = 0
) : Serializable {

    /**
     * The default type of 0 equals TYPE_MORE_PEOPLE, and nothing limits type to these codes.
     */
    companion object {
        const val TYPE_INVALID = -1
        const val TYPE_MORE_PEOPLE = 0
        const val TYPE_FALSE_TRIGGERING = 1
    }
}
