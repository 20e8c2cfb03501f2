package app.consent2

/**
 * Looks up the consent status for a given id.
 */
class ConsentLookupAction(private val host: ConsentHost) : (String) -> Boolean {
    override fun invoke(id: String): Boolean {
        // Reads consentSource only, never the SDK that ConsentUpdateAction writes to.
        return host.repository.consentSource.isGranted(id)
    }
}
