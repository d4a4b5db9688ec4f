package app.constants

import app.identity.AppIdentity

/**
 * GeoIP 文件名称常量。
 */
object GeoIpFiles {
    /** GeoIP 文件名称 */
    val geoIpFileName: String = "${AppIdentity.packageName}.GEOIP_FILE_NAME"
}
