/*
 * Shows a centered dialog in the CustomDialog style with the motion-test help layout. The close
 * icon dismisses it. The window is sized each time the dialog is shown.
 */
package com.dortevex.battery.cam.camera.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import com.dortevex.battery.cam.R

class HowTestMotionDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_how_test_motion_layout)
        val dismissBtn = findViewById<ImageView>(R.id.ivDismissDialog)
        // findViewById returns null if the layout has no such id; the safe call then skips the
        // listener, and the dialog can only be closed by other means.
        dismissBtn?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Window attributes are set after super.show(), so the dialog spans the full width and its
     * height follows its content.
     */
    override fun show() {
        super.show()
        val window = this.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }
}
