/*
 * Shows the account's transaction list, with the available balance as the toolbar title,
 * pull-to-refresh, a filter dialog and separate empty states for filtered and unfiltered results.
 * onCreateView inflates the binding. onViewCreated wires the RecyclerView, calls setListeners to
 * register click handlers and LiveData observers, and then starts the first load. The view model
 * then pushes loading, balance, transaction, busy and error events back into the handlers below,
 * which switch views on and off. A filter picked in the dialog comes back through filterListener
 * and triggers a reload that ignores the cache.
 */
package transaction.filter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.Transaction
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionFilter
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import app.binding.TransactionsTabBinding
import decorations.HeaderItemDecoration
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import app.viewmodel.Event
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialogs.GenericErrorInfo
import app.dialogs.formatCurrency
import app.dialogs.setSafeClickListener
import viewmodels.homepage.TransactionsViewModel
import app.widget.SafeClickListener

class TransactionsTabFragment : BaseFragment() {

    private lateinit var binding: TransactionsTabBinding
    /**
     * Lives on the fragment rather than the view, so once transactions have been delivered, a
     * rebuilt view starts with the loading overlay hidden.
     */
    private var initialLoadDone: Boolean = false
    private val viewModel: TransactionsViewModel by viewModel()
    /**
     * Created once per fragment instance and reattached to each new RecyclerView.
     */
    private val transactionsAdapter = TransactionAdapter()

