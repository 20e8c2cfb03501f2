/*
 * An ordered list of legal-info entries that makes up one screen's data.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import java.util.ArrayList

data class LegalInfoContent(val screenData: ArrayList<LegalInfoBody>)
