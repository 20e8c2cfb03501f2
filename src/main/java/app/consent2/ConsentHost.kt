package app.consent2

/**
 * A consent screen whose per-id toggles go through ConsentLookupAction and ConsentUpdateAction.
 */
interface ConsentHost {
    val repository: ConsentRepository
}
