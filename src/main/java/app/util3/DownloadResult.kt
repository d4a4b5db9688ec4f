package app.util3

/** 下载结果类，便于调用方拿到 filePath/taskId */
data class DownloadResult(val taskId: Long, val filePath: String, val ext: String)