    // ========== UI INIT ==========
    private fun setListeners() {
        binding.toolbar.setLeftClickListener(SafeClickListener(onSafeClick = {
            (activity as MainActivity).showProfileMenu(null)
        }))

        binding.toolbar.setRightClickListener(SafeClickListener(onSafeClick = {
            (activity as MainActivity).showMyCardMenu(null)
        }))

        // Refreshing the populated list reloads with the filter currently held by the view model.
        binding.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                viewModel.loadData(
                    ignoreCache = true,
                    withFilter = viewModel.filter
                )
            }
        }

        // Refreshing from the empty view passes no filter argument, unlike the list refresh above.
        binding.emptyViewSwipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                viewModel.loadData(
                    ignoreCache = true
                )
            }
        }

        binding.filterTextView.setSafeClickListener { showFilterDialog() }

        binding.emptyFilteredButton.setSafeClickListener { showFilterDialog() }

        // live data
        viewModel.isLoading.observe(viewLifecycleOwner) { handleLoadingState(it) }

        viewModel.accountDetails.observe(viewLifecycleOwner) { updateBalance(it) }
        viewModel.transactions.observe(viewLifecycleOwner) { showTransactions(it) }
        viewModel.getLoading().observe(viewLifecycleOwner) { handleBusyState(it) }
        viewModel.getErrorDialog().observe(viewLifecycleOwner) { event -> dispatchNavigation(event) }
    }

    // ========== UI HELPERS ==========

    private fun handleLoadingState(event: Event<Boolean>) {
        // The event is consumed once, so a re-observed value does not show or hide the loader a
        // second time.
        event.getContentIfNotHandled()?.let { shouldDisplay ->
            val mainActivity = activity as? MainActivity
            if (shouldDisplay) {
                // The activity-wide loader is skipped while either pull-to-refresh spinner is
                // active, since that spinner already shows progress.
                if (binding.swipeRefreshLayout.isRefreshing || binding.emptyViewSwipeRefreshLayout.isRefreshing) {
                    // Returning here leaves the activity loader hidden; progress is shown only by
                    // the spinner.
                    return
                } else mainActivity?.showLoading()
            } else {
                // Stopping both spinners here ends whichever refresh started the load.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.emptyViewSwipeRefreshLayout.isRefreshing = false
                mainActivity?.hideLoading()
            }
        }
    }

    private fun updateBalance(details: AccountDetailsContent?) {
        // A null value gives an empty title; otherwise availableAmount is converted to Double and
        // formatted as currency.
        val balanceText = details?.let { it.availableAmount.toDouble().formatCurrency() } ?: ""
        binding.toolbar.setTitle(balanceText)
    }

    /**
     * The overlay is hidden and initialLoadDone is set on every emission, including one that was
     * already handled.
     */
    private fun showTransactions(event: Event<List<Transaction>?>) {
        binding.loadingOverlay.visibility = GONE
        initialLoadDone = true

        // --- Empty result handling ---
        event.getContentIfNotHandled()?.let { list ->
            if (list.isEmpty()) {
                val currentFilter = viewModel.filter

                // If a filter exists AND it is completely empty, treat as no filter
                if (currentFilter != null && currentFilter.isEmpty()) {
                    showEmptyState()
                } else if (currentFilter == null) {
                    // No filter applied at all → show normal empty state
                    showEmptyState()
                }
            }
        }

        // peekContent reads the list even after it has been handled, so visibility and adapter
        // contents are restored each time the observer fires.
        event.peekContent()?.let { transactions ->

            // Toggle empty/normal list
            if (transactions.isNotEmpty()) {
                binding.transactionsEmptyView.visibility = GONE
                binding.emptyFilteredLayout.visibility = GONE
                binding.transactionsView.visibility = VISIBLE
            } else {
                val filter = viewModel.filter
                // An empty result under a non-empty filter shows the filtered-empty layout, whose
                // button reopens the filter dialog. An empty or missing filter is handled by
                // showEmptyState above.
                if (filter != null && !filter.isEmpty()) {
                    binding.emptyFilteredLayout.visibility = VISIBLE
                    binding.transactionsEmptyView.visibility = GONE
                }
            }

            // The filter text is passed along with the list; it is null when no filter is set.
            transactionsAdapter.submitTransactions(transactions, viewModel.filter?.text)

            // Update filter text with transaction count
            updateFilterLabel()
        }
    }

    /**
     * Example: with a non-empty filter and three transactions, the label becomes the filter string
     * followed by " (3)" with the active icon. Without a filter, the label is the plain string
     * with the normal icon. The count is 0 when the LiveData holds no list.
     */
    private fun updateFilterLabel() {
        val filter = viewModel.filter
        val hasFilter = filter != null && !filter.isEmpty()
        var filterText = getString(de.solbenex.onlinebanking.R.string.transactions_filter)
        if (hasFilter) {
            val count = viewModel.transactions.value?.peekContent()?.size ?: 0
            filterText += " ($count)"
        }
        binding.filterTextView.text = filterText
        val drawableRes = if (hasFilter) de.solbenex.onlinebanking.R.drawable.ic_filter_active else de.solbenex.onlinebanking.R.drawable.ic_filter
        // The icon goes in the end slot; zeros clear the other three positions.
        binding.filterTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }

    private fun showEmptyState() {
        binding.transactionsView.visibility = GONE
        binding.emptyFilteredLayout.visibility = GONE
        binding.transactionsEmptyView.visibility = VISIBLE

        // A new tooltip dialog is created each time the unfiltered empty state appears. It is
        // shown only when the context is a MainActivity.
        val dialog = DiscoverTooltipFragment()
        (requireContext() as? MainActivity)?.let { activity ->
            dialog.show(activity.supportFragmentManager, DiscoverTooltipFragment.tag)
        }
    }

    private val filterListener = object: TransactionFilterListener {
        // A null filter reloads without one.
        override fun onFilterSelected(filter: TransactionFilter?) {
            lifecycleScope.launch {
                viewModel.loadData(
                    ignoreCache = true,
                    withFilter = filter
                )
            }
        }

    }

    /**
     * The dialog receives the current filter to prefill and the earliest booking date as the
     * lowest selectable date.
     */
    private fun showFilterDialog() {
        val dialog = TransactionFilterDialog.newInstance(
            filter = viewModel.filter,
            minimumDateDate = viewModel.earliestBookingDate,
        )
        dialog.setFilterListener(filterListener)
        // Using childFragmentManager scopes the dialog to this fragment.
        dialog.show(childFragmentManager, TransactionFilterDialog.TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransactionsTabBinding.inflate(inflater, container, false)
        // The overlay is visible only until the first transactions event arrives.
        binding.loadingOverlay.visibility = if (initialLoadDone) GONE else VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden at start; showTransactions decides when to reveal it.
        binding.emptyFilteredLayout.visibility = GONE

        // The header label is set before the adapter is attached to the list.
        transactionsAdapter.pendingLabel = getString(de.solbenex.onlinebanking.R.string.transactions_pending_header_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The decoration reads section information from the same adapter instance the list uses.
        val divider = HeaderItemDecoration(transactionsAdapter)
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = this.transactionsAdapter

        // Observers are registered before the first load, so its results reach the handlers.
        setListeners()
        lifecycleScope.launch {
            viewModel.loadData()
        }
    }

    private fun dispatchNavigation(error: GenericErrorInfo) {
        (context as? BaseActivity)?.showGenericError(error)
    }

    /**
     * The busy flag is copied directly into errorDialogsEnabled on the host activity, once per
     * event.
     */
    private fun handleBusyState(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.also { busy ->
            (context as? BaseActivity)?.errorDialogsEnabled = busy
        }
    }

}
