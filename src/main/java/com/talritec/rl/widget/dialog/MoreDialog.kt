/*
 * A dialog tied to its owner activity whose three buttons each send a fixed value to the
 * registered listener and then close it; with no listener set, a click only closes the dialog.
 */
package com.talritec.rl.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.talritec.rl.R

/** Offers three scroll speeds and reports the chosen one as 0 (slow), 50 or 100 (fast). */
class MoreDialog(context: Context, activity: Activity) : Dialog(context) {

    interface OnSpeedSelectListener {
        fun onSpeedSelected(value: Int)
    }

    private var listener: OnSpeedSelectListener? = null

    init {
        setOwnerActivity(activity)
    }

    fun setOnSpeedSelectListener(listener: OnSpeedSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more)
        // Clicks are wired in onCreate, so the buttons work only once the dialog has been shown.
        mapOf(R.id.speedSlow to 0, R.id.speedMedium to 50, R.id.speedFast to 100).forEach { (id, value) ->
            findViewById<View>(id).setOnClickListener {
                listener?.onSpeedSelected(value)
                dismiss()
            }
        }
    }
}
