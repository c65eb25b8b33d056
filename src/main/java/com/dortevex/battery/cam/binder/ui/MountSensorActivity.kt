/*
 * Shows the sensor-mounting step that follows ChooseLocationActivity. It receives a HAS_FINISH
 * flag through its intent. Its finish button opens CamMainActivity on the camera tab, and its back
 * icon uses the normal back handling.
 */
package com.dortevex.battery.cam.binder.ui

import android.content.Context
import android.content.Intent

import butterknife.OnClick

import com.dortevex.battery.cam.R
import com.dortevex.battery.cam.base.BasicActivity
import com.dortevex.battery.cam.main.CamMainActivity

class MountSensorActivity : BasicActivity() {
    companion object {

        @JvmField
        var HAS_FINISH = "HAS_FINISH"

        @JvmStatic
        fun start(context: Context, hasFinish: Boolean) {
            val intent = Intent(context, MountSensorActivity::class.java)
            intent.putExtra(HAS_FINISH, hasFinish)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_mount_sensor
    }

    @OnClick(R.id.tvFinish)
    fun onNextClick() {
        // Opens the main screen on its camera tab; this activity is not finished here.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA)
    }


    @OnClick(R.id.iv_back)
    fun onBackClicked() {
        super.onBackPressed()
    }
}
