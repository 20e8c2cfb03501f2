/*
 * Loads account details and transactions from the two services, keeps the transaction list cached
 * in memory, and publishes a filtered, ordered list as one-shot events through LiveData. loadData
 * is the entry point: it stores the filter, signals loading, and fetches transactions again only
 * when nothing is cached or ignoreCache is set. It then runs sortPendingFirst, which checks each
 * transaction with matchesFilter. The filter and the earliest booking date are shared state,
 * exposed read-only. A failed fetch or any exception ends loading and raises the generic error
 * dialog instead of posting transactions.
 */
package viewmodels.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mobile.api.TransactionsService
import app.mobile.api.UserService
import app.viewmodel.DialogViewModel
import app.viewmodel.Event
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.Transaction
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionFilter
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionStatus
import java.util.Calendar
import java.util.Date
import kotlin.math.absoluteValue

class TransactionsViewModel(
    private val transactionsRepo: TransactionsService,
    private val userRepository: UserService) : DialogViewModel(){

    /**
     * Posted true at the start of loadData and false on each of its exit paths, each wrapped in
     * Event as a one-shot signal.
     */
    private var loading = MutableLiveData<Event<Boolean>>()
    /**
     * Null means not fetched yet; a successful response without a transaction list also leaves it
     * null, so the next load fetches again.
     */
    private var cachedTransactions: List<Transaction>? = null

    private var _accountDetails = MutableLiveData<AccountDetailsContent>()
    private val _transactions = MutableLiveData<Event<List<Transaction>?>>()

    val accountDetails : LiveData<AccountDetailsContent>
        get() = _accountDetails
    val filter : TransactionFilter?
        get() = _filter
    val earliestBookingDate : Date?
        get() = _earliestBookingDate

    val transactions : LiveData<Event<List<Transaction>?>>
        get() = _transactions
    val isLoading : LiveData<Event<Boolean>>
        get() = loading

    /**
     * Overwritten on every loadData call, so calling without withFilter clears any earlier filter.
     */
    private var _filter : TransactionFilter? = null
    private var _earliestBookingDate : Date? = null

    /**
     * Returns true when no filter is set or the filter is empty; otherwise the text, amount and
     * date checks must all pass.
     */
    private fun matchesFilter(tx: Transaction): Boolean{
        val filter = _filter

        if(filter != null && !filter.isEmpty() && filter != null){
            // Case-insensitive substring match; a transaction with no description, or a filter
            // with no text, passes this check.
            val isMatchByTxtAny = tx.description.isNullOrEmpty() || _filter?.text.isNullOrEmpty() || tx.description!!.contains(_filter!!.text!!, true)
            // Limits apply to the magnitude, so amounts of -50 and 50 both fall inside a 10..100
            // range.
            val absAmount = tx.amount.absoluteValue

            val isMatchByValue = when{
                // Both bounds are inclusive: with min 10 and max 100, an amount of 100 matches and
                // 100.01 does not.
                filter.valueMin != null && filter.valueMax != null -> absAmount >= filter.valueMin!! && absAmount <= filter.valueMax!!
                filter.valueMin == null && filter.valueMax != null -> absAmount <= filter.valueMax!!
                filter.valueMin != null && filter.valueMax == null -> absAmount >= filter.valueMin!!
                else -> true
            }

            // Date bounds are inclusive; transactions without a booking date never match
            val isMatchByDate = if(tx.bookingDate != null){
                when{
                    filter.startDate != null && filter.endDate != null ->
                        (tx.bookingDate!!.after(filter.startDate) || tx.bookingDate == filter.startDate) && (tx.bookingDate!!.before(filter.endDate) || tx.bookingDate == filter.endDate)
                    filter.startDate == null && filter.endDate != null ->
                        tx.bookingDate!!.before(filter.endDate) || tx.bookingDate == filter.endDate
                    filter.startDate != null && filter.endDate == null ->
                        tx.bookingDate!!.after(filter.startDate) || tx.bookingDate == filter.startDate

                    else -> true
                }
            } else{
                false
            }

            return isMatchByTxtAny && isMatchByValue && isMatchByDate
        } else return true

    }

    // Filtered pending transactions come first, followed by the other ones; each group newest first
    private fun sortPendingFirst(transactions: List<Transaction>?): List<Transaction>?{
        // Null or empty input is returned unchanged, without filtering.
        if(transactions != null && !transactions.isNullOrEmpty()){
            val pendingTxs = transactions.filter { it.status == TransactionStatus.PENDING}.filter { matchesFilter(it) }.sortedWith(PendingDateComparator()).toMutableList()
            val settledTxs = transactions.filter { it.status != TransactionStatus.PENDING }.filter { matchesFilter(it) }.sortedWith(SettledDateComparator())

            pendingTxs.addAll(settledTxs)

            return pendingTxs
        } else return transactions
    }

    /**
     * The filter is stored before any fetch, so a reload served from the cache still applies the
     * new filter; transactionsOnly skips the account-details request.
     */
    suspend fun loadData(transactionsOnly: Boolean = false, withFilter : TransactionFilter? = null, ignoreCache: Boolean = false){
        _filter = withFilter

        loading.postValue(Event(true))
        try{

            if(!transactionsOnly){
                val result = userRepository.getAccountDetails()
                _accountDetails.postValue(result.response)
            }

            if(cachedTransactions == null || ignoreCache){
                val transactions = transactionsRepo.getTransactions()
                if(transactions.success){
                    // The earliest date below is taken from the full cached list, so it ignores
                    // the current filter.
                    cachedTransactions = transactions.response?.transactions

                    // Earliest booking date, truncated to the start of its day
                    _earliestBookingDate = cachedTransactions?.let {
                        val existingDates = it
                            .mapNotNull { tx -> tx.bookingDate }

                        val minDate = existingDates
                            .minByOrNull { it }
                        // For example, a booking at 14:35:20.500 becomes 00:00:00.000 on the same
                        // day, in the device's default time zone.
                        if(minDate != null) {
                            val calendar = Calendar.getInstance()
                            calendar.time = minDate
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            calendar.time
                        } else null
                    }
                } else{
                    // Returning here leaves the previously posted transaction list as it was.
                    loading.postValue(Event(false))
                    launchGenericError()
                    return
                }
            }

            val sortedTxs = sortPendingFirst(cachedTransactions)

            loading.postValue(Event(false))
            _transactions.postValue(Event(sortedTxs))

        } catch (ex: Exception){
            loading.postValue(Event(false))
            launchGenericError()
        }
    }

    class PendingDateComparator: Comparator<Transaction>{
        override fun compare(o1: Transaction?, o2: Transaction?): Int {
            // compareValues orders null before any date; swapping the arguments puts later dates
            // first and transactions without a booking date last.
            return compareValues(o2?.bookingDate, o1?.bookingDate)
        }

    }

    class SettledDateComparator: Comparator<Transaction>{
        override fun compare(o1: Transaction?, o2: Transaction?): Int {
            // Uses the same newest-first ordering as the pending comparator.
            return compareValues(o2?.bookingDate, o1?.bookingDate)
        }

    }
}
