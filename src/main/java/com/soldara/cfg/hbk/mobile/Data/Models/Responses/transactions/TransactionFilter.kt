/*
 * Holds transaction search criteria: free text, an amount range and a date range. isValid relies
 * on isEmpty, and hasChanges compares two filters field by field.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

import java.io.Serializable
import java.util.Date

data class TransactionFilter(
        var text: String? = null,
        var valueMin: Double? = null,
        var valueMax: Double? = null,
        var startDate: Date? = null,
        var endDate: Date? = null) : Serializable {
    fun isValid(): Boolean {
        // A filter is valid only if some criterion applies and, when both bounds are set, min is
        // not above max; min 50 with max 20 fails.
        return !this.isEmpty() && (this.valueMin == null && this.valueMax == null
                || this.valueMin != null && this.valueMax == null
                || this.valueMin == null && this.valueMax != null
                || this.valueMin!! <= this.valueMax!!)
    }

    /**
     * @return true if there are no filters to apply
     */
    fun isEmpty(): Boolean {
        // Text under three characters is ignored, so "ab" alone counts as empty.
        return if (!this.text.isNullOrEmpty() && this.text!!.length >= 3) {
            false
        } else {
            this.valueMin == null && this.valueMax == null && this.startDate == null && this.endDate == null
        }
    }

    fun hasChanges(other: TransactionFilter): Boolean {
        return this.text != other.text || this.valueMin != other.valueMin || this.valueMax != other.valueMax
                || this.startDate != other.startDate || this.endDate != other.endDate
    }
}
