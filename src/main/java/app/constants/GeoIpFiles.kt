package app.constants

import app.holder.ApplicationHolder

/**
 * GeoIP 文件名称常量。
 */
object GeoIpFiles {
    /** GeoIP 文件名称 */
    val geoIpFileName: String = "${ApplicationHolder.application.packageName}.GEOIP_FILE_NAME"
}
