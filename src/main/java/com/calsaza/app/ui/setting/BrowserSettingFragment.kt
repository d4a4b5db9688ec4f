/*
 * Builds the browser settings screen from its preference XML; with no data store set, values go to
 * the default shared preferences.
 */
package com.calsaza.app.ui.setting

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.calsaza.app.R

//浏览器
class BrowserSettingFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_browser_settings)
    }
}
