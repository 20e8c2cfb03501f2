/*
 * Central source of web addresses, intent keys and static texts for in-app web pages, held in a
 * single Koin-aware object. The region-specific getters resolve EnvironmentConfig lazily through
 * Koin on first use. They then switch on its region every time they are read, returning fixed DE
 * addresses and empty strings for AT. The FAQ address also depends on the signed-in user's account
 * type, taken from EnvironmentConfig.currentUser. Koin must have an EnvironmentConfig definition
 * registered before any of these getters is first read, or the injection fails; the constants,
 * keys and sections list never touch config and can be read at any time.
 */
package app.config

import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Web External links
 */
object WebLinks : KoinComponent {

    /**
     * Environment configuration.
     */
    val config: EnvironmentConfig by inject()

    /**
     * The text of the terms and conditions.
     */
    private val termsText =
        "<h2>Nutzungsbedingungen</h2><p>Herzlich Willkommen bei der Musterbank Mobile Banking App</p><p>Wir w&uuml;nschen Ihnen viel Freude mit Ihrer neuen App. Bitte beachten Sie bei der Benutzung der App unsere nachfolgenden Bedingungen (\\\"Nutzungsbedingungen\\\").</p><p><b>1. Anbieter</b> <br/>Diese App wird von der Musterbank / Beispielbank S.A. " +
                "Niederlassung Deutschland (nachfolgend auch &quot;Bank&quot; genannt), Standort Musterstadt, Musterstra&szlig;e 1: 12345 Musterstadt, Sitz: Musterstadt HRB Musterstadt 000000, angeboten. </p><p><b>2. Nutzer</b><br/>S&auml;mtliche angebotenen Inhalte und Serviceleistungen, die Sie mit der App in Anspruch nehmen k&ouml;nnen, setzen ein " +
                "zwischen Ihnen und uns bestehendes Kreditvertragsverh&auml;ltnis sowie einen Zugang zu unserem Online Banking Portal voraus. </p><p><b>3. Nutzungserlaubnis</b><br/>Die Bank erteilt den Nutzern, die diese App aufrufen, die widerrufliche, nicht exklusive, nicht &uuml;bertragbare und beschr&auml;nkte Erlaubnis zum Zugang und der Nutzung dieser App sowie der auf ihr enthaltenen Inhalte in den Schranken dieser Nutzungsbedingungen. </p>" +
                " <p><b>4. Mobiles Online Banking Portal</b><br/>Mit der App wollen wir unseren Kunden den Zugang zu ihrem Online Banking &uuml;ber ihre mobilen Endger&auml;te erleichtern. " +
                "Mit der App k&ouml;nnen unsere Kunden wesentliche Funktionen, die sie bereits heute &uuml;ber unser Online " +
                "Banking Portal in Anspruch nehmen k&ouml;nnen, &uuml;ber ihre mobilen Endger&auml;te noch einfacher und angenehmer nutzen." +
                " Zus&auml;tzlich k&ouml;nnen wir mit der App auch weitere Services und Dienstleistungen &uuml;ber unser Online Banking Portal anbieten. " +
                "<br/>F&uuml;r die Nutzung der Funktionen der App gelten die Bestimmungen des zwischen unseren Kunden und uns bestehenden Kreditvertrages &uuml;ber " +
                "die Nutzung des Online Banking.</p> <p><b>5. Kosten</b><br/>F&uuml;r die Nutzung der App berechnen wir keine Kosten. " +
                "Soweit Sie durch die Nutzung der App Leistungen aus einem mit uns oder einem Dritten gesondert abgeschlossenen Vertrag " +
                "in Anspruch nehmen, indem Sie z.B. mit der App &uuml;ber den Ihnen gew&auml;hrten Kreditrahmen verf&uuml;gen, richten sich die insoweit " +
                "anfallenden Kosten nach den hierf&uuml;r geltenden Vertragsbedingungen. Die Kosten f&uuml;r die mobile Internetnutzung richten sich nach den Tarifen Ihres Anbieters. </p> <p><b>6. &Auml;nderungen dieser App</b><br/>Wir behalten uns das Recht vor, zu jeder Zeit und ohne Vorank&uuml;ndigung den Betrieb, die Dienste, Funktionalit&auml;ten sowie den Inhalt und die bereitgestellten Informationen der App zu beschr&auml;nken, zu erweitern, sonst zu &auml;ndern, auszusetzen oder vollumf&auml;nglich einzustellen.</p> <p><b>7. Sicherheitshinweise</b> <br> &#9679; Bitte achten Sie bei der Anmeldung zu Ihrem Online-Banking sorgf&auml;ltig darauf, dass Gespr&auml;che oder die Eingabe von Kennw&ouml;rtern und Zugangsdaten (PINs) nicht von Fremden mitverfolgt werden. <br> &#9679; Bitte speichern Sie keinesfalls Ihre Zugangsdaten zu Ihrem Online Banking auf Ihrem Endger&auml;t.<br> " +
                "&#9679; Zur Reduzierung des Missbrauchsrisikos empfehlen wir Ihnen zus&auml;tzlich, Ihr Endger&auml;t, mit dem Sie die App<br> nutzen, mit einer Code-Sperre zu versehen, die nur Sie aufheben k&ouml;nnen.<br> &#9679; Aktualisieren Sie regelm&auml;&szlig;ig die Software und das Betriebssystem auf Ihrem mobilen Endger&auml;t.</p> <p>" +
                "<b>8. Gew&auml;hrleistung und Haftung</b><br/>F&uuml;r die Funktionalit&auml;ten dieser App haftet die Bank jeweils nur f&uuml;r Vorsatz oder grobe Fahrl&auml;ssigkeit, mit Ausnahme von Personensch&auml;den oder Sch&auml;den aus dem Produkthaftungsgesetz (ProdHaftG). Bei einfacher Fahrl&auml;ssigkeit tritt nur dann eine Haftung ein, wenn eine wesentliche Vertragspflicht verletzt wurde. In diesen F&auml;llen ist die Haftung auf den typischen vorhersehbaren Schaden begrenzt. " +
                "Die Bank sichert in keiner Weise zu, dass die App oder irgendeine Funktion dieser App ohne Unterbrechung oder sonst fehlerfrei angeboten werden kann oder f&uuml;r bestimmte Zwecke geeignet ist.</p> <p>" +
                "<b>9. Urheberrecht</b><br/>Gestaltung, Inhalt und Struktur der Webseiten und der Apps f&uuml;r mobile Endger&auml;te der Bank, inklusive Layout, Quelltext, Software sowie deren Informationen und Inhalte, sind urheberrechtlich gesch&uuml;tzt. " +
                "Die Vervielf&auml;ltigung von Informationen oder Daten, insbesondere die Verwendung von Texten, Textteilen oder Bildmaterial, bedarf der vorherigen Zustimmung der Bank.</p> <p>" +
                "<b>10. Sonstige Hinweise</b><br/>Alle Angaben und Informationen auf den Webseiten und in den Apps f&uuml;r mobile Endger&auml;te der Bank wurden sorgf&auml;ltig gepr&uuml;ft und werden regelm&auml;&szlig;ig aktualisiert. " +
                "Trotzdem k&ouml;nnen sich die Informationen in der Zwischenzeit ver&auml;ndert haben. Eine Haftung oder Garantie f&uuml;r die Aktualit&auml;t, Richtigkeit und Vollst&auml;ndigkeit der zur Verf&uuml;gung gestellten Informationen kann daher nicht &uuml;bernommen werden; ma&szlig;geblich ist insofern allein der Text eines etwaig zwischen Ihnen und der Bank geschlossenen Vertrags.<br/>" +
                "Auf die Webseiten und Apps f&uuml;r mobile Endger&auml;te der Bank kann ohne Wissen der Bank von Dritten mittels Hyperlinks verwiesen worden sein. Die Bank &uuml;bernimmt keine Verantwortung f&uuml;r Darstellungen, Inhalt oder die Art der Verkn&uuml;pfung zur Bank in Webseiten oder Apps Dritter.</p> <p>" +
                "<b>11. Datenschutz</b><br/>Personenbezogene Daten werden bei uns nach den gesetzlichen Vorgaben verarbeitet und genutzt. " +
                "Selbstverst&auml;ndlich sind die von uns besch&auml;ftigten Personen auf das Datengeheimnis verpflichtet und unterliegen der Verschwiegenheitspflicht nach dem Bankgeheimnis. " +
                "Ihre pers&ouml;nlichen Daten werden nur mit Ihrer Zustimmung gespeichert, es sei denn, die Speicherung erfolgt anonymisiert. " +
                "Sofern Sie uns &uuml;ber die App Nachrichten oder Dateien zukommen lassen, werden diese &uuml;ber eine gesicherte Verbindung an uns &uuml;bermittelt. " +
                "<br/>Weitere Hinweise zum Thema Datenschutz k&ouml;nnen Sie unserer Datenschutzerkl&auml;rung entnehmen. " +
                "Diese k&ouml;nnen Sie jederzeit &uuml;ber den Button &bdquo;Datenschutz&ldquo; in der App aufrufen.</p> <p>" +
                "<b>12. Tracking &ndash; Sie haben die Wahl</b><br/>" +
                "Wir verwenden \\\"Adobe Analytics (Omniture)\\\" zur Messung des generellen Nutzerverhaltens. " +
                "Die dabei erhobenen Nutzerinformationen sind aggregiert und anonym. Sie enthalten weder Ihren Namen, " +
                "noch Ihre Adresse, Telefonnummer oder E-Mail-Adresse. <br/>Sie haben stets die M&ouml;glichkeit, das " +
                "Trackingverfahren in der App &uuml;ber den Schalter &bdquo;In-App Tracking erlauben&ldquo; zu deaktivieren. " +
                "Den Schalter zur Deaktivierung bzw. Aktivierung des In-App Trackings finden Sie in unseren Hinweisen zum Datenschutz in der App.</p> <p>" +
                "<b>13. Schlussbestimmungen</b><br/>Soweit vorstehend nicht anders geregelt, gelten die Bedingungen des App Stores," +
                " &uuml;ber den Sie die App bezogen haben. " +
                "<br/><br/><br/><b>&copy; Musterbank, Musterstadt</b></p>"

