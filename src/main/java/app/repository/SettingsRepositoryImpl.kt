/*
 * Reads and updates notification and Mastercard settings through two API services. Every method
 * builds a JSON body with one ParamKeys entry that wraps the call's fields. It sends the body with
 * BaseRepository's auth and session headers. On failure it returns a default-constructed response
 * instead of throwing, and only the two Mastercard calls log the failure.
 */
package app.repository

import api.MastercardAPIService
import api.NotificationsAPIService
import app.config.ParamKeys
import app.mobile.api.NotificationService
import app.viewmodel.NotificationSetting
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCIDCStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardReminderStatus
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications.GetNotificationsResponse
import org.json.JSONObject

/**
 * Implementation of [NotificationService].
 */
internal class SettingsRepositoryImpl(
  private val notficationsAPI: NotificationsAPIService,
  private val mastercardAPI: MastercardAPIService
) : NotificationService,
  BaseRepository() {
  override suspend fun getNotifications(): GetNotificationsResponse {
    return try {
      val params = JSONObject().apply {
        put(ParamKeys.GET_NOTIFICATIONS_PARAM, JSONObject())
      }
      notficationsAPI.getNotifications(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      e.localizedMessage
      GetNotificationsResponse()
    }
  }

  override suspend fun getMastercardIdcStatus(): MCIDCStatusResponse {
    // Returned as is whenever the API call does not return, so callers get an empty status object.
    val response = MCIDCStatusResponse()
    // The inner catch logs Exceptions, and the outer catch takes any other Throwable, so both
    // paths end at the return below.
    try {
      try {
        val params = JSONObject().apply {
          put(ParamKeys.GET_MASTERCARD_IDC_STATUS_PARAM, JSONObject())
        }

        return mastercardAPI.getMastercardStatus(getAuthHeader(), getSessionHeader(), params.toString())
      } catch (e: Exception) {
        logger.warning(e.message)
      }
    } catch (e: Throwable) {
      // Any other failure also falls back to the empty status.
    }
    return response
  }

  override suspend fun setPushNotifications(state: Boolean): EmptyResponse {
    return try {
      val params = JSONObject().apply {
        // The flag is sent as the string "true" or "false", not as a JSON boolean.
        put(ParamKeys.UPDATE_PUSH_NOTIFICATIONS_PARAM, JSONObject().put("flagAlertSMS", state.toString()))
      }
      notficationsAPI.updateSettings(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      EmptyResponse()
    }
  }

  override suspend fun setNotificationType(
    notificationType: NotificationSetting,
    state: Boolean
  ): EmptyResponse {
    return try {
      val params = JSONObject().apply {
        put(
          ParamKeys.UPDATE_NOTIFICATION_TYPE_PARAM, JSONObject().apply {
            // findByState maps the boolean to a ToggleState. If it yields null, org.json's put
            // drops the "status" key.
            put("status", ToggleState.findByState(state)?.name)
            put("notificationType", notificationType.name)
          }
        )
      }
      notficationsAPI.updateSettings(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      EmptyResponse()
    }
  }

  override suspend fun updateMastercardReminder(reminder: MastercardReminderStatus): EmptyResponse {
    return try {
      val params = JSONObject().apply {
        put(ParamKeys.PUSH_MASTERCARD_REMINDER_PARAM, JSONObject().apply {
          // The reason is the same for every reminder update, and only the status comes from the
          // caller.
          put("reason", "APP_LINK_ENROLMENT")
          put("status", reminder.status)
        })
      }
      mastercardAPI.updateMastercardReminderStatus(getAuthHeader(), getSessionHeader(), params.toString())
    } catch (e: Exception) {
      logger.warning(e.message)
      // Unlike the other fallbacks in this file, this one sets success to false explicitly.
      EmptyResponse().apply { success = false }
    }
  }
}
