package transactions

import api.TransactionsApi
import app.config.ParamKeys
import app.mobile.api.TransactionsService
import app.repository.BaseRepository
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionsResponse
import org.json.JSONObject

/**
 * Fetches the whole list on each call; TransactionsViewModel keeps its own copy.
 */
class TransactionsServiceImpl(private val apiClient: TransactionsApi) : BaseRepository(), TransactionsService {

    override suspend fun getTransactions(): TransactionsResponse {
        return try {
            val params = JSONObject().put(ParamKeys.transactionsKey(), JSONObject())
            apiClient.getTransactions(clientId, clientSecret, params.toString())
        } catch (e: Exception) {
            logger.warning(e.message)
            TransactionsResponse().apply { success = false }
        }
    }
}