    /**
     * Key of the WebView type passed via intent.
     */
    @JvmField
    val viewTypeKey = "WEBVIEWTYPE"

    /**
     * Google Docs viewer URL prefix.
     */
    private val googleDocsViewerPrefix = "https://docs.google.com/gview?embedded=true&url="

    /**
     * URL used to open the google wallet.
     */
    const val GOOGLE_WALLET_URL = "https://wallet.google"

    /**
     * Package of Google Wallet application.
     */
    const val GOOGLE_WALLET_PACKAGE = "com.google.android.apps.walletnfcrel"

    /**
     * Key used to select the path of the page passed via Intent.
     */
    @JvmField
    val webPageKey = "webPage"

    /**
     * Section texts.
     */
    @JvmField
    val sections = arrayListOf("Kontaktdaten", "Nutzungsbedingungen")

    /**
     * Base URL prefix
     */
    val baseUrl: String get() {
        // Region is read on each call rather than cached, so the result follows whatever region
        // the injected config reports at that moment; the very first read anywhere in this object
        // triggers Koin's lazy lookup of EnvironmentConfig.
        return when (config.region) {
            Country.DE -> "https://www.$domain"
            // AT returns an empty prefix directly, without consulting domain, so a caller
            // appending "/x" to baseUrl ends up with just "/x".
            Country.AT -> ""
        }
    }

