/*
 * Drives the home screen's search bar, engine picker, theme toggle, share button and VPN button,
 * passing events on to a MainViewModel and an optional SearchListener. All wiring happens in init.
 * After that, the app bar's scroll offset sets the expanded flag, and that flag decides whether
 * the input can be edited and how the engine popup is placed. An engine choice goes from the popup
 * into viewModel.searchEngineIndex, and a property callback then saves it and updates the icon.
 * Remote broadcasts about the service switch the VPN button's drawable and ask the view model to
 * start.
 */
package app.ui.search

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.Observable
import com.google.android.material.appbar.AppBarLayout
import com.calsaza.app.R
import com.calsaza.app.ui.MainActivity
import com.calsaza.app.vm.MainViewModel
import com.mp.clash.ClashModule
import com.mp.clash.remote.Broadcasts
import app.adapter.OnItemClickListener
import app.binding.ActivityMainBinding
import client.Remote
import app.model.SearchEngine
import engine.SearchEngineRegistry
import app.util3.Preferences
import app.util3.shareApp
import app.util3.dpToPx
import kotlin.math.abs

/**
 * 首页搜索控制器
 * 管理首页搜索相关的 UI 和逻辑
 *
 * 用途：
 * - 搜索栏交互
 * - 搜索引擎选择
 * - VPN 控制
 * - 主题切换
 */
