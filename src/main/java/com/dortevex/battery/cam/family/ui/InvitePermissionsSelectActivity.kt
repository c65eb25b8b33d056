/*
 * Lets the user pick guest or advanced permission for an invite. The screen is started for a
 * result with a list of related members. Tapping a card checks its toggle and unchecks the other.
 * The next button forwards the list and the chosen permission to InviteDevicesSelectActivity under
 * CODE_ADD_INVITER. When that screen returns RESULT_OK, this one sets its own result and finishes.
 */
package com.dortevex.battery.cam.family.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.IdRes
import androidx.cardview.widget.CardView

import com.dortevex.battery.cam.CamApplication
import com.dortevex.battery.cam.R
import com.dortevex.battery.cam.base.BasicActivity
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData

import java.util.ArrayList


class InvitePermissionsSelectActivity : BasicActivity() {

    companion object {

        /**
         * These values are what the next button hands on as the chosen permission.
         */
        const val PERMISSION_GUEST = 0
        @JvmField
        var PERMISSION_ADVANCED = 1

        @JvmField
        var CODE_ADD_INVITER = 100

        @JvmField
        var EXTRA_QUERY_RELATED_MEMBER_DATA_LIST = "EXTRA_QUERY_RELATED_MEMBER_DATA_LIST"

        @JvmStatic
        fun start(
                activity: Activity,
                relatedMemberList: ArrayList<QueryRelatedMemberData>,
                requestCode: Int
        ) {
            // The intent is built from the application context but launched from the given
            // activity, so the result comes back to that activity.
            val intent = Intent(CamApplication.context, InvitePermissionsSelectActivity::class.java)

            intent.putParcelableArrayListExtra(EXTRA_QUERY_RELATED_MEMBER_DATA_LIST, relatedMemberList)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_ADD_INVITER && resultCode == Activity.RESULT_OK) {
            // The result code set here is the request code, 100, not RESULT_OK, so callers must
            // check for 100.
            setResult(requestCode)
            finish()
        }
    }

    private fun initListeners() {
        findViewById<ImageButton>(R.id.ivBack)!!.setOnClickListener {
            onBackPressed()
        }

        findViewById<CardView>(R.id.cvGuest)!!.setOnClickListener {
            // it is the tapped card, so its id picks the branch in changeStatus.
            changeStatus(it?.id)
        }

        findViewById<CardView>(R.id.cvAdvanced)!!.setOnClickListener {
            changeStatus(it?.id)
        }

        findViewById<TextView>(R.id.tvNext)!!.setOnClickListener {
            // Only the guest toggle is read. Any state other than guest checked, including neither
            // toggle checked, gives PERMISSION_ADVANCED.
            val permission = if ((findViewById<ToggleButton>(R.id.tbtnGuest))!!.isChecked) {
                PERMISSION_GUEST
            } else {
                PERMISSION_ADVANCED
            }

            // Forwards the same list this screen was started with. CODE_ADD_INVITER lets
            // onActivityResult recognise the reply.
            InviteDevicesSelectActivity.start(this@InvitePermissionsSelectActivity
                    , intent.getParcelableArrayListExtra(EXTRA_QUERY_RELATED_MEMBER_DATA_LIST), permission, CODE_ADD_INVITER)
        }
    }

    private fun changeStatus(@IdRes viewId: Int?) {
        // Branches are chosen by comparing viewId with the cards' ids. A null or unknown id
        // matches neither branch, and both toggles stay as they were.
        when (viewId) {
            (findViewById<CardView>(R.id.cvGuest))!!.id -> {
                (findViewById<ToggleButton>(R.id.tbtnGuest))!!.isChecked = true
                (findViewById<ToggleButton>(R.id.tbtnAdvanced))!!.isChecked = false
            }

            (findViewById<CardView>(R.id.cvAdvanced))!!.id -> {
                (findViewById<ToggleButton>(R.id.tbtnGuest))!!.isChecked = false
                (findViewById<ToggleButton>(R.id.tbtnAdvanced))!!.isChecked = true
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_invite_permissions_select
    }
}
