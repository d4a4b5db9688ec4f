/*
 * Shows a BookmarkFragment inside the setting binding's root view.
 */
package jp.syvozo.bookmark.view

import android.os.Bundle
import app.binding.ActivitySettingBinding

/** The bookmark screen: holds the bookmark list. */
class BookmarkActivity : Hilt_BookmarkActivity<ActivitySettingBinding>() {
    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivitySettingBinding.() -> Unit)? = {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(root.id, BookmarkFragment()).commit()
        }
    }
}
