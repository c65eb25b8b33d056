/*
 * Tracks failed password attempts per email in Storage under one shared key and derives a
 * five-minute lockout from them. incCount records a failure and stamps the lock start on the fifth
 * one. getEscapeTime reports the remaining minutes and resets the record once the lock has lapsed,
 * while clearErrorCount wipes the record.
 */
package com.dortevex.battery.cam.account.utils

import android.text.TextUtils
import com.dortevex.battery.cam.account.model.PasswordError
import com.dortevex.cambase.storage.Storage

/**
 * Returns the new count, or 0 for a null or empty email without touching storage; the count keeps
 * rising past 5, but forbidTime is stamped only when it reaches exactly 5.
 */
fun incCount(email: String?) : Int {
    var count = 0
    if ( !TextUtils.isEmpty(email)) {
        val errInfo = Storage.get("EufySecurity.PasswordError", email, PasswordError()) as PasswordError
        errInfo.errorCount++
        if (errInfo.errorCount == 5) {
            errInfo.forbidTime = System.currentTimeMillis()
        }
        Storage.put("EufySecurity.PasswordError", email, errInfo)

        count = errInfo.errorCount

    }
    return count
}

fun getErrorCount(email: String?) : Int {
    var count = 0
    if ( !TextUtils.isEmpty(email)) {
        val errInfo = Storage.get("EufySecurity.PasswordError", email, PasswordError()) as PasswordError
        count =  errInfo.errorCount
    }
    return count
}

fun clearErrorCount(email: String?) {
    if ( !TextUtils.isEmpty(email)) {
        val errInfo = Storage.get("EufySecurity.PasswordError", email, PasswordError()) as PasswordError
        errInfo.errorCount = 0
        errInfo.forbidTime = 0
        Storage.put("EufySecurity.PasswordError", email, errInfo)
    }
}

fun getEscapeTime(email: String?) : Int {
    var min: Int = -1
    if ( !TextUtils.isEmpty(email)) {
        val errInfo = Storage.get("EufySecurity.PasswordError", email, PasswordError()) as PasswordError

        if (errInfo.errorCount < 5) {
            return -1
        }
        val time: Long = System.currentTimeMillis() - errInfo.forbidTime
        // Lock expired (or clock went backwards): reset the counter
        if (0L > time || time >= 5L * 60L * 1000L ) {
            errInfo.errorCount = 0
            errInfo.forbidTime = 0
            Storage.put("EufySecurity.PasswordError", email, errInfo)
            return min
        }
        // Remaining lock time in whole minutes, rounded up
        min = Math.ceil((5L * 60L * 1000L - time).toDouble() / (60L * 1000L)).toInt()
    }
    return min
}
