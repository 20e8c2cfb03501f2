package com.fensatia.sdk.internal

import com.fensatia.sdk.internal.CallToAction.EntryData
import com.fensatia.sdk.internal.PublicTypes.AuthType

class CallToActionMapper {

    companion object MapperCompanion {

        /**
         * Only AUTH maps; every other type throws InvalidMessageException.
         */
        fun toAuthType(actionType: EntryData) = when (actionType) {
            EntryData.AUTH -> AuthType.AUTH
            else -> throw InvalidMessageException("CallToActionType invalid")
        }
    }
}
