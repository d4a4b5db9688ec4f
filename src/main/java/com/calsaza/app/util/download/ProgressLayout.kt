/*
 * Builds a download row in code: the file name, a 0–100 bar with percent text, then toggle,
 * restart and cancel buttons in one line. setInfo stores an Aria entity and refreshes every view
 * from its key, percent and state. The buttons pass that stored entity to the listener given to
 * setBtListener. The toggle chooses between stop and resume from the entity's state at click time,
 * not at bind time.
 */
package com.calsaza.app.util.download

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.inf.IEntity
import java.io.File

/**
 * One download row: the file name and its progress, a button that stops a running task or resumes
 * one that is not finished, and the restart and cancel buttons.
 */
class ProgressLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Each callback gets the clicked button and the entity last passed to setInfo, which may be
     * null.
     */
    interface ProgressListener {
        fun onRestart(v: View?, entity: AbsEntity?)
        fun onStop(v: View?, entity: AbsEntity?)
        fun onResume(v: View?, entity: AbsEntity?)
        fun onCancel(v: View?, entity: AbsEntity?)
    }

    private val name = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val percent = TextView(context)
    private val toggle = Button(context)
    private val restart = Button(context).apply { text = "重新下载" }
    private val cancel = Button(context).apply { text = "取消" }
    private var entity: AbsEntity? = null
    private var listener: ProgressListener? = null

    init {
        orientation = VERTICAL
        addView(name)
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(LinearLayout(context).apply {
            // Width 0 with weight 1 gives the percent text all the space the buttons leave.
            addView(percent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(toggle)
            addView(restart)
            addView(cancel)
        })
        toggle.setOnClickListener { v -> if (isRunning()) listener?.onStop(v, entity) else listener?.onResume(v, entity) }
        restart.setOnClickListener { v -> listener?.onRestart(v, entity) }
        cancel.setOnClickListener { v -> listener?.onCancel(v, entity) }
    }

    /**
     * A null entity has a null state, which no IntRange contains, so it counts as not running.
     */
    private fun isRunning() = entity?.state in IEntity.STATE_WAIT..IEntity.STATE_POST_PRE

    fun setInfo(entity: AbsEntity?) {
        this.entity = entity
        name.text = entity?.key?.let { File(it).name }
        progress.progress = entity?.percent ?: 0
        // For example, percent 42 sets the bar to 42 of 100 and the text to "42%"; a null entity
        // shows 0%.
        percent.text = "${entity?.percent ?: 0}%"
        toggle.text = if (isRunning()) "暂停" else "继续"
        // A finished task hides the toggle, while restart and cancel stay visible.
        toggle.visibility = if (entity?.state == IEntity.STATE_COMPLETE) GONE else VISIBLE
    }

    fun setBtListener(listener: ProgressListener?) {
        this.listener = listener
    }
}
