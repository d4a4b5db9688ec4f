/*
 * Lets the user pick the launcher icon from seven drawables shown in a four-column grid. The
 * chosen index is saved under "logo" and read back as the starting selection. On submit, each
 * drawable's launcher alias is switched on or off so only the chosen one stays enabled, then the
 * page closes.
 */
package com.calsaza.app.ui.setting

import android.content.ComponentName
import android.content.pm.PackageManager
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
class LogoSettingFragment : Hilt_LogoSettingFragment<FragmentLogoBinding>() {
    /**
     * icons and names are parallel lists: index i in one matches index i in the other, and the
     * saved "logo" value is an index into both.
     */
    private val icons = mutableListOf(R.drawable.app, R.drawable.chrome, R.drawable.dzdp, R.drawable.email, R.drawable.tqyb, R.drawable.wzry, R.drawable.xxl)
    private val names = arrayOf(R.string.app_name, R.string.chrome, R.string.dzdp, R.string.email, R.string.tqyb, R.string.wzry, R.string.xxl)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With nothing saved, position 0 (the first drawable) starts selected.
        val adapter = IconPickerAdapter(icons, names, requireContext().readInt("logo", 0))
        binding.logoList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.logoList.adapter = adapter
        binding.submitButton.setOnClickListener {
            requireContext().writeInt("logo", adapter.selectedPosition)
            // The manifest has one launcher alias per logo, named after its drawable: the picked
            // one shows in the launcher, the others go.
            icons.forEachIndexed { position, icon ->
                val alias = ComponentName(requireContext(), requireContext().packageName + "." + resources.getResourceEntryName(icon))
                // For example, selectedPosition 2 enables the third drawable's alias and disables
                // the other six.
                val state = if (position == adapter.selectedPosition) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                // DONT_KILL_APP keeps the process running while the alias states change.
                requireContext().packageManager.setComponentEnabledSetting(alias, state, PackageManager.DONT_KILL_APP)
            }
            parentFragmentManager.popBackStack()
        }
    }
}
