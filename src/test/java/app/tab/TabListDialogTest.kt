package app.tab

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.data.dao.TabSettings
import app.tabs.BaseTabAdapter
import app.util3.AppGlobals
import app.util3.dataStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.jingbin.web.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabListDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tabs = TabManager.instance

    @Test
    fun listShowsTabsAndSwitchesClosesReordersClearsAndOpensThem() {
        AppGlobals.context = app
        runBlocking(Dispatchers.IO) { TabSettings.instance.tabDao().deleteAll(); app.dataStore.edit { it.clear() } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var ready = false
        tabs.init(activity) { ready = true }
        await { ready }
        val shot = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565)
        tabs.getTabInfo(0).apply { title = "First"; thumbnail = shot }
        Thread.sleep(2) // a tab's id is the time it was made
        tabs.openNewTab().getTabData().title = "Second"
        Thread.sleep(2)
        tabs.openNewTab().getTabData().apply { title = "Third"; isPinning = true }

        // What the browser does with the dialog's reports.
        val moves = mutableListOf<Pair<Int, Int>>()
        val dialog = TabListDialog(activity)
        dialog.setListener(object : TabListDialog.Callback {
            override fun onTabOpened(no: Int, destroy: Boolean) { tabs.selectTab(no) }
            override fun onTabRemoved(no: Int) = tabs.closeTab(no)
            override fun onTabMoved(positionFrom: Int, positionTo: Int) { moves += positionFrom to positionTo }
            override fun onTabsCleared() = tabs.clearAll()
            override fun onDismissed() { tabs.openNewTab() }
            override fun onTabsChanged() {}
            override fun onTabPinToggled(no: Int) {}
        })
        dialog.toggle()
        await { row(0) != null }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        val touch = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(list.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        fun swipes(pos: Int) = touch.getMovementFlags(list, row(pos)!!) shr 8 and 0xFF

        assertEquals(listOf("First", "Second", "Third"), (0..2).map { row(it)!!.titleText.text.toString() })
        assertEquals(shot, (row(0)!!.thumbnailImage.drawable as BitmapDrawable).bitmap)
        // A pinned tab can be neither closed nor swiped away.
        assertFalse(row(2)!!.closeButton.isEnabled)
        assertEquals(listOf(true, false), listOf(swipes(0) != 0, swipes(2) != 0))

        touch.onMove(list, row(0)!!, row(1)!!)
        assertEquals(listOf(0 to 1), moves)
        dialog.adapter.notifyDataSetChanged()
        await { row(0)?.titleText?.text == "First" }

        row(0)!!.itemView.performClick()
        assertEquals(0, tabs.getCurrentIndex())
        assertFalse(sheet.isShowing)

        dialog.toggle()
        await { row(1) != null }
        touch.onSwiped(row(1)!!, ItemTouchHelper.UP)
        await { row(1)?.titleText?.text == "Third" }
        row(0)!!.closeButton.performClick()
        assertEquals(listOf("Third"), (0 until tabs.count).map { tabs.getTabInfo(it).title })
        assertFalse(touch.isItemViewSwipeEnabled)

        sheet.findViewById<android.view.View>(R.id.newTabButton)!!.performClick()
        assertEquals(listOf(2, 1), listOf(tabs.count, tabs.getCurrentIndex()))

        sheet.findViewById<android.view.View>(R.id.clearAllTab)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, tabs.count)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabs.count)
    }

    private fun row(pos: Int): BaseTabAdapter.TabViewHolder? {
        val sheet = ShadowDialog.getLatestDialog() as? BottomSheetDialog ?: return null
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        return list.findViewHolderForAdapterPosition(pos) as BaseTabAdapter.TabViewHolder?
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
