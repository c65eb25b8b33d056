/*
 * Shows the choose-location step of the setup flow. Its next button opens MountSensorActivity and
 * passes along the HAS_FINISH flag this screen was started with. Its back icon goes through the
 * normal back handling.
 */
package com.dortevex.battery.cam.binder.ui

import android.content.Context
import android.content.Intent

import butterknife.OnClick

import com.dortevex.battery.cam.R
import com.dortevex.battery.cam.base.BasicActivity

class ChooseLocationActivity : BasicActivity() {

    companion object {

        @JvmField
        var HAS_FINISH = "HAS_FINISH"

        @JvmStatic
        fun start(context: Context, hasFinish: Boolean) {
            val intent = Intent(context, ChooseLocationActivity::class.java)
            intent.putExtra(HAS_FINISH, hasFinish)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_location
    }

    @OnClick(R.id.tv_next)
    fun onNextClick() {
        // If the launching intent has no HAS_FINISH extra, false is passed on.
        MountSensorActivity.start(this, intent.getBooleanExtra(HAS_FINISH, false))
    }

    @OnClick(R.id.iv_back1)
    fun onBackClicked() {
        super.onBackPressed()
    }
}
