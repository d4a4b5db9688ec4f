/*
 * Has no fields, so only its class tells receivers what happened.
 */
package com.mp.network.ext

import androidx.annotation.Keep

@Keep
class RefreshDownload
