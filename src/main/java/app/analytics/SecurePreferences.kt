/*
 * Keeps app settings in one SharedPreferences store: the encrypted one when the keystore allows
 * it, otherwise the old plain file. Typed getters and setters front that store, and a separate
 * "biometric_prefs_2" file holds the encrypted login credentials. On construction every entry of
 * the plain file is copied into the encrypted store and the plain file is emptied, so later reads
 * and writes go through the single prefs field. Server start content is parsed into typed entries.
 * Timers are stored as a time-zone ID plus epoch-millis pair. resetPreferences clears both stores
 * and the in-memory user state but keeps the skipped-biometrics flag.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.config.EnvironmentConfig
import app.config.WebRoute
import app.mobile.api.OtpOperationCode
import biometric.crypto.SecureStorageFactory
import com.batch.android.Batch
import com.google.gson.JsonObject
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.StartMobileAppContent
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets its Context through Koin, so a Context must be registered before the first instance is
 * created, because init already needs it.
 */
class SecurePreferences(): KoinComponent {

    /**
     * Resolved on the first getContext() call, which happens inside init.
     */
    private val contextLazy: Lazy<Context> = inject()

    /**
     * Evaluates to 600 and is returned by getBackgroundTimeout when no timeout has been stored.
     */
    private val defaultBackgroundTimeout = 3600/6

    /**
     * Assigned in init on both the success path and the fallback path, so the methods below can
     * use it.
     */
    private lateinit var prefs: SharedPreferences

