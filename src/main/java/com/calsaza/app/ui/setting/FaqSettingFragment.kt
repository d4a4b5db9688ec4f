/*
 * Feedback page: the user types text, attaches images from the device, and submits both through
 * SettingVM.sendFeedback with a callback that pops the page. A picked image is copied into the
 * cache dir and compressed, and the compressed file is appended to images. images is the state
 * shared by the picker, the delete buttons and submit; showImages rebuilds the grid from it after
 * every change.
 */
package com.calsaza.app.ui.setting

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.BindingListAdapter
import app.binding.FragmentFaqBinding
import app.binding.ItemUploadImgBinding
import app.util3.compressImage
import com.calsaza.app.R
import java.io.File

//意见反馈
class FaqSettingFragment : SettingPageFragment<FragmentFaqBinding>() {
    private val images = mutableListOf<File>()

    // The chosen image is copied out of its provider, then compressed for the upload.
    private val picker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        // The current millis in the name gives each pick its own cache file.
        val file = File(requireContext().cacheDir, "feedback_${System.currentTimeMillis()}")
        requireContext().contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        compressImage(file.path) {
            images.add(it)
            showImages()
        }
    }

    // The last cell (null) adds an image; the others show one with its delete button.
    private val adapter = object : BindingListAdapter<File?, ItemUploadImgBinding>() {
        override fun createBinding(viewGroup: ViewGroup, viewType: Int) =
            ItemUploadImgBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        override fun bindItem(binding: ItemUploadImgBinding, data: File?, position: Int) {
            binding.deleteButton.visibility = if (data == null) View.GONE else View.VISIBLE
            // Each bind decodes the whole file into a bitmap; the null cell shows the add icon
            // instead.
            if (data == null) binding.imageView.setImageResource(R.drawable.outline_add_24) else binding.imageView.setImageBitmap(BitmapFactory.decodeFile(data.path))
            binding.imageView.setOnClickListener { if (data == null) picker.launch("image/*") }
            binding.deleteButton.setOnClickListener {
                // Removes the first File equal to data, then redraws the grid.
                images.remove(data)
                showImages()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.imageList.adapter = adapter
        showImages()
        binding.submitButton.setOnClickListener {
            viewModel.sendFeedback(binding.editText.text.toString(), images) { parentFragmentManager.popBackStack() }
        }
    }

    private fun showImages() {
        // Builds a new list with null last. For example, two images give three cells, the last
        // being the add cell; with no images only the add cell shows.
        adapter.setItems(images + null)
    }
}