class HomeSearchController(
    val activity: MainActivity,
    val viewModel: MainViewModel,
    val binding: ActivityMainBinding
) : Broadcasts.Observer {

    /**
     * 搜索事件监听器
     */
    interface SearchListener {
        fun onSearchStarted()
        fun onSearchEnded()
        /**
         * The only call in this class passes mode 0.
         */
        fun onSearchSubmit(mode: Int, query: String)
        fun onQueryChanged()
        fun onQueryEmpty()
        fun onSearchCleared()
        fun onNavigateBack()
    }

    /**
     * Every call goes through a safe call, so events that arrive while no listener is set are
     * lost.
     */
    var listener: SearchListener? = null

    /**
     * Built on the first engine click and reused after that.
     */
    private var enginePopup: EnginePopup? = null
    /**
     * Set to true only when the bar is fully collapsed and to false at partial offsets. When the
     * bar is fully expanded, the flag is left unchanged.
     */
    private var expanded = false
    private var isShowTitle = false
    /**
     * Holds the drawable started in onStarted so that stopVpnAnimation can stop it later.
     */
    private var vpnAnimation: AnimationDrawable? = null

    init {
        Remote.broadcasts.addObserver(this)

        // 搜索引擎切换监听
        viewModel.searchEngineIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The index is stored before the icon lookup, and that lookup needs searchEngineIndex to be
                // a valid index into engines.
                Preferences.put(activity, "search_engine", viewModel.searchEngineIndex.get())
                binding.ivSearch.setImageResource(SearchEngineRegistry.engines[viewModel.searchEngineIndex.get()].iconRes)
                // Any selected position is cleared whenever the engine changes.
                viewModel.setSelectedPosition(-1)
            }
        })

        // 点击事件绑定
        binding.theme.setOnClickListener { onThemeClick(it) }
        binding.scanner.setOnClickListener { onNavigateClick(it) }
        binding.homeShare.setOnClickListener { onMenuClick(it) }
        // 设置 VPN 按钮状态
        if (Remote.broadcasts.clashRunning) {
            // This initial drawable reflects clashRunning at the moment of construction. Later
            // changes arrive through onStarted and onStopped.
            binding.vpn.setBackgroundResource(R.drawable.vpn_4)
        } else {
            binding.vpn.setBackgroundResource(R.drawable.vpn_anim)
        }
        binding.vpnContainer.setOnClickListener { onVpnClick(it) }
        binding.ivSearch.setOnClickListener { onEngineClick(it) }

        // Converted once here and captured by the offset listener, so the conversion is not
        // repeated on every scroll.
        val padding16 = activity.dpToPx(16)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout: AppBarLayout, verticalOffset: Int ->
            onAppBarOffset(padding16, layout, verticalOffset)
        })

        binding.searchInput.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
        binding.searchInput.setOnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }
        binding.searchInput.setOnClickListener { onSearchClick(it) }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Tabs 1 and 2 both report empty or changed queries. Suggestions are refreshed
                // only on tab 1, checked after the report has switched the tab.
                if (viewModel.selectedTab.value == 2 || viewModel.selectedTab.value == 1) {
                    if (binding.searchInput.text.isNullOrBlank()) {
                        listener?.onQueryEmpty()
                    } else {
                        listener?.onQueryChanged()
                    }
                }
                if (viewModel.selectedTab.value == 1) {
                    // The raw text, blank included, is passed on as the suggestion query.
                    viewModel.updateSuggest(binding.searchInput.text.toString())
                }
            }
        })

        binding.inputClear.setOnClickListener { onClearTextClick(it) }
        binding.toolbarMore.setOnClickListener { ignoreClick(it) }
    }

    /**
     * 忽略点击事件
     */
    private fun ignoreClick(view: View) {

    }

    /**
     * 菜单点击事件
     */
    private fun onMenuClick(view: View) {
        activity.shareApp()
    }

    /**
     * VPN 按钮点击事件
     */
    private fun onVpnClick(view: View) {
        ClashModule.instance.toggleVpn()
    }

    /**
     * 搜索引擎选择点击事件
     */
    private fun onEngineClick(view: View) {
        // The popup is created once and reused. Its listener sets searchEngineIndex, which triggers the
        // callback registered in init.
        if (enginePopup == null) {
            // Grid positions follow the order of engines, which is why the callback in init can
            // use the position as an index to look up the icon.
            enginePopup = EnginePopup(activity, SearchEngineRegistry.engines)
            enginePopup!!.selectListener = object : OnItemClickListener<SearchEngine> {
                override fun onItemClick(pos: Int, engine: SearchEngine) {
                    viewModel.setSelectedPosition(-1)
                    viewModel.searchEngineIndex.set(pos)
                    enginePopup?.dismiss()
                }
            }
        }

        if (enginePopup!!.isShowing) {
            enginePopup!!.dismiss()
        } else {
            // The expanded flag tells the popup whether the toolbar is at the top.
            enginePopup!!.showAt(binding.toolbar, expanded)
        }
    }

    /**
     * AppBar 偏移监听 - 动画效果
     */
    private fun onAppBarOffset(padding16: Int, appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset runs from 0 down to minus totalScrollRange, which makes alpha the collapsed
        // fraction. For example, an offset of -120 with a range of 240 gives 0.5.
        val alpha: Float = abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
        // The padding shrinks linearly with alpha. With padding16 at 48 px, alpha 0.5 gives 24 px
        // and alpha 1 gives 0.
        val padding = (padding16 - padding16 * alpha).toInt()
        binding.toolbar.setPadding(padding, 0, padding, 0)

        // Float equality means these branches run only at the exact ends of the range. Every
        // offset in between goes to the else branch.
        if (alpha == 1f) {
            expanded = true
            binding.bgSearch.setBackgroundResource(R.drawable.rect_home_search)

            // Once the field is focusable in touch mode and not clickable, a tap gives it focus,
            // which runs handleFocusGained, instead of calling onSearchClick.
            binding.searchInput.setFocusableInTouchMode(true)
            binding.searchInput.isClickable = false
        } else if (alpha == 0f) {
            // When the bar is fully expanded, search ends, and it is cleared too unless tab 0 is
            // selected.
            listener?.onSearchEnded()

            if (viewModel.selectedTab.value != 0) {
                listener?.onSearchCleared()
            }
        } else {
            expanded = false
            binding.bgSearch.setBackgroundResource(R.drawable.corner_home_search)

            // Clearing focus makes onFocusChange schedule the delayed keyboard hide. Once the
            // field is clickable again, taps go to onSearchClick.
            binding.searchInput.clearFocus()
            binding.searchInput.isFocusableInTouchMode = false
            binding.searchInput.isClickable = true
        }
    }

    /**
     * 编辑器动作监听
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME Go action or an Enter key event counts as a submit. Anything else returns
        // false so the default handling runs.
        if (actionId != EditorInfo.IME_ACTION_GO && (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER)) {
            return false
        }
        // The text is submitted as it stands, even when empty.
        listener?.onSearchSubmit(0, binding.searchInput.text.toString())
        return true
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        val manager: InputMethodManager?
        manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (manager!!.isActive()) {
            // The root view's window token is used, so any focused view in that window loses the
            // keyboard.
            manager.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 显示键盘
     */
    private fun showKeyboard() {
        // Focus is requested first so that the field showSoftInput targets is the focused one.
        binding.searchInput.requestFocus()
        val manager =
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
        manager.showSoftInput(binding.searchInput, 0)
    }

    /**
     * 停止 VPN 动画
     */
    private fun stopVpnAnimation() {
        if (vpnAnimation != null) {
            vpnAnimation!!.stop()
        }
        // The static vpn_4 drawable replaces the animation frame that was showing when it stopped.
        binding.vpn.setBackgroundResource(R.drawable.vpn_4)
    }

    /**
     * 处理输入框获得焦点后的逻辑
     */
    private fun handleFocusGained() {
        // Nothing happens unless the bar is collapsed and the field still has focus.
        if (expanded && binding.searchInput.hasFocus()) {
            if (viewModel.selectedTab.value == 3) {
                viewModel.selectedTab.value = 1
                listener?.onSearchStarted()
                // After 300 ms the whole text is selected, so the first keystroke replaces it.
                binding.root.postDelayed({ selectAllText() }, 300)
            }

            if (binding.searchInput.text.isNullOrBlank()) {
                listener?.onQueryEmpty()
            } else {
                listener?.onQueryChanged()
            }
            binding.toolbarMore.setVisibility(View.GONE)
        }
    }

    /**
     * 全选输入框文本
     */
    private fun selectAllText() {
        binding.searchInput.selectAll()
    }

    /**
     * 主题切换点击事件
     */
    private fun onThemeClick(view: View) {
        // Only MODE_NIGHT_YES counts as dark. Every other mode, including follow-system, switches
        // to dark, and the chosen mode is saved under theme_mode.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            Preferences.put(activity, "theme_mode", AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Preferences.put(activity, "theme_mode", AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    /**
     * 扫描/返回按钮点击事件
     */
    private fun onNavigateClick(view: View) {
        listener?.onNavigateBack()
    }

    /**
     * 输入框焦点变化事件
     */
    private fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            handleFocusGained()
        } else {
            // Hiding is delayed, and skipped if the field has the focus again by then, so that a
            // quick refocus does not close the keyboard.
            binding.searchInput.postDelayed({
                if (!binding.searchInput.hasFocus()) hideKeyboard()
            }, 300)
        }
    }

    /**
     * 搜索输入框点击事件
     */
    private fun onSearchClick(view: View) {
        // Collapsing reaches alpha 1, which makes the field focusable in touch mode. The 500 ms
        // delay lets that happen before showKeyboard requests focus.
        binding.appBarLayout.setExpanded(false)
        binding.searchInput.postDelayed({
            showKeyboard()
        }, 500)
    }

    /**
     * 清除输入框文本点击事件
     */
    private fun onClearTextClick(view: View) {
        // Setting the text fires afterTextChanged. On tab 1 or 2 that reports onQueryEmpty, and on
        // tab 1 it also refreshes suggestions with an empty string.
        binding.searchInput.setText("")
    }

    /**
     * 重置搜索状态
     */
    fun resetSearch() {
        this.isShowTitle = false
        viewModel.setSelectedPosition(-1)
        binding.scanner.setVisibility(View.VISIBLE)
        binding.toolbarMore.setVisibility(View.GONE)
        // Expanding drives the offset back to 0, and onAppBarOffset then reports onSearchEnded.
        binding.appBarLayout.setExpanded(true)
    }

    /**
     * 处理返回键
     * @return 是否已处理
     */
    fun handleBackPressed(): Boolean {
        // The back press is consumed only while the bar counts as collapsed.
        if (expanded) {
            resetSearch()
            return true
        }
        return false
    }

    /**
     * 显示标题
     */
    fun showTitle(title: String) {
        this.isShowTitle = true
        binding.searchInput.clearFocus()
        // This runs afterTextChanged, which reports the title as a changed query on tabs 1 and 2.
        binding.searchInput.setText(title)
        binding.ivSearch.setVisibility(View.GONE)
        binding.inputClear.setVisibility(View.GONE)
        // Without the animation, so no layout in between reports the bar expanded.
        binding.appBarLayout.setExpanded(false, false)
    }

    // ======================== 广播监听实现 ========================

    override fun onServiceRecreated() {
        // do nothing
    }

    override fun onStarted() {
        binding.vpn.setBackgroundResource(R.drawable.vpn_anim)
        // The cast depends on vpn_anim being an animation drawable.
        vpnAnimation = binding.vpn.getBackground() as AnimationDrawable
        vpnAnimation!!.start()

        // After one second the animation is stopped and replaced with the static vpn_4 drawable.
        binding.root.postDelayed({ this.stopVpnAnimation() }, 1000L)

        viewModel.getStart()
    }

    override fun onProfileUpdated() {
        // do nothing
    }

    override fun onStopped(cause: String?) {
        // A stop shows vpn_0, and any running animation is left to the pending stop.
        binding.vpn.setBackgroundResource(R.drawable.vpn_0)
    }

    override fun onProfileLoaded() {
        // do nothing
    }

    override fun onProfileChanged() {
        // A profile change triggers the same view-model start as onStarted, but without the button
        // animation.
        viewModel.getStart()
    }
}
