/*
 * Sends the three calls of the QES DMA limit increase through LimitIncreaseApi: fetch the details,
 * start with an optional offer date, then confirm. Each method wraps its arguments in a JSON
 * object under its own ParamKeys entry. It sends that object as a string with the auth and session
 * headers from BaseRepository. On any exception it returns a newly constructed response of the
 * expected type instead of throwing.
 */
package app.repository

import api.LimitIncreaseApi
import app.config.ParamKeys
import app.mobile.api.QesDmaService
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.QesDmaIncreaseDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.StartQesDmaIncreaseProcessResponse
import org.json.JSONObject

/**
 * Implementation of [QesDmaService].
 */
internal class QesLimitIncreaseRepositoryImpl(
  private val limitIncreaseService: LimitIncreaseApi
) : BaseRepository(), QesDmaService {

  override suspend fun getQesDmaIncreaseDetails(): QesDmaIncreaseDetailsResponse {
    return try {
      val params = JSONObject().apply {
        put(ParamKeys.GET_QES_DMA_INCREASE_DETAILS, JSONObject())
      }

      limitIncreaseService.getQesDmaIncreaseDetails(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      QesDmaIncreaseDetailsResponse()
    }
  }

  override suspend fun startQesDmaIncrease(
    offerDate: String?
  ): StartQesDmaIncreaseProcessResponse {
    return try {
      val params = JSONObject().apply {
        // A null offerDate makes org.json's put remove the key, so the inner object is then sent
        // empty, as in {key:{}}.
        put(ParamKeys.START_QES_DMA_INCREASE, JSONObject().put("offerDate",offerDate))
      }

      limitIncreaseService.startQesDmaIncreaseProcess(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      StartQesDmaIncreaseProcessResponse()
    }
  }

  override suspend fun confirmQesDmaIncrease(): BaseResponse {
    return try {
      val params = JSONObject().apply {
        put(ParamKeys.CONFIRM_QES_DMA_INCREASE, JSONObject())
      }

      limitIncreaseService.confirmQesDmaIncreaseProcess(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      BaseResponse()
    }
  }
}
