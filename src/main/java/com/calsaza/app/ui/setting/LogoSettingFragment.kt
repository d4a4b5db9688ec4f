package com.calsaza.app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.IconPickerAdapter
import app.binding.FragmentLogoBinding
import app.util3.readInt
import app.util3.writeInt
import com.calsaza.app.R
import dagger.hilt.android.AndroidEntryPoint

//更换图标
@AndroidEntryPoint
class LogoSettingFragment : SettingSubFragmentBBase<FragmentLogoBinding>() {
    private val icons = mutableListOf(R.drawable.app, R.drawable.chrome, R.drawable.dzdp, R.drawable.email, R.drawable.tqyb, R.drawable.wzry, R.drawable.xxl)
    private val names = arrayOf(R.string.app_name, R.string.chrome, R.string.dzdp, R.string.email, R.string.tqyb, R.string.wzry, R.string.xxl)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = IconPickerAdapter(icons, names, requireContext().readInt("logo", 0))
        binding.logoList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.logoList.adapter = adapter
        binding.submitButton.setOnClickListener {
            requireContext().writeInt("logo", adapter.selectedPosition)
            parentFragmentManager.popBackStack()
        }
    }
}
