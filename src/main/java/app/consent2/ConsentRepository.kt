package app.consent2

import androidx.lifecycle.MutableLiveData
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/** Whether consent is given for an id. */
fun interface ConsentSource {
    fun isGranted(id: String): Boolean
}

/** The group an id belongs to, or null for a top-level id. */
fun interface GroupLookup {
    fun parentGroupId(id: String): String?
}

/**
 * The consent state of one screen's ids: changes go to the SDK, the ids changed so far are
 * remembered (also per parent group), and statuses/allAccepted are read back from consentSource.
 */
class ConsentRepository(
    val ids: List<String>,
    val sdk: OTPublishersHeadlessSDK?,
    val consentSource: ConsentSource,
    val groupLookup: GroupLookup
) {
    val updatedIds = mutableListOf<String>()
    val updatedIdsByGroup = mutableMapOf<String, MutableList<String>>()
    val statuses = MutableLiveData<Map<String, Boolean>>()
    val allAccepted = MutableLiveData<Boolean>()

    fun refresh() {
        statuses.value = ids.associateWith { consentSource.isGranted(it) }
    }

    fun checkAllAccepted() {
        allAccepted.value = ids.all { consentSource.isGranted(it) }
    }
}
