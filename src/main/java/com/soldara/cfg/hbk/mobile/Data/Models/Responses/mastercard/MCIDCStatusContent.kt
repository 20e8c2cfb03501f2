/*
 * Immutable payload of an IDC status reply, pairing status, enrolment and warning enums with date
 * and phone.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

data class MCIDCStatusContent(

    val idcStatus: MastercardIDCStatus,
    val idcEnrolmentDate: Long,
    val idcEnrolmentType: MastercardIDCEnrolmentType,
    val idcPhoneNumber: String,
    val idcWarning: MastercardIDCWarning
)
