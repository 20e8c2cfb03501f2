/*
 * Payload holding the secret question texts as a mutable list of strings.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import java.util.ArrayList

data class MCSecretQuestionsContent (

    val secretQuestionsList: ArrayList<String>

)
