/*
 * Holds per-build environment settings and session tokens. On construction the init blocks pick
 * server, deep-link and analytics values from BuildConfig.FLAVOR, let the bank.server.url system
 * property override the server and deep-link base, and then check the certificate pin list. Token
 * setters and getters both go through the injected SecurePreferences under fixed keys. The
 * companion holds process-wide user and loading state.
 */
package app.config

import android.content.Context
import app.analytics.SecurePreferences
import app.dialogs.formatGermanDate
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import de.solbenex.onlinebanking.BuildConfig
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.NCPOverviewContent
import com.soldara.cfg.hbk.mobile.Data.Models.User
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID
import javax.net.ssl.SSLException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EnvironmentConfig(private var sharedPreferencesManager: SecurePreferences) : KoinComponent {

    /**
     * Resolved from Koin on first access, not at construction, so Koin must provide a Context
     * before getStringResource is called.
     */
    private val context: Context by inject()

    /**
     * Companion members are static for the whole process and shared by every caller; nothing here
     * synchronizes reads or writes.
     */
    companion object StaticAccessors {
        var currentUser: User? = null
        var accountDetails: AccountDetailsResponse? = null
        var isLoaded: Boolean = false
        var ncpOverviewContent: NCPOverviewContent? = null
        var isUpdating: Boolean = false

        val codeList: List<String>
            get() = listOf("C0002")

        // Also backs timeout, so changing this value changes the HTTP client timeouts too.
        val sessionTimeout: Long
            get() = 45

        /** The HTTP client's connect, read and write timeout in seconds. */
        val timeout: Long
            get() = sessionTimeout

        fun hasCurrentUser(): Boolean {
            return currentUser != null
        }
    }

    lateinit var environmentName: String

    val platform: String
        get() = "Android"

    val appName: String
        get() = "cfg-hbk-mobile"

    lateinit var deepLinkBaseUrl: String

    /**
     * Chosen by case-sensitive substring: any flavor name containing "DE" maps to Country.DE, and
     * every other flavor maps to Country.AT.
     */
    val region: Country
        get() = when {
            BuildConfig.FLAVOR.contains("DE") -> Country.DE
            else -> Country.AT
        }

    lateinit var serverURL: String

    /**
     * Reads serverURL on each access, so it reflects the override below. It throws
     * UninitializedPropertyAccessException when neither a flavor entry nor the override set
     * serverURL.
     */
    val baseUrl: String
        get() = serverURL

    lateinit var TransaktServiceID: String

    lateinit var configFileName: String

    lateinit var analyticsReportSuiteId: String

    /**
     * Generated once per EnvironmentConfig instance, so a second instance gets a different value.
     */
    val instanceId: String = UUID.randomUUID().toString()

    // Flavors without a matching entry leave these properties uninitialized
    init {
        when (BuildConfig.FLAVOR) {
            BuildFlavor.DEVELOPMENT_AT.flavor -> {
                environmentName = "CFG (AT) DEV"
                serverURL = "https://orange.bank-at.example"
                configFileName = "AT_ADBMobileConfigDev.json"
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                analyticsReportSuiteId = "YOUR_AT_DEV_ANALYTICS_ID"
                deepLinkBaseUrl = "https://orange.bank-at.example"
            }
            BuildFlavor.DEVELOPMENT_DE.flavor -> {
                environmentName = "CFG DEV"
                serverURL = "https://uat1-olb.bank-de.example"
                configFileName = "DE_ADBMobileConfigDev.json"
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                analyticsReportSuiteId = "YOUR_DE_DEV_ANALYTICS_ID"
                deepLinkBaseUrl = "https://uat1-olb.bank-de.example"
            }
            BuildFlavor.DEVELOPMENT_AT_LOCAL.flavor -> {
                environmentName = "CFG (AT) PT"
                serverURL = "https://dev-at.vendor.example"
                configFileName = "AT_ADBMobileConfigLocal.json"
                analyticsReportSuiteId = "YOUR_AT_LOCAL_ANALYTICS_ID"
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                deepLinkBaseUrl = "https://dev-at.vendor.example"
            }
            BuildFlavor.DEVELOPMENT_DE_LOCAL.flavor -> {
                environmentName = "CFG (DE) PT"
                serverURL = "https://dev-de.vendor.example"
                configFileName = "DE_ADBMobileConfigLocal.json"
                analyticsReportSuiteId = "YOUR_DE_LOCAL_ANALYTICS_ID"
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                deepLinkBaseUrl = "https://dev-de.vendor.example"
            }
            BuildFlavor.TEST_DE.flavor -> {
                environmentName = "CFG (DE) TEST"
                serverURL = "https://uat1-olb.bank-de.example"
                configFileName = ""
                analyticsReportSuiteId = ""
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                deepLinkBaseUrl = "https://uat1-olb.bank-de.example"
            }
            BuildFlavor.TEST_AT.flavor -> {
                environmentName = "CFG (AT) TEST"
                serverURL = "https://uat1-olb.bank-at.example"
                configFileName = ""
                analyticsReportSuiteId = ""
                TransaktServiceID = "YOUR_TRANSAKT_SERVICE_ID"
                deepLinkBaseUrl = "https://uat1-olb.bank-at.example"
            }
            BuildFlavor.PROD_DE.flavor -> {
                environmentName = "Example Bank"
                serverURL = "https://olb.bank-de.example"
                configFileName = ""
                analyticsReportSuiteId = ""
                TransaktServiceID = "YOUR_PROD_TRANSAKT_SERVICE_ID"
                deepLinkBaseUrl = "https://olb.bank-de.example"
            }
        }
        // The system property bank.server.url points every flavor at another server, e.g. the
        // replacement bank server on this machine: -Dbank.server.url=http://127.0.0.1:8080
        System.getProperty("bank.server.url")?.trimEnd('/')?.let {
            // Runs after the flavor switch, so it wins over it, and it also initializes these two
            // fields for flavors without an entry. trimEnd strips every trailing slash, so a value
            // ending in three slashes loses all three and later "$base/path" joins don't double
            // the slash.
            serverURL = it
            deepLinkBaseUrl = it
        }
    }

    val certificatePins: List<CertPinning>
        get() = certPins

    /**
     * Must stay above the init that calls validateCertPins. Kotlin runs initializers and init
     * blocks in source order, so moving that init higher would validate a still-null list.
     */
    val certPins = ArrayList<CertPinning>().apply {
        add(
            CertPinning(
                domain = "uat1-olb.bank-de.example",
                hash = "sha256/Sg0pBsiDQ1ikGE1Xp/McQxMXdAGks2ANgz/556KK4G4=",
                expiryDate = (GregorianCalendar(2025, 0, 31) as Calendar),
            )
        )
    }

    init {
        validateCertPins()
    }

    /**
     * When every prod pin expires within two months from now, this records a non-fatal
     * SSLException to Crashlytics and does not throw. A list with no isProd entries returns at the
     * empty check. Example: prod pins expiring in three and ten weeks both qualify, so the report
     * names the ten-week pin. If one expired in three months instead, the all check fails and
     * nothing is recorded.
     */
    private fun validateCertPins() {
        val prodCertPins = certPins.filter(CertPinning::isProd)
        if (prodCertPins.isEmpty()) return
        val targetExpiryDate = Calendar.getInstance().apply {
            add(Calendar.MONTH, 2) // Adding two months to the current date
        }
        // Calendar is Comparable, so <= compares instants; an already expired pin also counts.
        val isExpiringSoon = prodCertPins.all { it.expiryDate <= targetExpiryDate }
        if (isExpiringSoon) {
            val expiringCertPin = prodCertPins.maxByOrNull { it.expiryDate }
            val crashlytics = Firebase.crashlytics
            crashlytics.recordException(SSLException("SSL Certificate for ${expiringCertPin?.domain} will expire on ${expiringCertPin?.expiryDate?.time?.formatGermanDate()}"))

        }
    }

    /**
     * Each setter writes under a fixed key that the matching getter below reads, so both literals
     * must change together.
     */
    fun saveAuthToken(authToken: String) {
        sharedPreferencesManager.putString("AUTH_TOKEN", authToken)
    }

    fun saveCookieToken(cookieToken: String) {
        sharedPreferencesManager.putString("COOKIE_TOKEN", cookieToken)
    }

    fun saveCfgCookieToken(cookieToken: String) {
        sharedPreferencesManager.putString("CFG_COOKIE_TOKEN", cookieToken)
    }

    fun saveJsessionToken(jsessionToken: String) {
        sharedPreferencesManager.putString("JSESSION_TOKEN", jsessionToken)
    }

    /**
     * Looks the resource up by name at runtime. An unknown name yields id 0, and getString then
     * throws Resources.NotFoundException.
     */
    fun getStringResource(key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return context.getString(id)
    }

    /**
     * Each getter reads storage on every access and falls back to an empty string for a key never
     * saved.
     */
    val authToken: String
        get() = sharedPreferencesManager.getString("AUTH_TOKEN", "")

    val cookieToken: String
        get() = sharedPreferencesManager.getString("COOKIE_TOKEN", "")

    val cfgCookieToken: String
        get() = sharedPreferencesManager.getString("CFG_COOKIE_TOKEN", "")

    val jsessionToken: String
        get() = sharedPreferencesManager.getString("JSESSION_TOKEN", "")
}
