/*
 * Declares suspending calls to list, update and register secret questions.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCSecretQuestionsResponse

interface SecretQuestionService {
    suspend fun getSecretQuestions(): MCSecretQuestionsResponse
    suspend fun updateSecretQuestion(questionId: String, questionAnswer: String, save: Boolean): EmptyResponse
    /**
     * Only registration takes an SMS token; updateSecretQuestion names the question by id and
     * takes a save flag instead.
     */
    suspend fun registerSecretQuestion(question: String, answer: String, isRegistered: Boolean, smsToken: String): EmptyResponse
}
