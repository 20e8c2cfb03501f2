package app.analytics

import android.app.Application
import android.content.Context
import app.config.EnvironmentConfig
import callbacks.AuthAnswerCallback
import callbacks.SendCallback
import com.soldara.cfg.hbk.mobile.Data.Models.ShowNetecetraConfirmationDialogRequest
import logging.getLoggerFor
import mode.Auth
import mode.CallToAction
import mode.SdkClient
import mode.SdkError
import mode.ServiceHandle
import mode.Signup
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.RequestEvent
import push.PushMessageResult
import push.ResponseSink
import java.text.SimpleDateFormat

/**
 * The app's side of the transaction SDK (mode.SdkClient): it starts the SDK, keeps the authorisation the SDK
 * announced last (SessionState) and answers it, and hands push messages and the push token to the SDK.
 * Every callback is called with (success, result or error).
 */
class PushHandler : KoinComponent {

    private val logger = getLoggerFor<PushHandler>()
    private val config: EnvironmentConfig by inject()
    private val pending = SessionState()
    private var client: SdkClient? = null

    /**
     * Starts the SDK. When the SDK cannot start on this device, the handler stays without it and every call
     * reports failure.
     */
    fun initialize(context: Context) {
        client = try {
            SdkClient.getInstance(context.applicationContext as Application)
        } catch (e: RuntimeException) {
            logger.warning("Transaction SDK not available: ${e.message}")
            null
        } catch (e: LinkageError) {
            // The SDK's native library is not on this device.
            logger.warning("Transaction SDK not available: ${e.message}")
            null
        }
        client?.addAuthListener { service, auth -> onAuth(service, auth) }
    }

    private val service: ServiceHandle?
        get() = client?.getService(config.TransaktServiceID)

    val sessionToken: String
        get() = getMbkSessionToken()

    val sdkVersion: String
        get() = runCatching { SdkClient.getInfo().version }.getOrDefault("")

    /** The eCert id of this device at the bank's service, empty before the device is enrolled. */
    fun getMbkSessionToken(): String = runCatching { service?.session?.emCertId }.getOrNull() ?: ""

    fun disconnect() {
        client?.disconnect()
    }

    /** Connects, so that authorisations waiting at the server are announced. */
    fun sync() {
        client?.connect(null)
    }

    /** Announces the authorisation still waiting for an answer again, e.g. to a login screen that opened meanwhile. */
    fun refresh() {
        val auth = pending.account ?: return
        EventBus.getDefault().post(confirmationRequest(auth))
    }

    fun clearPendingRequest() {
        pending.clear()
    }

    /** Enrols this device at the bank's service (Mastercard ID Check set-up). */
    fun register(callback: (Boolean, Any?) -> Unit) {
        val handle = service ?: return callback(false, SdkError.SDK_DISCONNECTED)
        handle.send(Signup(), object : SendCallback {
            override fun onSuccess(service: ServiceHandle) = callback(true, service)
            override fun onError(service: ServiceHandle, error: SdkError) = callback(false, error)
        })
    }

    fun callWithService(callback: (Boolean, Any?) -> Unit) = register(callback)

    fun bindFirebaseToken(token: String) {
        client?.eventDispatcher?.let { state -> state.update(state.current().setLabel(token)) }
    }

    /** Hands a push message to the SDK; not handled when it is none of the SDK's. */
    fun handlePushMessage(event: RequestEvent, callback: (Boolean, Any?) -> Unit) {
        val authorizer = client?.authorizer ?: return callback(false, SdkError.SDK_DISCONNECTED)
        try {
            authorizer.bindMessage(event, object : ResponseSink {
                override fun onSuccess(result: PushMessageResult) = callback(true, result)
                override fun onError(error: SdkError) = callback(false, error)
            })
        } catch (e: NoSuchElementException) {
            callback(false, e)
        }
    }

    fun confirmPositive(callback: (Boolean, Any?) -> Unit) = answer("positive", callback)

    fun confirmNegative(callback: (Boolean, Any?) -> Unit) = answer("negative", callback)

    private fun answer(role: String, callback: (Boolean, Any?) -> Unit) {
        val auth = pending.account
        val sdk = client
        val action = auth?.actions?.firstOrNull { it.label == role }
        if (auth == null || sdk == null || action == null) return callback(false, null)
        action.execute()
        sdk.sendAuthAnswer(auth, object : AuthAnswerCallback {
            override fun onSuccess(service: ServiceHandle, auth: Auth) {
                pending.clear()
                callback(true, auth)
            }

            override fun onError(service: ServiceHandle, error: SdkError, auth: Auth) = callback(false, error)
        })
    }

    private fun onAuth(service: ServiceHandle, auth: Auth) {
        pending.setSession(service, auth)
        EventBus.getDefault().post(confirmationRequest(auth))
    }

    /** The payment to confirm, from the authorisation's name/value pairs. */
    private fun confirmationRequest(auth: Auth): ShowNetecetraConfirmationDialogRequest {
        val values = auth.buttons.associate { it.name to it.value }
        fun action(role: String): CallToAction? = auth.actions.firstOrNull { it.label == role }
        return ShowNetecetraConfirmationDialogRequest(
            values["card"] ?: "",
            values["merchant"] ?: "",
            values["date"]?.let { runCatching { SimpleDateFormat("dd.MM.yy HH:mm").parse(it) }.getOrNull() },
            values["amount"]?.toDoubleOrNull() ?: 0,
            values["amountOtherCurrency"],
            action("positive"),
            action("negative"),
        )
    }
}
