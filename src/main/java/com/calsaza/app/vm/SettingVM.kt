/*
 * Builds a multipart feedback upload and sends it through launchRequest in the view model's scope;
 * the callback runs only on success.
 */
package com.calsaza.app.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.launchRequest
import com.mp.network.bean.FeedbackReq
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SettingVM : ViewModel() {
    fun sendFeedback(content: String?, files: List<File>, callback: () -> Unit) {
        val fileList = mutableListOf<MultipartBody.Part>()
        files.forEach {
            val mediaType = "image/*".toMediaType()
            val requestBody = it.asRequestBody(mediaType)
            val part = MultipartBody.Part.createFormData("files", it.name, requestBody)
            fileList.add(part)
        }
        viewModelScope.launchRequest(
            request = { submitFeedback(FeedbackReq(content), fileList) },
            requestCallback = { onSuccess = { callback() } }
        )
    }
}
