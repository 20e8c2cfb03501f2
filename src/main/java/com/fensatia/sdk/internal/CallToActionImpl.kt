package com.fensatia.sdk.internal

import mode.Attribute
import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Data class, so equality and hashCode cover every constructor field, including text and
 * smartMessageStatus; a status change makes instances unequal.
 */
internal data class CallToActionImpl(override val id: String,
                                     override val serviceId: String,
                                     override val title: String,
                                     val text: String,
                                     override val nameValues: List<Attribute>,
                                     override val type: ActionMatch.ActionType,
                                     override val creationTimestamp: Long,
                                     override val expiryTimestamp: Long,
                                     override val smartMessageStatus: SmartMessageStatus) : ActionMatch
