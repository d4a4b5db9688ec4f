/*
 * Theme page whose preferences keep the night mode as an int in the app's store, not as a string,
 * and apply a new mode at once.
 */
package com.calsaza.app.ui.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import app.util3.readInt
import app.util3.writeInt
import com.calsaza.app.R

//主题
class ThemeSettingFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // theme_mode is an int in the app's store, as the toolbar's theme button keeps it.
        preferenceManager.preferenceDataStore = object : PreferenceDataStore() {
            // Preferences ask for strings, so the stored int is returned as its decimal text; if
            // nothing is saved, the result is MODE_NIGHT_FOLLOW_SYSTEM.
            override fun getString(key: String, defValue: String?) =
                requireContext().readInt(key, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM).toString()

            override fun putString(key: String, value: String?) {
                requireContext().writeInt(key, value!!.toInt())
                AppCompatDelegate.setDefaultNightMode(value.toInt())
            }
        }
        // The data store is set first so the preferences added here read and write through it.
        addPreferencesFromResource(R.xml.pref_ui_settings)
    }
}
