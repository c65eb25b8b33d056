/*
 * Serializable holder of a failed-attempt count and a lockout start time in epoch milliseconds.
 */
package com.dortevex.battery.cam.account.model

import java.io.Serializable

class PasswordError: Serializable{
    var forbidTime: Long = 0L
    var errorCount: Int = 0
}
