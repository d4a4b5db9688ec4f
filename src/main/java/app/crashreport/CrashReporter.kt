package app.crashreport

/**
 * 会话订阅接口
 * 接收会话详情，并提供启用状态和自身类型
 */
interface CrashReporter {
    /**
     * 接收会话详情
     */
    fun recordSession(sessionDetails: SessionDetails)
    
    /**
     * 是否启用
     * @return 返回是否启用
     */
    fun isEnabled(): Boolean

    /**
     * 获取类型
     * @return 返回类型
     */
    fun getReporterType(): ReporterType

    /**
     * 类型枚举
     */
    enum class ReporterType {
        /**
         * Each reporter reports one of these from getReporterType, and an exhaustive when over
         * this enum must handle any value added here.
         */
        CRASHLYTICS,

        PERFORMANCE,

        MATT_SAYS_HI
    }

    /**
     * 会话详情
     */
    data class SessionDetails(
        val sessionId: String
    )
}
