/*
 * Guesses a format by substring anywhere in the string, checking m3u8 before mp4.
 */
package app.util3

/**
 * 从 url 中提取扩展名
 */
fun String.extractExtension(): String? {
    return when {
        this.contains("m3u8") -> "m3u8"
        this.contains("mp4") -> "mp4"
        else -> null
    }
}
