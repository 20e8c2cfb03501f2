/*
 * Lists the three values that QesDmaIncreaseDetails.status can take.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes

enum class QesStatus {
    AVAILABLE,
    BLOCKED,
    NOT_AVAILABLE
}
