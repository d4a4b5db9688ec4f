/*
 * Builds the root settings screen from the pref_main XML and wires five of its entries to each
 * open its own sub-settings fragment. Every click handler goes through navigateTo, which swaps the
 * activity's container and records the change on the back stack, so Back returns to this list.
 */
package com.calsaza.app.ui.setting

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.calsaza.app.R

//设置主页
class MainSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        addPreferencesFromResource(R.xml.pref_main)
        // The !! makes a key missing from pref_main throw while the screen is being built, and
        // returning true marks the click as handled.
        findPreference<Preference>("fragment_ui")!!.setOnPreferenceClickListener {
            navigateTo(ThemeSettingFragment())
            true
        }
        findPreference<Preference>("fragment_browser")!!.setOnPreferenceClickListener {
            navigateTo(BrowserSettingFragment())
            true
        }
        findPreference<Preference>("fragment_about")!!.setOnPreferenceClickListener {
            navigateTo(AboutSettingFragment())
            true
        }
        findPreference<Preference>("faq")!!.setOnPreferenceClickListener {
            navigateTo(FaqSettingFragment())
            true
        }

        findPreference<Preference>("logo")!!.setOnPreferenceClickListener {
            navigateTo(LogoSettingFragment())
            true
        }

    }

    /**
     * Needs the fragment to be attached, because requireActivity throws otherwise; the null
     * back-stack name leaves the entry unnamed.
     */
    private fun navigateTo(fragment: Fragment) {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

}
