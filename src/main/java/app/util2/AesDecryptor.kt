/*
 * Decrypts a Base64 string with AES in CBC mode, using a fixed key and IV, and returns the text.
 * It returns null instead of throwing when anything fails.
 */
package app.util2

import android.util.Base64
import kotlin.text.Charsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {

    fun decrypt(ciphertext: String) : String? {
        try {
            //因为我们使用的是AES/CBC格式，所以需要填入偏移向量
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // The key must be 16, 24 or 32 UTF-8 bytes long; any other length makes init throw,
            // and decrypt then returns null.
            val key = SecretKeySpec("REPLACE_WITH_KEY".toByteArray(Charsets.UTF_8), "AES")
            val iv = IvParameterSpec("1A232567B9A3C3EA".toByteArray(Charsets.UTF_8))
            cipher.init(Cipher.DECRYPT_MODE, key, iv)
            val ciphertextBytes = Base64.decode(ciphertext, Base64.DEFAULT)
            val decryptByte = cipher.doFinal(ciphertextBytes)
            // decodeToString reads the bytes as UTF-8 and replaces malformed sequences instead of
            // failing.
            return decryptByte.decodeToString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
