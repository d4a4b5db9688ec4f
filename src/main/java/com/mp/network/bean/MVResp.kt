/*
 * Wraps a list of MVBean that is null unless supplied, so callers must null-check.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class MVResp(val list: List<MVBean>? = null)