    /**
     * Domain of the website
     */
    val domain: String get() {
        // baseUrl depends on this value, so changing the domain also changes the base URL.
        return when (config.region) {
            Country.DE -> "musterbank.example"
            Country.AT -> ""
        }
    }

    /**
     * Development Server
     */
    val devHost: String get() {
        return when (config.region) {
            // A bare host with no scheme or path, unlike the getters below, which return full
            // https addresses; callers must add any scheme themselves.
            Country.DE -> "dev-banking.example"
            Country.AT -> ""
        }
    }

    /**
     * Hilfe Center URL
     */
    val helpCenterUrl: String get() {
        // Same address as helpUrl, but this lookup is exhaustive while helpUrl falls back
        // through else.
        return when (config.region) {
            Country.DE -> "https://www.musterbank.example/service/hilfe-center"
            Country.AT -> ""
        }
    }

    /**
     * Privacy Policy Page URL
     */
    val privacyUrl: String get() {
        return when (config.region) {
            // Privacy, the general FAQ and the imprint addresses end in /webview, while help
            // center, the account-specific FAQ and the card page do not.
            Country.DE -> "https://www.musterbank.example/datenschutzerklaerung/webview"
            Country.AT -> ""
        }
    }

    /**
     * FAQ Page URL
     */
    val faqUrl: String get() {
        return when (config.region) {
            // The block's last expression becomes the when's value, except in the account-type
            // case, which leaves the getter early with return.
            Country.DE -> {
                // currentUser is read through the EnvironmentConfig type itself, not through the
                // injected config instance, and may be null; a null user takes the general address
                // because the safe call yields null, which never equals WINTERGREENP1.
                val user = EnvironmentConfig.currentUser
                if (user?.accountType == LoginAccountType.WINTERGREENP1) {
                    // This return exits the whole getter and bypasses the when; for example, a
                    // user with accountType WINTERGREENP1 gets the faq_wg popup page, while any
                    // other type, or no user, gets the webview page.
                    return "https://www.musterbank.example/popups/popup_responsive/faq_wg/"
                } else {
                    "https://www.musterbank.example/service/fragen-und-antworten/webview"
                }

            }
            // AT yields an empty string without checking the user, so account type only matters
            // for DE.
            Country.AT -> ""
        }
    }

