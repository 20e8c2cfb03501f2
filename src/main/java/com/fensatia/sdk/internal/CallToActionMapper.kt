/*
 * Maps an entry's action type to the matching auth type. Only AUTH is mapped, and any other value
 * throws InvalidMessageException instead of falling back to a default.
 */
package com.fensatia.sdk.internal

import actions.ServiceMatch.ActionType as AuthType
import com.fensatia.sdk.internal.ActionEntry.ActionType as EntryData

class CallToActionMapper {

    companion object MapperCompanion {

        fun toAuthType(actionType: EntryData) = when (actionType) {
            EntryData.AUTH -> AuthType.AUTH
            else -> throw InvalidMessageException("CallToActionType invalid")
        }
    }
}
