package app.consent2

/**
 * Applies a consent change for an id via the OneTrust SDK.
 */
class ConsentUpdateAction(private val host: ConsentHost) : (String, Boolean) -> Unit {
    override fun invoke(id: String, allowed: Boolean) {
        val repository = host.repository
        // With no SDK the change is still recorded and refreshed locally.
        repository.sdk?.updateSDKConsentStatus(id, allowed)
        repository.updatedIds.add(id)
        // Remember the updated ids under the id's parent group, if it has one
        val groupId = repository.groupLookup.parentGroupId(id)
        if (groupId != null) {
            repository.updatedIdsByGroup.getOrPut(groupId) { mutableListOf() }.add(id)
        }
        repository.refresh()
        // A grant may complete the set, so it is rechecked; one refusal settles it.
        if (allowed) {
            repository.checkAllAccepted()
        } else {
            repository.allAccepted.value = false
        }
    }
}
