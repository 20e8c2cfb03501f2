/*
 * Reads one-time codes from incoming SMS through the Play services SMS Retriever.
 * startSmsRetriever asks Play services to listen for a matching message, which is later delivered
 * to onReceive as an SMS_RETRIEVED_ACTION broadcast. onReceive checks the status, pulls the first
 * six-digit run from the message text and posts it as an SmsTanResult on the default EventBus for
 * subscribers elsewhere in the app.
 */
package com.soldara.cfg.hbk.mobile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.styleable.SmsTanResult
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class SMSBroadcastReceiver : BroadcastReceiver() {

    companion object {

        fun startSmsRetriever(ctx: Context) {
            SmsRetriever.getClient(ctx).apply {
                startSmsRetriever().apply {
                    addOnSuccessListener {
                    }
                    addOnFailureListener {
                    }
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras ?: return
            // Broadcasts without extras or a status are dropped silently.
            val status = extras.getParcelable<Status>(SmsRetriever.EXTRA_STATUS) ?: return

            // Any status other than SUCCESS, such as a timeout, produces no event.
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)

                message?.let {
                    // The one-time code is the first run of six digits in the SMS
                    val matcher = Pattern.compile("\\d{6}").matcher(it)
                    // For "Code 482913 valid", the token is 482913; a seven-digit run yields its
                    // first six digits, and a message with no such run posts nothing.
                    if (matcher.find()) {
                        val token = matcher.group()
                        EventBus.getDefault().post(SmsTanResult(false, token))
                    }
                }
            }
        }
    }
}
