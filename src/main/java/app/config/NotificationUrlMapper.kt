/*
 * Maps deep-link URLs from notifications to a NotificationContext. Every URL string is built once,
 * when the object is first accessed, from EnvironmentConfig.deepLinkBaseUrl obtained through Koin.
 * That property must therefore be set before first use, and later changes are not seen.
 * resolveNotificationContext compares an incoming URL against these strings.
 */
package app.config

import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NotificationUrlMapper : KoinComponent {
    private val environmentConfig: EnvironmentConfig by inject()

    /**
     * Read once during object initialization, so the lazy inject resolves here rather than on a
     * later call.
     */
    private val baseUrl = environmentConfig.deepLinkBaseUrl

    val umsatzeUrl = "$baseUrl/homepage#/umsatze"
    private val postfachUrl = "$baseUrl/homepage#/profile/postfach"
    private val personalDataUrl = "$baseUrl/homepage#/profile/personliche-daten"
    private val homepageUrl = "$baseUrl/homepage#/homepage"
    private val serviceUrl = "$baseUrl/homepage#/profile/service"
    /**
     * A relative path without the base, unlike the other values; productsUrl joins it to the base.
     */
    val discoverPath = "homepage#/entdecken"
    val productsUrl = "$baseUrl/$discoverPath"
    /**
     * Same string as cashCaClickUrl, so the exact check below maps it to CONTEXT_PRODUCT_DRABETOR
     * before any contains check runs.
     */
    private val drabetorProductsUrl = "$baseUrl/homepage#/entdecken?s=cashcl"
    private val directKreditUrl = "$baseUrl/homepage#/entdecken#direkt-kredit"
    private val creditLimitUrl = "$baseUrl/homepage#/verfügungsrahmen"
    private val topKreditUrl = "$baseUrl/homepage#/topkredit"
    private val carefreePackageUrl = "$baseUrl/homepage#/carefree-package"
    private val securityLetterUrl = "$baseUrl/homepage#/security-letter"
    val dispoClickUrl = "$baseUrl/homepage#/homepage?s=dispoclick"
    val insuranceShopUrl = "$baseUrl/homepage#/homepage?s=insurance-shop"
    val drabeTorUrl = "$baseUrl/homepage#/homepage?s=drabetor"
    val discoverSearchPrefix = "$baseUrl/homepage#/entdecken?s="
    val meineKarteUrl = "$baseUrl/homepage#/meine-karte"
    val saldoRatenUrl = "$baseUrl/homepage#/meine-karte/saldo-raten"
    val zahlartUrl = "$baseUrl/homepage#/meine-karte/Zahlart"
    val referenceAccountUrl = "$baseUrl/homepage#/meine-karte/reference-account"
    val ratenzahlungUrl = "$baseUrl/homepage#/meine-karte/saldo-raten?highlight=ratenzahlung"
    val einmalzahlungUrl = "$baseUrl/homepage#/meine-karte/saldo-raten?highlight=einmalzahlung"
    val ratenplanUrl = "$baseUrl/homepage#/meine-karte/saldo-raten?highlight=ratenplan"
    val kartenPinUrl = "$baseUrl/homepage#/meine-karte/karten-pin"
    private val einstellungenUrl = "$baseUrl/homepage#/profile/einstellungen"
    val changePasswordUrl = "$baseUrl/homepage#/profile/einstellungen?edit=change-password"
    private val changePinUrl = "$baseUrl/homepage#/profile/einstellungen?edit=change-pin"
    private val changePhoneUrl = "$baseUrl/homepage#/profile/personliche-daten?edit=phone-number"
    val mastercardIdcUrl = "$baseUrl/homepage#/profile/einstellungen?edit=mastercard-idc"
    val recoverPasswordUrl = "$baseUrl/recover-password"
    private val cashCaClickUrl = "$baseUrl/homepage#/entdecken?s=cashcl"
    val cashCaHomepageUrl = "$baseUrl/homepage#/homepage?s=cashca"
    private val cashCaDiscoverUrl = "$baseUrl/homepage#/entdecken?s=cashca"
    /**
     * Each prefix ends in ?action=, so only URLs carrying that parameter reach these substring
     * checks; the bare forms match only by equality.
     */
    private val directKreditPrefixUrl = "$baseUrl/homepage#/entdecken#direkt-kredit?action="
    private val creditLimitPrefixUrl = "$baseUrl/homepage#/verfügungsrahmen?action="
    private val topKreditPrefixUrl = "$baseUrl/homepage#/topkredit?action="

    /**
     * Exact matches are tried first, then substring checks on the prefix URLs, with START_PAGE as
     * the fallback. The first group uses case-sensitive equality, so umsatzeUrl with a trailing
     * slash or a query falls to START_PAGE. Example: base + /homepage#/topkredit?action=open
     * misses every equality and the earlier contains checks, matches topKreditPrefixUrl and
     * returns TOP_KREDIT.
     */
    fun resolveNotificationContext(url: String): NotificationContext {
        return when {
            url == umsatzeUrl -> NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS
            url == postfachUrl -> NotificationContext.NOTIFICATION_CONTEXT_INBOX
            url == personalDataUrl -> NotificationContext.PERSONAL_DATA
            url == homepageUrl -> NotificationContext.START_PAGE
            url == serviceUrl -> NotificationContext.SERVICE
            url == productsUrl -> NotificationContext.NOTIFICATION_CONTEXT_PRODUCTS
            url == drabetorProductsUrl -> NotificationContext.CONTEXT_PRODUCT_DRABETOR
            url == directKreditUrl -> NotificationContext.DIREKT_KREDIT
            url == topKreditUrl -> NotificationContext.TOP_KREDIT
            url == creditLimitUrl -> NotificationContext.CREDIT_LIMIT
            url == carefreePackageUrl -> NotificationContext.CAREFREE_PACKAGE
            url == securityLetterUrl -> NotificationContext.SECURITY_LETTER
            url == einstellungenUrl -> NotificationContext.SETTINGS
            url == changePhoneUrl -> NotificationContext.SETTINGS_CHANGE_NUMBER
            url == changePinUrl -> NotificationContext.SETTINGS_CHANGE_CARD_PIN
            url == changePasswordUrl -> NotificationContext.SETTINGS_CHANGE_PASSWORD
            // This uses contains, not startsWith, so the string may appear anywhere in the URL,
            // and a URL with extra parameters after ?s=cashcl still maps here. A ?s=cashca URL
            // does not contain this string and falls through to CONTEXT_PRODUCT_CASHCALL.
            url.contains(cashCaClickUrl) -> NotificationContext.CONTEXT_PRODUCT_DRABETOR
            url.contains(cashCaDiscoverUrl) -> NotificationContext.CONTEXT_PRODUCT_CASHCALL
            url.contains(directKreditPrefixUrl) -> NotificationContext.DIREKT_KREDIT
            url.contains(creditLimitPrefixUrl) -> NotificationContext.CREDIT_LIMIT
            url.contains(topKreditPrefixUrl) -> NotificationContext.TOP_KREDIT
            else -> NotificationContext.START_PAGE
        }
    }
}
