/*
 * Event carrying the URL of a newly detected video item. The url field is mutable.
 */
package com.mp.video.event

import androidx.annotation.Keep

@Keep
data class NewVideoItemDetectedEvent(var url: String)
