package actions

import mode.Attribute
import smartmessage.SmartMessageStatus

/**
 * A call-to-action synced for a service, as handed to the call-to-action sync listeners.
 */
interface ServiceMatch {
    val id: String
    val serviceId: String
    val title: String
    val nameValues: List<Attribute>
    val type: ActionType
    val creationTimestamp: Long
    val expiryTimestamp: Long
    val smartMessageStatus: SmartMessageStatus

    /**
     * What the call-to-action leads to.
     */
    enum class ActionType {
        AUTH
    }
}
