package app.constants

import app.holder.ApplicationHolder

/**
 * 广播权限常量。
 */
object BroadcastPermissions {
    /** 接收广播权限 */
    val receiveBroadcastsPermission: String = "${ApplicationHolder.application.packageName}.permission.RECEIVE_BROADCASTS"
}