    /**
     * Help Page URL
     */
    val helpUrl: String get() {
        // Unlike its siblings, this when uses else, so AT falls to the empty string, and a newly
        // added Country value would compile here without being handled explicitly.
        return when (config.region) {
            Country.DE -> "https://www.musterbank.example/service/hilfe-center"
            else -> ""
        }
    }

    /**
     * Google Wallet URL
     */
    fun getGoogleWalletUrl(): String = GOOGLE_WALLET_URL

    /**
     * Google Wallet Package
     */
    fun getGoogleWalletPackage(): String = GOOGLE_WALLET_PACKAGE

    /**
     * Imprint Page URL
     */
    val imprintUrl: String get() {
        // The same region switch as privacyUrl, with no user or account check.
        return when (config.region) {
            Country.DE -> "https://www.musterbank.example/impressum/webview"
            Country.AT -> ""
        }
    }

    /**
     * Section texts.
     */
    fun getSections(): java.util.ArrayList<String> {
        // Callers get the shared sections list itself, not a copy, so any change made through it
        // is seen by every later reader of sections or getSections.
        return sections
    }

    /**
     * Mastercard Landingpage URL
     */
    val mastercardUrl: String get() {
        // Points at the card product page with no webview suffix; AT again yields an empty string.
        return when (config.region) {
            Country.DE -> "https://www.musterbank.example/karte-kredite/mastercard"
            Country.AT -> ""
        }
    }

    /**
     * Web Page Key
     */
    fun getWebPageKey(): String {
        // Returns the @JvmField value itself, so the function and the field always give the same
        // "webPage" key.
        return webPageKey
    }

    /**
     * View Type
     */
    fun getViewTypeKey(): String {
        // Returns the @JvmField value itself, so both routes always give the same "WEBVIEWTYPE"
        // key.
        return viewTypeKey
    }
}
