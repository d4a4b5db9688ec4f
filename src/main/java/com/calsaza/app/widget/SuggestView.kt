/*
 * Embeds the suggestion list as a view that can be built in code with an explicit view model and
 * activity, or inflated from XML, where both are looked up from the context. Every constructor
 * inflates the binding first and then calls setup, which fills in whatever was not passed and
 * wires the adapter. Submitted searches and tapped suggestions both go to the same activity
 * method.
 */
package com.calsaza.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SearchAdapter
import app.binding.PopSuggestBinding
import com.calsaza.app.ui.MainActivity
import com.calsaza.app.vm.MainViewModel

/**
 * Hosts the suggestion list and forwards its search and suggestion callbacks to the MainActivity
 * passed in the first constructor, or to the one it is inflated in.
 */
class SuggestView : LinearLayout, SearchAdapter.Callback {
    /**
     * Set by the first constructor; otherwise setup takes the view model from the activity's
     * ViewModelProvider.
     */
    private lateinit var viewModel: MainViewModel
    private var binding: PopSuggestBinding
    private lateinit var activity: MainActivity

    /**
     * Both lateinit fields are assigned before setup runs, so the lookups in setup are skipped.
     */
    constructor(context: Context, viewModel: MainViewModel, activity: MainActivity) : super(context) {
        this.viewModel = viewModel
        this.activity = activity
        binding = PopSuggestBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    private fun setup() {
        // An `as` cast that throws ClassCastException when the view is inflated in any context
        // other than a MainActivity.
        if (!::activity.isInitialized) activity = context as MainActivity
        // Scoped to the activity, so this is the same MainViewModel instance the activity gets
        // from its own provider.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Lets LiveData expressions in the bound layout refresh while the activity is active.
        binding.lifecycleOwner = activity
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.setViewModel(viewModel)

        val adapter = SearchAdapter(1)
        adapter.setCallback(this)
        binding.setAdapter(adapter)
    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = PopSuggestBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        binding = PopSuggestBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    /**
     * Typing in the query has no effect here.
     */
    override fun onQueryChange(query: String) {
    }

    /**
     * Uses the same call and the same first argument as onSuggestClick, so a submitted query and a
     * tapped suggestion are handled alike.
     */
    override fun onSearch(query: String) {
        activity.onSearchSubmit(0, query)
    }


    override fun onSuggestClick(query: String) {
        activity.onSearchSubmit(0, query)
    }
}
