/*
 * Shows two IP-location lookups side by side. Each one comes from its own VpnVM LiveData and is
 * shown as a single line of text. Both observers are registered before the two loads are started,
 * and each observer ignores null results.
 */
package com.mp.clash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityLocationBinding

@AndroidEntryPoint
class LocationActivity: Hilt_LocationActivity<ActivityLocationBinding>() {
    private val viewModel by viewModels<VpnVM>()

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, LocationActivity::class.java)
            context. startActivity(intent)
        }
    }

    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivityLocationBinding) -> Unit {
        return {
            // Lets LiveData expressions in the layout follow this activity's lifecycle.
            it.lifecycleOwner = this
            it.viewModel = viewModel
            it.backButton.setOnClickListener {
               finish()
            }
            // A null result leaves the text as it was, so the view keeps its earlier or default
            // content.
            viewModel.getInlandInfo().observe(this) { ipInfo ->
                if (ipInfo != null) {
                    it.inlandText.text = "${ipInfo.ip}  ${ipInfo.country} ${ipInfo.province}"
                }
            }

            viewModel.getOverseaInfo().observe(this) { ipInfo ->
                if (ipInfo != null) {
                    // The overseas result names its fields differently: the address is in query
                    // and the region is in regionName.
                    it.overseaText.text = "${ipInfo.query}  ${ipInfo.country} ${ipInfo.regionName}"
                }
            }
            // Loading starts only after both observers exist, so the first values that arrive are
            // rendered.
            viewModel.loadInlandInfo()
            viewModel.loadOverseaInfo()
        }
    }
}
