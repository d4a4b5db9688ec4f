/*
 * Relays each Aria download callback for a DownloadActivity to the matching handler on that
 * activity. setListener must run before any callback, because obj is lateinit and reading it
 * earlier throws.
 */
package com.calsaza.app.ui

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Forwards Aria download callbacks to the matching DownloadActivity handlers
class `DownloadActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: DownloadActivity
    override fun setListener(obj: Any?) {
        // The cast throws for null or for any object that is not a DownloadActivity.
        this.obj = obj as DownloadActivity
    }

    override fun onPre(task: DownloadTask) {
        obj.onPre(task)
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj.onTaskCancelled(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.onTaskCompleted(task)
    }

    /**
     * The exception is dropped, and only the task reaches the activity.
     */
    override fun onTaskFail(task: DownloadTask, e: java.lang.Exception?) {
        obj.onTaskFailed(task)
    }

    override fun onTaskResume(task: DownloadTask) {
        obj.onTaskResumed(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.onTaskStarted(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.onTaskRunningNotify(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.onTaskStopped(task)
    }

    override fun onWait(task: DownloadTask) {
        obj.onTaskWait(task)
    }
}
