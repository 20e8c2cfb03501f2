package app.config

/**
 * Names of the single top-level key that wraps the fields of each request body
 * ({"<key>": {...}}); the server tells the operations sharing one endpoint apart by it.
 */
object ParamKeys {

    // Before login (sent with the server signature only)
    val mobileParamsKey = "startMobileAppRequest"
    fun getParamsKey() = "loginRequest"
    fun legalInfoKey() = "legalInfoRequest"

    // Device token, bank status, documents
    fun deviceTokenKey() = "deviceTokenRequest"
    fun checkBankStatusKey() = "checkBankStatusRequest"
    fun getDataKey() = "dmsComplaintRequest"

    // Card PIN
    fun bradeLorKey() = "setCardPinRequest"
    fun sendCardPinSmsKey() = "sendCardPinSmsRequest"
    fun pinChangeInfoKey() = "pinChangeInfoRequest"
    fun checkCardPanForPinKey() = "checkCardPanForPinRequest"
    fun confirmCardPinChangeKey() = "confirmCardPinChangeRequest"

    // Card details and controls, transactions
    fun cardDetailsKey() = "cardDetailsRequest"
    fun updateCardControlKey() = "updateCardControlRequest"
    fun cardPinInfoKey() = "cardPinInfoRequest"
    fun transactionsKey() = "transactionsRequest"

    // Products, credit offers
    fun commercialProductsKey() = "commercialProductsRequest"
    fun colaInfoKey() = "colaInfoRequest"
    fun drabeTorBoxInfoKey() = "drabeTorBoxInfoRequest"
    fun drabeTorSubmitKey() = "drabeTorSubmitRequest"
    const val GET_QES_DMA_INCREASE_DETAILS = "getQesDmaIncreaseDetailsRequest"
    const val START_QES_DMA_INCREASE = "startQesDmaIncreaseRequest"
    const val CONFIRM_QES_DMA_INCREASE = "confirmQesDmaIncreaseRequest"

    // Mailbox
    fun resetInboxCounterKey() = "resetInboxCounterRequest"
    fun documentLocationKey() = "documentLocationRequest"
    fun listMessagesKey() = "listMessagesRequest"
    fun moveMessagesKey() = "moveMessagesRequest"
    fun markMessagesKey() = "markMessagesRequest"

    // Mastercard ID Check
    fun enrollKey() = "enrollRequest"
    fun enrollWithOtpKey() = "enrollWithOtpRequest"
    fun secretQuestionsKey() = "secretQuestionsRequest"
    const val GET_MASTERCARD_IDC_STATUS_PARAM = "getMastercardIdcStatusRequest"
    const val PUSH_MASTERCARD_REMINDER_PARAM = "mastercardReminderRequest"

    // Notification settings
    const val GET_NOTIFICATIONS_PARAM = "getNotificationsRequest"
    const val UPDATE_PUSH_NOTIFICATIONS_PARAM = "updatePushNotificationsRequest"
    const val UPDATE_NOTIFICATION_TYPE_PARAM = "updateNotificationTypeRequest"

    // One-time passwords
    fun setOtpRequiredWithoutOtpKey() = "setOtpRequiredWithoutOtpRequest"
    fun setOtpRequiredKey() = "setOtpRequiredRequest"
    fun activateUnregisteredOtpKey() = "activateUnregisteredOtpRequest"
    fun requestUnregisteredOtpKey() = "requestUnregisteredOtpRequest"
    fun verifyOtpKey() = "verifyOtpRequest"
    fun requestOtpKey() = "requestOtpRequest"
    fun operationOtpStatusKey() = "operationOtpStatusRequest"
    fun submitDrabeTorOtpKey() = "submitDrabeTorOtpRequest"

    // User data
    fun accountDetails() = "accountDetailsRequest"
    fun userData() = "userDataRequest"
    fun cfgSessionData() = "cfgSessionDataRequest"
    fun ncpOverview() = "ncpOverviewRequest"
    fun creditorDetails() = "creditorDetailsRequest"
    fun changePin() = "changePinRequest"
    fun changePinWithOtp() = "changePinWithOtpRequest"
    fun rating() = "ratingRequest"
    fun iban() = "ibanRequest"
    fun email() = "emailRequest"
    fun address() = "addressRequest"
}
