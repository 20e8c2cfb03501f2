/*
 * Declares suspending calls that read notifications and Mastercard IDC status and change
 * notification settings; every setter returns an EmptyResponse.
 */
package app.mobile.api

import app.viewmodel.NotificationSetting
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCIDCStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardReminderStatus
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications.GetNotificationsResponse

interface NotificationService {
    suspend fun getNotifications(): GetNotificationsResponse
    suspend fun setPushNotifications(state: Boolean): EmptyResponse
    /**
     * Takes the setting to change from the view-model layer's NotificationSetting type, unlike the
     * other calls here, which use only response models.
     */
    suspend fun setNotificationType(notificationType: NotificationSetting, state: Boolean): EmptyResponse
    suspend fun updateMastercardReminder(reminder: MastercardReminderStatus): EmptyResponse
    suspend fun getMastercardIdcStatus(): MCIDCStatusResponse
}
