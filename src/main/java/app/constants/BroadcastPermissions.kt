package app.constants

import app.identity.AppIdentity

/**
 * 广播权限常量。
 */
object BroadcastPermissions {
    /** 接收广播权限 */
    val receiveBroadcastsPermission: String = "${AppIdentity.packageName}.permission.RECEIVE_BROADCASTS"
}
