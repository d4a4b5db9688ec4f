package app.tab

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.util3.Preferences
import com.mp.network.bean.TabIndexData
import tab.ThumbnailManager

/**
 * 管理[ActiveTab]实例：在内存中缓存有限数量的标签，其余标签按需从存储中加载。
 */
class TabManager : LruTabCache.Listener<ActiveTab> {

    companion object {

        /**
         * One shared instance for the whole process; init must run before any storage-backed call.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TabManager()
        }

    }

    private lateinit var activity: Activity
    private lateinit var thumbnailManager: ThumbnailManager
    private lateinit var mTabStorage: TabStorage

    /**
     * 用于管理实时ActiveTab实例的缓存。
     */
    private val tabs = LruTabCache<ActiveTab>(5, this)

    private var currentIndex: Int = -1
    private var currentTabId: Long = 0L

    /** The URL of the page in the current tab, set by the web client as the page loads. */
    val currentUrl = MutableLiveData<String>()

    /**
     * The new tab goes after the last one, for example 3 tabs make the new tab index 3.
     */
    fun openNewTab(): ActiveTab {
        setCurrentIndex(count)
        val tab = createTab()
        currentTabId = tab.getTabId()
        return tab
    }

    /**
     * If the tab at pos is not cached, createTab loads the web view at pos and caches it.
     */
    fun getTabAt(pos: Int): ActiveTab {
        val indexData = mTabStorage[pos]

        val tab: ActiveTab?
        synchronized(tabs) {
            tab = tabs.get(indexData.id)
        }

        return tab ?: createTab(pos)
    }

    /**
     * 获取当前选中的ActiveTab。
     */
    val currentTab: ActiveTab
        get() {

            val tab: ActiveTab?

            synchronized(tabs) {
                tab = tabs.get(currentTabId)
            }

            return tab ?: createTab()

        }

    fun getTabInfo(pos: Int): TabIndexData {
        return mTabStorage[pos]
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun indexOfTab(tabId: Long): Int {
        return mTabStorage.indexOfId(tabId)
    }

    /**
     * The callback can run twice, once from the thumbnail manager and once after storage loads and
     * restores the saved index.
     */
    fun init(activity: Activity, callback: () -> Unit) {
        this.activity = activity
        this.thumbnailManager = ThumbnailManager(activity) {
            callback()
        }
        this.mTabStorage = TabStorage(
            activity, thumbnailManager
        ) {
            val idx = maxOf(Preferences.getInt(activity, "current_tab_index"), 0)
            if (idx >= 0) {
                selectTab(idx)
            }
            callback()
        }
        // Tabs that storage builds by itself are put into the cache, so lookups by id find them.
        mTabStorage.setListener(object : TabListener {
            override fun onTabCreated(tab: ActiveTab) {
                synchronized(tabs) {
                    tabs.put(tab.getTabId(), tab)
                }
            }
        })
    }

    fun createTab(pos: Int = currentIndex): ActiveTab {
        val tab = mTabStorage.getLoadWebView(pos)
        synchronized(tabs) {
            tabs.put(tab.getTabId(), tab)
        }
        return tab
    }

    override fun saveTab(tabData: ActiveTab) {
        mTabStorage.saveIndexData(tabData)
    }

    /**
     * Closing the current tab or one before it moves the index back by one; closing index 0
     * while it is current leaves -1.
     */
    fun closeTab(no: Int) {
        if (no <= currentIndex) {
            setCurrentIndex(currentIndex - 1)
        }

        val indexData = mTabStorage.removeAndDelete(no)

        thumbnailManager.remove(indexData.url)
        synchronized(tabs) {
            tabs.remove(indexData.id)
        }
    }

    fun clearAll() {
        setCurrentIndex(-1)
        currentTabId = 0L

        // This clear is not synchronized on tabs, unlike the other cache access.
        tabs.clear()
        mTabStorage.clear()
    }

    fun togglePin(no: Int) = mTabStorage.togglePin(no)

    /**
     * The tab table keeps no order, so a moved tab keeps its place until the next start.
     */
    fun moveTab(from: Int, to: Int) {
        mTabStorage.move(from, to)
        currentIndex = indexOfTab(currentTabId)
    }

    fun selectTab(i: Int): ActiveTab {
        setCurrentIndex(i)

        var tab: ActiveTab? = null
        if (i >= 0 && i < mTabStorage.count) {
            val indexData = mTabStorage[i]
            synchronized(tabs) {
                tab = tabs.get(indexData.id)
            }
        }

        // An index out of range or an uncached tab falls back to a new one at the index just
        // stored.
        if (tab == null) {
            tab = createTab()
        }

        currentTabId = tab.getTabId()
        return tab
    }

    /**
     * The index is saved to preferences before memory, so it survives a restart and restores it in
     * init.
     */
    fun setCurrentIndex(value: Int) {
        Preferences.putInt(activity, "current_tab_index", value)
        currentIndex = value
    }

    val count: Int
        get() = mTabStorage.count

    fun updateThumbnail() {
        thumbnailManager.takeThumbnailIfNeeded(tabs.get(currentTabId))
    }

}