    init {

        // the old plain preferences, also used as a fallback
        // if the encrypted preferences cannot be created
        var checkPrefs = "de.solbenex.onlinebanking"
        // Opened before the try so the catch block can still fall back to it.
        var oldPrefs = getContext().getSharedPreferences(checkPrefs, Context.MODE_PRIVATE)

        try {
            // Creates the keystore master key on first use and reuses it afterwards; failures here
            // or in create() land in the catch.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            prefs = EncryptedSharedPreferences.create(
                "safe_preferences",
                masterKeyAlias,
                getContext(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // move all entries of the old plain preferences into the encrypted ones
            if (oldPrefs.all.isNotEmpty()) {
                // Each entry is put again with the setter that matches its runtime type, covering
                // the value types SharedPreferences can hold.
                val oldPrefsMap = oldPrefs.all
                val editor = prefs.edit()
                oldPrefsMap.forEach {
                    when (val v = it.value) {
                        is String -> editor.putString(it.key, v)
                        is Boolean -> editor.putBoolean(it.key, v)
                        is Int -> editor.putInt(it.key, v)
                        is Float -> editor.putFloat(it.key, v)
                        is Long -> editor.putLong(it.key, v)
                        is Set<*> -> editor.putStringSet(it.key, v as Set<String>)
                    }
                }
                // The copy is queued before the plain file is cleared; if create() threw, this
                // block never runs and the plain data stays in place for the fallback.
                editor.apply()
                oldPrefs.edit().clear().apply()
            }
        } catch (exception: Exception) {
            //need to catch possible exceptions which may occur due to issues with Keystore.
            prefs = oldPrefs
        }

    }

    private fun getContext(): Context {
        return contextLazy.value
    }

    fun hasKey(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * Reads values written by putEncodedString; a result equal to default, including a missing
     * key, is returned without decoding. Example: putEncodedString("k", "abc") stores "YWJj\n",
     * which is read back as "abc".
     */
    fun getDecodedString(key: String, default: String): String {
        val result = getString(key, default)
        return if (result != default) {
            Base64.decode(result, android.util.Base64.DEFAULT).toString(
                kotlin.text.Charsets.UTF_8
            )
        }else default
    }

    fun getFloat(key: String, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

    fun getString(key: String, default: String): String {
        // Falls back to default when the stored value is null.
        return prefs.getString(key, default) ?: default
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    /**
     * An empty string means no number is stored.
     */
    fun getOtpPhoneNumber()=getString("OTP_PHONE_NUMBER","")

    /**
     * The contains check skips opening an editor when there is nothing to remove.
     */
    fun remove(key: String) {
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply()
        }
    }

    /**
     * Counterpart of getDecodedString: the UTF-8 bytes are Base64-encoded and stored through
     * putString.
     */
    fun putEncodedString(key: String, value: String) {
        val stringByteArray = value.toByteArray(kotlin.text.Charsets.UTF_8)
        val secureVal = Base64.encodeToString(stringByteArray, android.util.Base64.DEFAULT)
        putString(key,secureVal)
    }

    fun putFloat(key: String, value: Float) {
        // apply() writes to disk asynchronously, but the next get on prefs already sees the new
        // value.
        prefs.edit().apply {
            putFloat(key, value)
            apply()
        }
    }

    fun putString(key: String, value: String) {
        prefs.edit().apply {
            putString(key, value)
            apply()
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().apply {
            putBoolean(key, value)
            apply()
        }
    }

    /**
     * Stores the moment as two keys prefixed by the operation name, for example
     * "XBLOCKED_TIMER_TZ" and "XBLOCKED_TIMER_VAL" for an operation named X. Both go through one
     * editor, so they are saved together.
     */
    fun setBlockedTimer(operation: OtpOperationCode, timezone: TimeZone, date: Date) {
        prefs.edit().apply {
            putString("${operation.name}BLOCKED_TIMER_TZ", timezone.id)
            putLong("${operation.name}BLOCKED_TIMER_VAL", date.time)
            apply()
        }
    }

    fun getBlockedTimer(operation: OtpOperationCode): Calendar? {
        // A Calendar is built only when both keys exist; null means no timer is recorded. Kotlin's
        // `and` evaluates both contains calls.
        return if (prefs.contains("${operation.name}BLOCKED_TIMER_TZ") and prefs.contains("${operation.name}BLOCKED_TIMER_VAL")) {

            Calendar.getInstance().apply {
                // The defaults 0 and the device zone are not reached here, because both keys were
                // just checked.
                timeInMillis = prefs.getLong("${operation.name}BLOCKED_TIMER_VAL", 0)
                timeZone = TimeZone.getTimeZone(
                    prefs.getString(
                        "${operation.name}BLOCKED_TIMER_TZ",
                        TimeZone.getDefault().id
                    )
                )
            }
        } else null
    }

    /**
     * Same layout as getBlockedTimer, keyed by the route name plus the
     * "TRANSACTION_DISABLED_TIMER_TZ" and "TRANSACTION_DISABLED_TIMER_VAL" suffixes. Returns null
     * unless both keys are present.
     */
    fun getTransactionDisabledTimer(webviewPage: WebRoute): Calendar? {
        return if (prefs.contains("${webviewPage.name}TRANSACTION_DISABLED_TIMER_TZ") and prefs.contains(
                "${webviewPage.name}TRANSACTION_DISABLED_TIMER_VAL"
            )
        ) {

            Calendar.getInstance().apply {
                timeInMillis =
                    prefs.getLong("${webviewPage.name}TRANSACTION_DISABLED_TIMER_VAL", 0)
                timeZone = TimeZone.getTimeZone(
                    prefs.getString(
                        "${webviewPage.name}TRANSACTION_DISABLED_TIMER_TZ",
                        TimeZone.getDefault().id
                    )
                )
            }
        } else null
    }

    fun resetPreferences() {
        // Read before the clear and written back after it, so this flag survives the reset.
        val hasSkippedBiometrics = getBoolean("HASSKIPPEDBIOMETRICS", false)
        prefs.edit().clear().apply()
        putBoolean("HASSKIPPEDBIOMETRICS", hasSkippedBiometrics)
        // The credentials and the cipher wrapper live in the separate biometric file, which
        // prefs.clear() does not touch, so they are removed explicitly here.
        clearSecureData()
        clearBiometricWrapper()
        // Clears the user identifier held by the Batch SDK.
        Batch.User.editor().setIdentifier(null).save()

    }
    /**
     * Removes the stored credentials and drops the in-memory user, account details and overview
     * content held in EnvironmentConfig.
     */
    fun clearSecureData() {
        clearCredentials()
        EnvironmentConfig.currentUser=null
        EnvironmentConfig.accountDetails = null
        EnvironmentConfig.ncpOverviewContent = null
    }

    fun storeStartMobileAppContent(content: ArrayList<StartMobileAppContent>?) {
        // A null list leaves all stored content unchanged.
        if (content == null) return
        prefs.edit().apply {
            val contentTagMap = JsonObject()
            val keysList = mutableSetOf<String>()
            // A repeated key overwrites its earlier value in the JsonObject and is kept only once
            // in the set.
            content.forEach {
                contentTagMap.addProperty(it.key, it.value)
                keysList.add(it.key)
            }
            // Each known key is written with its own type and then removed from keysList, so the
            // final loop does not write it again as a string.
            if (contentTagMap.get("login_recover_pin_url") != null) {
                putString(
                    "login_recover_pin_url",
                    contentTagMap.get("login_recover_pin_url")
                        .asString
                )
                keysList.remove("login_recover_pin_url")
            }
            if (contentTagMap.get("login_faq_url") != null) {
                putString(
                    "login_faq_url",
                    contentTagMap.get("login_faq_url")
                        .asString
                )
                keysList.remove("login_faq_url")
            }
            if (contentTagMap.get("service_faq_url") != null) {
                putString(
                    "service_faq_url",
                    contentTagMap.get("service_faq_url")
                        .asString
                )
                keysList.remove("service_faq_url")
            }
            if (contentTagMap.get("login_new_customer_url") != null) {
                putString(
                    "login_new_customer_url",
                    contentTagMap.get("login_new_customer_url")
                        .asString
                )
                keysList.remove("login_new_customer_url")
            }
            // The server value is in seconds and is stored in milliseconds, so 30 becomes 30000.
            // The same applies to the fingerprint time-to-live and the auto-retry timeout below. A
            // value Gson cannot read as a number throws before apply(), and then none of this
            // call's edits are saved.
            if (contentTagMap.get("connection_timeout") != null) {
                putInt(
                    "connection_timeout",
                    contentTagMap.get("connection_timeout")
                        .asInt * 1000
                )
                keysList.remove("connection_timeout")
            }
            if (contentTagMap.get("login_fingerprint_time_to_live") != null) {
                putLong(
                    "login_fingerprint_time_to_live",
                    contentTagMap.get("login_fingerprint_time_to_live")
                        .asLong * 1000
                )
                keysList.remove("login_fingerprint_time_to_live")
            }
            // Stored as received, without the factor 1000 used for the durations.
            if (contentTagMap.get("server_timestamp") != null) {
                putLong(
                    "server_timestamp",
                    contentTagMap.get("server_timestamp")
                        .asLong
                )
                keysList.remove("server_timestamp")
            }
            if (contentTagMap.get("auto_retry_connection_timeout_retry") != null) {
                putLong(
                    "auto_retry_connection_timeout_retry",
                    contentTagMap.get("auto_retry_connection_timeout_retry")
                        .asLong * 1000
                )
                keysList.remove("auto_retry_connection_timeout_retry")
            }
            if (contentTagMap.get("auto_retry_connection_number_of_retries") != null) {
                putInt(
                    "auto_retry_connection_number_of_retries",
                    contentTagMap.get("auto_retry_connection_number_of_retries")
                        .asInt
                )
                keysList.remove("auto_retry_connection_number_of_retries")
            }
            // Kept in seconds; getBackgroundTimeout reads it with 600 as the fallback.
            if (contentTagMap.get("app_in_background_timeout_in_seconds") != null) {
                putInt(
                    "app_in_background_timeout_in_seconds",
                    contentTagMap.get("app_in_background_timeout_in_seconds")
                        .asInt
                )
                keysList.remove("app_in_background_timeout_in_seconds")
            }
            if (contentTagMap.get("number_of_successful_login") != null) {
                putInt(
                    "number_of_successful_login",
                    contentTagMap.get("number_of_successful_login")
                        .asInt
                )
                keysList.remove("number_of_successful_login")
            }
            if (contentTagMap.get("date_for_review_in_days") != null) {
                putInt(
                    "date_for_review_in_days",
                    contentTagMap.get("date_for_review_in_days")
                        .asInt
                )
                keysList.remove("date_for_review_in_days")
            }
            // all remaining entries are stored as plain strings
            keysList.forEach {
                putString(it,contentTagMap.get(it).asString)
            }
            // A single apply() commits every entry written by this call together.
            apply()
        }
    }

    /**
     * Credentials are kept in their own preferences file, written by saveCredentials, and only
     * their entry is removed here. The cipher wrapper entry is left for clearBiometricWrapper.
     */
    fun clearCredentials() {
        val sharedPreferencesKey = "biometric_prefs_2"

        val sharedPreferences =
            getContext().getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE
            )

        sharedPreferences
            .edit().remove("credentials").apply()
    }
    fun saveCredentials(
        plainText: String
    ) {
        // Encrypts with a cipher for the alias "credentials" and saves the result under the
        // "credentials" key of "biometric_prefs_2", where loadCredentials and clearCredentials
        // look for it.
        val secureStorageData = SecureStorageFactory.create()
        val encryptCipher = secureStorageData.getEncryptCipher("credentials", false, false)
        val encryptedCredentials =
            secureStorageData.encrypt(plainText,encryptCipher)

        secureStorageData.save(
            encryptedCredentials,
            getContext(),
            "biometric_prefs_2",
            Context.MODE_PRIVATE,
            "credentials"
        )

    }
    fun loadCredentials(): String {
        val secureStorageData = SecureStorageFactory.create()
        val loaded = secureStorageData.load(
            getContext(),
            "biometric_prefs_2",
            Context.MODE_PRIVATE,
            "credentials"
        )

        // Returns "" when nothing is stored, when decrypt gives null, or when the decrypted text
        // is blank, so callers can treat "" as no credentials.
        var credentials = ""
        if (loaded != null) {
            // Decryption uses the initialization vector that was saved with the ciphertext.
            val decryptCipher = secureStorageData.getDecryptCipher("credentials", loaded.initializationVector,false)
            credentials = secureStorageData.decrypt(loaded.cipherText,decryptCipher)?.takeIf { it.isNotBlank() } ?: return ""
        }
        return credentials
    }
    /**
     * Returns the stored number of seconds, or 600 if the server never sent one.
     */
    fun getBackgroundTimeout(): Int {
        return prefs.getInt(
            "app_in_background_timeout_in_seconds",
            defaultBackgroundTimeout
        )
    }
    /**
     * Removes only the cipher wrapper entry from the biometric file; the credentials entry stays.
     */
    fun clearBiometricWrapper() {
        val sharedPreferencesKey = "biometric_prefs_2"
        val cipherWrapperKey = "ciphertext_wrapper_2"

        val sharedPreferences =
            getContext().getSharedPreferences(
                sharedPreferencesKey,
                Context.MODE_PRIVATE
            )

        sharedPreferences
            .edit().remove(cipherWrapperKey).apply()
    }
}
