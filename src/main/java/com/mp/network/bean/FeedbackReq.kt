/*
 * Feedback body whose defaults read AppGlobals.context when the object is built, so that context
 * must already be set.
 */
package com.mp.network.bean

import androidx.annotation.Keep
import app.util3.AppGlobals
import app.util3.getAppVersionName

@Keep
data class FeedbackReq(
    val feedback_text: String? = null,
    val os_version: String = AppGlobals.context.getAppVersionName(),
    val code: String = "asdf"
)
