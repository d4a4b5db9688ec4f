/*
 * Paging request; defaults give page 1 with 9 items per page.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class ShortReq(val page: Int = 1, val pageSize: Int = 9)
