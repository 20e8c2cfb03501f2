/*
 * Sends secret-question requests to the Mastercard API. Each method builds a JSON body under a
 * ParamKeys key and posts it with the inherited token and sessionId; the enrolling methods also
 * add the inherited emCertId. updateSecretQuestion and registerSecretQuestion call the same enroll
 * endpoint. They differ only in the key and the extra smsToken field. Exceptions are swallowed,
 * and a default response is returned in place of the reply.
 */
package app.repository

import app.config.ParamKeys
import app.mobile.api.SecretQuestionService
import api.MastercardAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCSecretQuestionsResponse
import org.json.JSONObject

class MastercardRepositoryImpl(private val api: MastercardAPIService) : BaseRepository(), SecretQuestionService {
    override suspend fun updateSecretQuestion(question: String,
                                             answer: String,
                                             isRegistered: Boolean): EmptyResponse {
        try {
            // apply returns the outer object and also returns the inner one, so the enroll key
            // maps to an object holding all four fields.
            val params = JSONObject().apply {
                put(ParamKeys.enrollKey(), JSONObject().also {
                    it.put("securityQuestion", question)
                    it.put("securityAnswer", answer)
                    it.put("emCertId", emCertId)
                    it.put("isFingerprintActivated", isRegistered)
                })
            }.toString()

            return api.enroll(token, sessionId, params)

        } catch (exception: Exception) {
            print(exception.message)
        }
        return EmptyResponse()
    }


    override suspend fun getSecretQuestions() :MCSecretQuestionsResponse {

        try {
            val paramsObject = JSONObject()

            val params = paramsObject.put(ParamKeys.secretQuestionsKey(), JSONObject()).toString()
            return api.getMastercardSecretQuestions(token, sessionId, params)

        } catch (exception: Exception) {
            print(exception.message)
        }
        // The fallback has success forced to false, so a request that threw reads as a failure.
        return MCSecretQuestionsResponse().apply { success = false }
    }
    override suspend fun registerSecretQuestion(question: String, answer: String, isRegistered: Boolean, smsToken: String ): EmptyResponse {

        // Returned only when the enroll call did not complete normally.
        val response = EmptyResponse()
        try {
            // The inner catch logs any Exception. The outer catch also takes Throwables that are
            // not Exceptions, such as Errors, without logging them.
            try {
                val paramsObject = JSONObject()

                val obj = JSONObject().apply {
                    put("securityQuestion", question)
                    put("securityAnswer", answer)
                    put("smsToken", smsToken)
                    put("emCertId", emCertId)
                    put("isFingerprintActivated", isRegistered)
                }
                val params = paramsObject.put(ParamKeys.enrollWithOtpKey(), obj).toString()

                return api.enroll(token, sessionId, params)

            } catch (exception: Exception) {
                logger.warning(exception.message)
            }
        } catch (throwable: Throwable) {
            // any other failure also falls back to the empty response
        }

        return response
    }
}
