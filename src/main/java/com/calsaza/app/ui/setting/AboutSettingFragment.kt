package com.calsaza.app.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import app.util3.getAppVersionName
import com.calsaza.app.R
import com.calsaza.app.upgrade.UpdateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

//关于
@AndroidEntryPoint
class AboutSettingFragment : Hilt_AboutSettingFragment() {
    @Inject
    lateinit var updateManager: UpdateManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_about)
        // The !! needs a preference keyed "version" in pref_about; without one, this throws when
        // the page is created.
        findPreference<Preference>("version")!!.apply {
            summary = requireContext().getAppVersionName()
            // Asked from here, the check also says when there is no newer version or it failed.
            setOnPreferenceClickListener {
                updateManager.checkVersion(requireActivity(), true)
                // True marks the click as handled.
                true
            }
        }
    }
}
