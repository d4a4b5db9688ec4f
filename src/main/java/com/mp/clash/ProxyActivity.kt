/*
 * Shows proxy groups as tabbed pages and lets the user pick a proxy in each group and start a
 * latency test. When the user leaves, the selected proxy is returned as the activity result. Group
 * names from ClashModule rebuild the pages through setupPages. Group contents go through
 * updateProxyGroups, which refreshes the current selection and ends the testing state.
 * currentGroupIndex follows the visible page and picks the group used by both testing and
 * selection. setupPages must run before updateProxyGroups, because that is where the adapter is
 * created.
 */
package com.mp.clash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityProxyBinding
import pages.ProxyPageAdapter
import pages.TabData
import app.util3.Preferences
import app.util3.logDebug

@AndroidEntryPoint
class ProxyActivity : Hilt_ProxyActivity<ActivityProxyBinding>() {

    private val viewModel by viewModels<VpnVM>()

    companion object

    /**
     * The selected proxy of the current group, or null when that group's tab reports no selection.
     * finishWithResult returns its name and subtitle.
     */
    private var currentProxy: Proxy? = null
    /**
     * Index into proxyGroupTabs and into the adapter's groups. The page-change callback keeps it
     * in step with the visible page.
     */
    private var currentGroupIndex = 0
    /**
     * Assigned only in setupPages. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var proxyPageAdapter: ProxyPageAdapter
    private var proxyGroupTabs = ArrayList<TabData>()

    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivityProxyBinding) -> Unit {
        return {
            it.backButton.setOnClickListener {
                finishWithResult()
            }
            // Shows the testing indicator right away. A test is started only when group names are
            // known. The next proxyGroupsState update restores the button.
            it.testButton.setOnClickListener {
                setTesting(true)
                val proxyGroups = ClashModule.instance.groupNamesState.value?: emptyList()
                if(proxyGroups.isNotEmpty()){
                    ClashModule.instance.testUrl(currentGroupIndex)
                }
            }
            ClashModule.instance.groupNamesState.observe(this) {
                setupPages(it)
            }
            ClashModule.instance.proxyGroupsState.observe(this) {
                updateProxyGroups(it)
            }
            // Back gestures take the same result path as the back button, so a result is set
            // either way.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult()
                }
            })
        }
    }

    /**
     * Extras are added only when a proxy is selected; otherwise RESULT_OK is returned with an
     * empty intent.
     */
    private fun finishWithResult() {
        val intent = Intent()
        currentProxy?.let {
            intent.putExtra("name",it.name)
            intent.putExtra("subtitle",it.subtitle)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    internal fun updateProxyGroups(groups: List<ProxyGroup>) {
        proxyPageAdapter.setGroups(groups)
        updateCurrentProxy()
        setTesting(false)
    }

    /**
     * Runs on every group-name emission. Clearing the list first keeps tab indices aligned with
     * names.
     */
    internal fun setupPages(names: List<String>) {
        proxyGroupTabs.clear()
        names.forEach {
            // Called with a proxy name and a page position. It patches the selector of the group
            // at that position, then refreshes and stores the current proxy.
            proxyGroupTabs.add(TabData(this) { name, position ->
                viewModel.patchSelector(names[position],name)
                updateCurrentProxy()
            })
        }

        proxyPageAdapter = ProxyPageAdapter(this, names, proxyGroupTabs)
        binding.viewPager.adapter = proxyPageAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                currentGroupIndex = position
            }
        })
        // Each tab's title is the group name at the same position as its page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = names[position]
        }.attach()
    }

    private fun updateCurrentProxy() {
        // Reads the selection from the tab of the visible group. For example, with
        // currentGroupIndex 2 it asks the third tab.
        currentProxy = proxyGroupTabs[currentGroupIndex].getSelectedProxy()
        if (currentProxy != null) {
            logDebug("currentProxy---"+proxyPageAdapter.getGroupName(currentGroupIndex))
            // In global mode the selection of the GLOBAL group is stored under its own keys
            if(Preferences.getBoolean(this,"is_global") && proxyPageAdapter.getGroupName(currentGroupIndex)=="GLOBAL"){
                Preferences.putString(this,"global_proxy_name",currentProxy!!.name)
                Preferences.putString(this,"global_proxy_subtitle",currentProxy!!.subtitle)
            } else {
                // Used for every other group, and also for GLOBAL when is_global is false.
                Preferences.putString(this,"proxy_name",currentProxy!!.name)
                Preferences.putString(this,"proxy_subtitle",currentProxy!!.subtitle)
            }
        }
        logDebug("currentProxy--${currentProxy}", "ProxyActivity")

    }

    /**
     * Switches between the test button and the testing view, so only one of them is visible at a
     * time.
     */
    private fun setTesting(isTesting: Boolean) {
        if (isTesting) {
            binding.testButton.visibility = View.GONE
            binding.testingView.visibility = View.VISIBLE
        } else {
            binding.testButton.visibility = View.VISIBLE
            binding.testingView.visibility = View.GONE
        }
    }
}
