/*
 * Holds one call-to-action as an immutable ServiceMatch value. Because it is a data class,
 * equality, hashing and toString use all nine constructor properties.
 */
package com.fensatia.sdk.internal

import actions.ServiceMatch
import mode.Attribute
import smartmessage.SmartMessageStatus

/**
 * text is the only property that does not override a ServiceMatch member, so it can be read only
 * through this type.
 */
internal data class CallToActionImpl(override val id: String,
                                     override val serviceId: String,
                                     override val title: String,
                                     val text: String,
                                     override val nameValues: List<Attribute>,
                                     override val type: ServiceMatch.ActionType,
                                     override val creationTimestamp: Long,
                                     override val expiryTimestamp: Long,
                                     override val smartMessageStatus: SmartMessageStatus) : ServiceMatch
