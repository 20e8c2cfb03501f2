package app.config

/**
 * Where and how OneTrust loads its consent configuration: the CDN it is stored at, the app's
 * domain identifier and the language, plus the consent groups that must all be given for
 * analytics.
 */
class OneTrustConfig(
    val storageLocation: String,
    val domainIdentifier: String,
    val languageCode: String
) {
    var countryCode: String? = null
        private set

    var domain: String? = null
        private set

    val groupIds: List<String>
        get() = EnvironmentConfig.codeList

    fun setCountry(countryCode: String): OneTrustConfig {
        this.countryCode = countryCode
        return this
    }

    fun setDomain(domain: String): OneTrustConfig {
        this.domain = domain
        return this
    }
}
