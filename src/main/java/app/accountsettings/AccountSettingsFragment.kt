/*
 * Builds the account settings screen and keeps it in step with AccountSettingsViewModel.
 * onCreateView fills static texts from LabelManager, then observes the view model: loaded settings
 * fill the company-name field and currency row, a successful deactivation sends the user to login,
 * and UI state toggles the progress bar and posts error or success events. Company-name edits
 * reach updateCompanyName on IME send/done or on focus loss, but only when the trimmed text is
 * non-empty and differs from mCompanyName. Currency changes go through a bottom sheet built from
 * the currencies cached by the last settings load. mContext comes from onAttach, so dialogs and
 * intents need the fragment to be attached.
 */
package app.accountsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Currency
import com.solvinia.jallalin.network.accountSettings.AccountSettings
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.dialogs.RecyclerBottomSheetDialog
import dialogs.DeactivateDialog
import app.admin.TransferOwnershipFragment
import currency.CurrencyAdapter
import app.base.BaseFragment
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import javax.inject.Inject

class AccountSettingsFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Time of the last select-button tap, from elapsedRealtime; onCurrencySelected compares it
     * with the current time to drop taps that come within 1000 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Currencies from the last settings load; empty until bindSettings runs, so the currency sheet
     * opened before that lists nothing.
     */
    private var currencies: List<Currency> = ArrayList()
    /**
     * Currency treated as current; its id preselects a row in CurrencyAdapter. It is set by a
     * matching currencyId in bindSettings or by a confirmed selection, and stays null otherwise.
     */
    private var mCurrency: Currency? = null
    private lateinit var mContext: Context
    /**
     * Last company name loaded or sent; being lateinit, the editor handlers check isInitialized,
     * so before the first load any non-empty name is sent.
     */
    private lateinit var mCompanyName: String


    /**
     * Built on first access, which needs viewModelFactory already injected, or the lateinit read
     * throws.
     */
    private val viewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)

        val labelManager = LabelManager
        view.findViewById<TextView>(ViewIds.txtCompanyNameTitle).text = labelManager.getLabel("company_name")
        view.findViewById<TextView>(ViewIds.txtTransferOwnershipDescription).text = labelManager.getLabel("transfer_ownership_description")

        view.findViewById<TextView>(ViewIds.txtCurrencyDescription).text = labelManager.getLabel("currency_description")
        view.findViewById<TextView>(ViewIds.txtDeactivateAccount).text = labelManager.getLabel("deactivate_account")
        view.findViewById<TextView>(ViewIds.textView3).text = labelManager.getLabel("delete_account_description")


        val imgAdd = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        imgAdd.hide()

        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle).text = labelManager.getLabel("account_settings")

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
                .setImageResource(R.drawable.ic_arrow_back_large_black)
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
                .setOnClickListener {
                    activity?.onBackPressed()
                }

        view.findViewById<View>(ViewIds.accountOwnershipHeader).findViewById<TextView>(ViewIds.txtName).text = labelManager.getLabel("account_ownership")
        view.findViewById<View>(ViewIds.transferOwnership).findViewById<View>(R.id.bottomLine).hide()
        view.findViewById<View>(ViewIds.transferOwnership).findViewById<TextView>(R.id.txtName).text = labelManager.getLabel("transfer_ownership")
        view.findViewById<View>(ViewIds.transferOwnership).findViewById<TextView>(ViewIds.txtWageRate).hide()

        view.findViewById<View>(ViewIds.transferOwnership).setOnClickListener(::onTransferOwnershipClicked)

        val companyNameEditText = view.findViewById<EditText>(ViewIds.edtCompanyName)
        // Cached currency state is reset on every view creation, so the sheet starts from an empty
        // list until the new settings load arrives.
        mCurrency = null
        currencies = ArrayList()

        // Every emission rebinds the name field and currency row; viewLifecycleOwner stops
        // delivery once this view is destroyed.
        viewModel.getAccountSettings.observe(viewLifecycleOwner) { settings ->
            bindSettings(companyNameEditText, view, settings)
        }

        // Both the IME action and focus loss lead to the same save rule: non-empty trimmed text
        // that differs from mCompanyName.
        companyNameEditText.setOnEditorActionListener { v, actionId, event ->
            onCompanyNameEditorAction(companyNameEditText, v, actionId, event)
        }

        companyNameEditText.setOnFocusChangeListener { v, hasFocus ->
            onCompanyNameFocusChanged(companyNameEditText, v, hasFocus)
        }

        view.findViewById<ConstraintLayout>(ViewIds.companyNameLayout).setOnClickListener { v ->
            focusCompanyName(companyNameEditText, v)
        }

        view.findViewById<View>(ViewIds.currencyHeader).findViewById<TextView>(ViewIds.txtName).text = labelManager.getLabel("currency")
        view.findViewById<View>(ViewIds.currencyRow).findViewById<View>(R.id.bottomLine).hide()
        view.findViewById<View>(ViewIds.currencyRow).findViewById<TextView>(ViewIds.txtWageRate).hide()

        view.findViewById<View>(ViewIds.currencyRow).setOnClickListener { v ->
            onCurrencyRowClicked(view, v)
        }

        // Only a true value acts: it opens LoginActivity and finishes the host activity; false is
        // ignored.
        viewModel.getDeactivated.observe(viewLifecycleOwner) { success ->
            if (success) {
                startActivity(Intent(mContext, LoginActivity::class.java))
                activity?.finish()
            }
        }

        // Deactivation text and description are shown and clickable only for owners; for others
        // both are hidden and get no listener.
        if (SharedPreferencesUtil.isOwner()) {
            view.findViewById<TextView>(ViewIds.txtDeactivateAccount).show()
            view.findViewById<TextView>(ViewIds.textView3).show()
            view.findViewById<TextView>(ViewIds.txtDeactivateAccount).setOnClickListener {
                // The callback gets the password typed in the dialog and shows the progress bar at
                // once; uiState later hides it on Loading(false), Error or Success2.
                val deactivateDialog = DeactivateDialog(mContext,
                        labelManager.getLabel("deactivate_account"),
                        labelManager.getLabel("deactivate_account_description"),
                        labelManager.getLabel("cancel"),
                        labelManager.getLabel("deactivate"),
                        R.color.valencia) { password ->
                    view.findViewById<ProgressBar>(ViewIds.progressBar).show()
                    viewModel.deactivateAccount(password)
                }
                deactivateDialog.show()
            }
        } else {
            view.findViewById<TextView>(ViewIds.txtDeactivateAccount).hide()
            view.findViewById<TextView>(ViewIds.textView3).hide()
        }

        // Lookups use safe calls, and any state other than the three handled leaves the screen
        // unchanged.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> {
                    if (it.isLoading) {
                        view.findViewById<ProgressBar>(ViewIds.progressBar)?.show()
                    } else {
                        view.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                    }
                }
                is UiState.Error -> {
                    view.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                    EventBus.post(0, ErrorEvent(it.title, it.message))
                }
                is UiState.Success2 -> {
                    view.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                    EventBus.post(0, SuccessMessage(it.title, it.message))
                }
                else -> {
                    // Do nothing
                }
            }
        }



        return view
    }

    /**
     * Opens the ownership transfer screen inside accountSettingsRoot through the child fragment
     * manager, tagged by its class name.
     */
    private fun onTransferOwnershipClicked(root: View) {
        childFragmentManager.addFragment(R.id.accountSettingsRoot, TransferOwnershipFragment.newInstance(), "TransferOwnershipFragment", true)
    }

    /**
     * A new sheet and adapter are built on every tap, from the current currencies list and the id
     * of mCurrency, which is null when none is set.
     */
    private fun onCurrencyRowClicked(root: View, view: View) {
        val sheetDialog = RecyclerBottomSheetDialog(mContext)
        val daysAdapterView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        daysAdapterView.findViewById<TextView>(ViewIds.txtDialogTitle).text = LabelManager.getLabel("select_currency")
        daysAdapterView.findViewById<AppCompatButton>(ViewIds.btnSelect).text = LabelManager.getLabel("select_currency")
        daysAdapterView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
        val adapter = CurrencyAdapter(currencies, mCurrency?.id)
        daysAdapterView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).adapter = adapter
        daysAdapterView.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            onCurrencySelected(adapter, sheetDialog, root, it)
        }
        sheetDialog.setContentView(daysAdapterView)
        sheetDialog.show()
    }

    /**
     * Example: lastClickTime 5000 and a tap at 5600 gives 600, not over 1000, so it is ignored;
     * lastClickTime still becomes 5600, so a further tap at 6400 (800) is also ignored.
     */
    private fun onCurrencySelected(adapter: CurrencyAdapter, sheetDialog: RecyclerBottomSheetDialog, root: View, it: View) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            val currency = adapter.selectedCurrency
            // With no row selected, the sheet just closes and the shown currency stays the same.
            if (currency != null) {
                mCurrency = currency
                // The row label uses the form "name (symbol)", the same as bindSettings.
                root.findViewById<View>(ViewIds.currencyRow).findViewById<TextView>(ViewIds.txtName).text =
                        "${currency.name} (${currency.symbol})"

                viewModel.updateCurrency(currency.id)
            }
            sheetDialog.dismiss()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Puts the cursor after the loaded name and resolves the currency row. Example: currencyId 7
     * with ids [3, 7] shows and stores id 7. Ids [3, 5] show id 3's label but leave mCurrency
     * unchanged. A null currencyId shows the first currency the same way. An empty list leaves the
     * row text as it was.
     */
    private fun bindSettings(companyNameEditText: EditText, root: View, settings: AccountSettings) {
        companyNameEditText.setText(settings.companyName)
        companyNameEditText.setSelection(settings.companyName.length)
        mCompanyName = settings.companyName
        currencies = settings.currencies
        settings.currencyId?.let {
            val currency = settings.currencies.firstOrNull { currency ->
                currency.id == it
            }
            if (currency != null) {
                mCurrency = currency
                root.findViewById<View>(ViewIds.currencyRow).findViewById<TextView>(ViewIds.txtName).text =
                        "${currency.name} (${currency.symbol})"
            } else {
                val defaultCurrency = settings.currencies.firstOrNull()
                if (defaultCurrency != null) {
                    root.findViewById<View>(ViewIds.currencyRow).findViewById<TextView>(ViewIds.txtName).text =
                            "${defaultCurrency.name} (${defaultCurrency.symbol})"
                }
            }
        } ?: kotlin.run {
            val defaultCurrency = settings.currencies.firstOrNull()
            if (defaultCurrency != null) {
                root.findViewById<View>(ViewIds.currencyRow).findViewById<TextView>(ViewIds.txtName).text =
                        "${defaultCurrency.name} (${defaultCurrency.symbol})"
            }
        }
    }

    /**
     * Always returns false, so the event counts as unhandled and the keyboard's default handling
     * for the action still runs.
     */
    private fun onCompanyNameEditorAction(companyNameEditText: EditText, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            if (companyNameEditText.text.trim().isNotEmpty()) {
                // Unchanged text (after trimming) sends nothing, which prevents repeat updates for
                // the same name.
                if (this::mCompanyName.isInitialized && companyNameEditText.text.trim().toString() == mCompanyName) {
                    return false
                }
                companyNameEditText.clearFocus()
                // The trimmed value is stored before the update call, so later triggers with the
                // same text are skipped by the check above.
                mCompanyName = companyNameEditText.text.trim().toString()
                viewModel.updateCompanyName(companyNameEditText.text.trim().toString())
            }
        }
        return false
    }

    // Update company name as soon as the EditText loses focus
    private fun onCompanyNameFocusChanged(companyNameEditText: EditText, v: View?, hasFocus: Boolean) {
        // Only losing focus saves; gaining focus does nothing, and blank text is never sent.
        if (!hasFocus) {
            if (companyNameEditText.text.trim().isNotEmpty()) {
                if (this::mCompanyName.isInitialized && companyNameEditText.text.trim().toString() == mCompanyName) {
                    return
                }
                companyNameEditText.clearFocus()
                mCompanyName = companyNameEditText.text.trim().toString()
                viewModel.updateCompanyName(companyNameEditText.text.trim().toString())
            }
        }
    }

    /**
     * Tapping anywhere on the company-name row moves focus into the field, so the whole row acts
     * as its touch target.
     */
    private fun focusCompanyName(companyNameEditText: EditText, view: View) {
        companyNameEditText.requestFocus()
    }

    companion object {
        fun newInstance() = AccountSettingsFragment()
    }
}
