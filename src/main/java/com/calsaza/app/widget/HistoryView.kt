/*
 * A LinearLayout panel that shows search history and hot keys, both laid out with flexbox. Each
 * constructor inflates the binding and then calls setupViews. The first constructor receives the
 * view model and activity directly, while the XML constructors take them from the context. History
 * taps and deletes arrive through SearchAdapter.ClickListener, and hot-key taps submit a search
 * through the activity.
 */
package com.calsaza.app.widget

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayoutManager
import com.calsaza.app.R
import app.adapter.OnItemClickListener
import app.adapter.SearchAdapter
import app.adapter.TextAdapter
import app.binding.PopHistoryBinding
import com.calsaza.app.ui.MainActivity
import com.calsaza.app.vm.MainViewModel
import java.net.URLEncoder

class HistoryView : LinearLayout, SearchAdapter.ClickListener {
    private var binding: PopHistoryBinding
    private lateinit var viewModel: MainViewModel
    private lateinit var activity: MainActivity

    constructor(context: Context, viewModel: MainViewModel, activity: MainActivity) : super(context) {
        binding = PopHistoryBinding.inflate(LayoutInflater.from(context), this, true)
        this.viewModel = viewModel
        this.activity = activity
        setupViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = PopHistoryBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        binding = PopHistoryBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }

    private fun setupViews() {
        // The isInitialized checks let the first constructor's arguments win. The XML constructors
        // instead cast the context, which throws ClassCastException if it is not a MainActivity.
        if (!::activity.isInitialized) activity = context as MainActivity
        // Scoping the provider to the activity returns the same MainViewModel instance the
        // activity uses.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        binding.hotKeyList.layoutManager = FlexboxLayoutManager(context)
        binding.setViewModel(viewModel)
        val historyAdapter = SearchAdapter()
        historyAdapter.setListener(this)
        binding.historyAdapter = historyAdapter
        // The lifecycle owner lets LiveData bound in the layout refresh the views automatically.
        binding.lifecycleOwner = activity

        binding.historyList.layoutManager = FlexboxLayoutManager(context)
        val hotAdapter = TextAdapter()
        hotAdapter.clickListener = object : OnItemClickListener<String> {
            override fun onItemClick(index: Int, item: String) {
                // The tapped hot key goes into the query string URL-encoded, and opens in search
                // mode 1.
                val searchUrl = "https://soupian.icu/search?key=${URLEncoder.encode(item, "UTF-8")}"
                activity.onSearchSubmit(1, searchUrl)
            }
        }
        binding.hotKeyList.adapter = hotAdapter
        viewModel.hotKeys
            .observe(activity, Observer {
                hotAdapter.setItems(it)
            })
        // The observer is registered before the fetch, so the adapter receives the keys when
        // hotKeys is set.
        viewModel.getHotKey()
    }

    override fun onDeleteClick(query: String) {
        // The query is deleted only after OK is pressed; Cancel just closes the dialog.
        AlertDialog.Builder(context)
            .setMessage(R.string.delete_suggest)
            .setPositiveButton(
                android.R.string.ok
            ) { dialogInterface, i -> viewModel.deleteQuery(query) }
            .setNegativeButton(android.R.string.cancel, null).create().show()
    }

    override fun onSearchClick(query: String) {
        activity.setSearchText(query)
    }

    override fun onItemClick(query: String) {
        onSearchClick(query)
        // This fills the search box and submits the raw query in mode 0, unlike hot keys, which
        // submit an encoded URL in mode 1.
        activity.onSearchSubmit(0, query)
    }

    fun refreshAdapter() {
        // This redraws the whole history list and relies on setupViews having assigned
        // historyAdapter.
        binding.historyAdapter!!.notifyDataSetChanged()
    }
}
