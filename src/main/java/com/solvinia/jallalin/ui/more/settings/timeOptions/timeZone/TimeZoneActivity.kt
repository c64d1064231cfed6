/*
 * Lets the user search time zones and pick one, which is handed back to the calling screen as
 * JSON. Each change to the search text shows or hides the progress bar and asks the view model to
 * search. The view model's time zone list then replaces both the list field and the adapter's
 * contents, and hides the progress bar. A tap on a row looks up the time zone at that position in
 * the list field, then finishes with result code 111. The list field and the adapter must stay in
 * step, because clicks are resolved against the field, not the adapter.
 */
package com.solvinia.jallalin.ui.more.settings.timeOptions.timeZone

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse
import app.binding.ActivityTimeZoneBinding
import app.ui.extensions.ViewUtils
import app.utils.KeyboardUtils
import utils.RecyclerItemClickListener
import javax.inject.Inject
import app.json.JsonParser
import app.prefs.LabelManager
import app.timezone2.TimeZoneAdapter
import app.timezone2.TimeZoneViewModel

class TimeZoneActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built lazily so the provider is created only on first use, after viewModelFactory has been
     * assigned; touching it earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[TimeZoneViewModel::class.java]
    }
    private lateinit var adapter: TimeZoneAdapter
    /**
     * Starts empty and is swapped for each emitted list, so a tap can only hit rows the adapter
     * was given from this same list.
     */
    private var timeZones: List<SearchTimeZoneResponse> = ArrayList()

    override fun initUi() {
        val binding = ActivityTimeZoneBinding.inflate(this.layoutInflater)
        this.setContentView(binding.getRoot())

        ViewUtils.hide(binding.appBarBinding.imgAdd)
        binding.appBarBinding.txtTitle.text =
            LabelManager.getLabel("time_zone")
        binding.appBarBinding.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBarBinding.imgBack.setOnClickListener { _: View -> onBackClicked() }
        adapter = TimeZoneAdapter(timeZones)
        binding.searchView.requestFocus()
        binding.searchView.queryHint =
            LabelManager.getLabel("search_timezone")
        // Keeps the search field expanded instead of collapsed to an icon.
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(TimeZoneQueryListener(binding, this))
        binding.locationsList.adapter = adapter
        binding.locationsList.addOnItemTouchListener(
            RecyclerItemClickListener(
                this, binding.locationsList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(child: View, position: Int) {
                        // Indexes the list field rather than the adapter, so it relies on
                        // onTimeZonesChanged updating both together.
                        val timeZone = timeZones[position]
                        returnTimeZone(timeZone)
                    }

                    override fun onItemLongClick(child: View, position: Int) {}
                },
            ),
        )
        viewModel.timeZones.observe(this) {
            onTimeZonesChanged(binding, it)
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onTimeZonesChanged(
        binding: ActivityTimeZoneBinding,
        response: List<SearchTimeZoneResponse>
    ) {
        timeZones = response
        // Field and adapter are updated in the same step so click positions keep matching the rows
        // shown.
        adapter.setTimeZones(timeZones)
        ViewUtils.hide(binding.progressBar)
    }

    fun returnTimeZone(timeZone: SearchTimeZoneResponse) {
        // The window token is needed to dismiss the soft keyboard before the screen closes.
        val inputManager = window.decorView.windowToken
        KeyboardUtils.hideKeyboard(this, inputManager)
        val returnIntent = Intent()
        returnIntent.putExtra("resultBack", true)
        returnIntent.putExtra("timeZone", JsonParser.getGson().toJson(timeZone))
        // Uses the literal result code 111 instead of RESULT_OK, so the caller has to check for
        // 111, along with the "resultBack" and "timeZone" extras.
        setResult(111, returnIntent)
        finish()
    }

    private class TimeZoneQueryListener(
        private val binding: ActivityTimeZoneBinding,
        private val activity: TimeZoneActivity
    ) : SearchView.OnQueryTextListener {
        /**
         * Submitting does nothing extra, because the search already runs on every text change.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // An empty or null query hides the progress bar, but the search is still called with
            // that value.
            if (newText.isNullOrEmpty()) ViewUtils.hide(binding.progressBar) else ViewUtils.show(
                binding.progressBar
            )
            activity.viewModel.searchLocations(newText)
            return true
        }
    }

    companion object
}
