package app.constants

import app.holder.ApplicationHolder

/**
 * 存储名称常量。
 */
object StoragePaths {
    /** 状态存储路径 */
    val statusPath: String = "${ApplicationHolder.application.packageName}.status"

    /** 设置存储路径 */
    val settingsPath: String = "${ApplicationHolder.application.packageName}.settings"

    /** 文件存储路径 */
    private val filesPath: String = "${ApplicationHolder.application.packageName}.files"
}
