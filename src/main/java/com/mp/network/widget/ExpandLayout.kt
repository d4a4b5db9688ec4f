/*
 * RelativeLayout that, once laid out, fixes its own height to its first positive measured height,
 * or to 0 when collapsed. Construction marks it expanded, sets a 300 ms duration and posts the
 * sizing step. That step runs later, so it sees a real measurement.
 */
package com.mp.network.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class ExpandLayout(context: Context?, attrs: AttributeSet?, defStyle: Int) :
    RelativeLayout(context, attrs, defStyle) {
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    private var content: View? = null
    private var animationDuration: Long = 0
    private var expanded = false
    private var targetHeight = 0

    init {
        init()
    }

    private fun init() {
        content = this
        expanded = true
        animationDuration = 300
        setViewDimensions()
    }

    private fun setViewDimensions() {
        // measuredHeight is still 0 during construction, so the sizing is posted to run
        // afterwards.
        content!!.post {
            // The first positive height is cached. For example, 240 px stays 240 even if the
            // content grows later, while a 0 result is measured again on the next call.
            if (targetHeight <= 0) {
                targetHeight = content!!.measuredHeight
            }
            setHeight(content, if (expanded) targetHeight else 0)
        }
    }

    companion object {
        /**
         * Throws if the view or its layoutParams is null. requestLayout applies the new height.
         */
        fun setHeight(v: View?, h: Int) {
            val params = v!!.layoutParams
            params.height = h
            v.requestLayout()
        }
    }
}
