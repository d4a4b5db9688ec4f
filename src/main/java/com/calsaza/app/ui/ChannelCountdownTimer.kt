package com.calsaza.app.ui

import android.os.CountDownTimer
import android.view.View

class ChannelCountdownTimer(private val total: Int, private val skip: Int, private val activity: StartActivity, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Ticks come every 1000 ms, each a little under whole seconds (4985, 3985...), so they are
        // rounded up. With total 5 and skip 2, 5 - 2 = 3, so the button shows when 3 seconds remain.
        if ((millisUntilFinished + 999) / 1000 == (total - skip).toLong()) {
            // Show the skip button once `skip` seconds have passed.
            activity.binding.tvSkip.visibility = View.VISIBLE
        }
    }

    override fun onFinish() {
        // The timer running out leads to the main screen, just like tapping skip.
        activity.openMainActivity()
    }
}
