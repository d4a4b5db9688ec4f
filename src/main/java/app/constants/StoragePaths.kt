package app.constants

import app.identity.AppIdentity

/**
 * 存储名称常量。
 */
object StoragePaths {
    /** 状态存储路径 */
    val statusPath: String = "${AppIdentity.packageName}.status"

    /** 设置存储路径 */
    val settingsPath: String = "${AppIdentity.packageName}.settings"

    /** 文件存储路径 */
    private val filesPath: String = "${AppIdentity.packageName}.files"
}
