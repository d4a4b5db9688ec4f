/*
 * Adds a BrowserHistoryFragment into the setting binding's root view.
 */
package jp.syvozo.history.presenter

import android.os.Bundle
import app.binding.ActivitySettingBinding
import com.mp.network.base.BaseActivity

/** The history screen: holds the list of visited pages. */
class BrowserHistoryActivity : BaseActivity<ActivitySettingBinding>() {
    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivitySettingBinding.() -> Unit)? = {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(root.id, BrowserHistoryFragment()).commit()
        }
    }
}
