/*
 * Draws a filled circle tinted by Remote.broadcasts.clashRunning, with the used time as
 * hours:minutes:seconds and the traffic text below it. Each setter stores its value and
 * invalidates; the running colour is read only in onDraw.
 */
package com.mp.clash

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import client.Remote

/**
 * The VPN screen's connect button: a circle, in dotColor while the VPN runs and grey while it is
 * off, with the time used (seconds counted by VpnTimer) and the traffic text inside.
 */
class CircleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val dotColor: Int
    private val dotRadius: Float

    var trafficText = ""
        private set
    var usedSeconds = 0
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        // Attributes left unset fall back to a fixed green and 4dp.
        dotColor = a.getColor(R.styleable.CircleView_dotColor, Color.rgb(0x2E, 0x7D, 0x32))
        dotRadius = a.getDimension(R.styleable.CircleView_dotRadius, 4 * resources.displayMetrics.density)
        a.recycle()
    }

    fun setTrafficText(text: String) {
        trafficText = text
        invalidate()
    }

    fun setUsedSeconds(seconds: Int) {
        usedSeconds = seconds
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        paint.color = if (Remote.broadcasts.clashRunning) dotColor else Color.GRAY
        // The radius is the smaller half-size minus dotRadius. For example, 200×300 px with an 8
        // px dotRadius gives min(100, 150) − 8 = 92.
        canvas.drawCircle(cx, cy, minOf(cx, cy) - dotRadius, paint)
        paint.color = Color.WHITE
        paint.textSize = minOf(cx, cy) / 4
        val s = usedSeconds
        // For example, 3725 s gives 01:02:05; hours are not wrapped, so 360000 s shows 100:00:00.
        canvas.drawText("%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60), cx, cy, paint)
        paint.textSize /= 2
        // The traffic text is half the time's size, with its baseline two of its text sizes below
        // the centre.
        canvas.drawText(trafficText, cx, cy + paint.textSize * 2, paint)
    }
}
