/*
 * Sends one-time-password requests for an OtpService by wrapping each call's fields in a nested
 * JSON object under a key taken from ParamKeys, serialising it to a string, and passing it to the
 * TFA_APIService together with freshly built auth and session headers. No request state is kept
 * between calls; the only field is the api. Every method turns a failure into a
 * default-constructed response object rather than throwing. Four of the methods log the
 * exception's message first, and the other four return the default silently.
 */
package app.repository

import api.TFA_APIService
import app.config.ParamKeys
import app.mobile.api.OtpOperationCode
import app.mobile.api.OtpService
import com.google.gson.Gson
import com.soldara.cfg.hbk.mobile.Data.Models.OtpParamenters
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.OperationOTPStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import org.json.JSONObject

/**
 * Each method builds its headers at call time, so a header that throws lands in the same fallback
 * as a failed request.
 */
class TfaRepositoryImpl(private val api: TFA_APIService) : BaseRepository() , OtpService {


    /**
     * The body looks like {setOtpRequiredWithoutOtpKey: {"operationName": "X", "isOtpRequired":
     * true}}, where X is the enum constant's name. A successful call returns the api's response
     * directly.
     */
    override suspend fun setOtpRequired(required: Boolean, operationCode: OtpOperationCode): EmptyResponse {
        val response = EmptyResponse()
        try {
            try {
                val jsonParams = JSONObject().apply {
                   put(ParamKeys.setOtpRequiredWithoutOtpKey(),
                       JSONObject().apply {
                           put("operationName", operationCode.name)
                           put("isOtpRequired", required)
                       }
                   )
                }
                return api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
            } catch (exception: Exception) {
                // Only Exception subclasses are logged here. Other Throwables reach the outer
                // catch and go unlogged.
                logger.warning(exception.message)
            }
        } catch (throwable: Throwable) {
            // any other failure falls back to the empty response
        }
        // This line is reached only when building or sending the request failed.
        return response
    }

    /**
     * Failures are not logged here. The phone field is "mobilePhone", while sendOtp uses
     * "mobileNumber".
     */
    override suspend fun verifyPhoneCode(phoneNumber: String, code: String): EmptyResponse {
        return try {
            val jsonParams = JSONObject().apply {
                put(ParamKeys.activateUnregisteredOtpKey(), JSONObject().apply {
                    put("mobilePhone", phoneNumber)
                    put("smsToken", code)
                })
            }
            api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
        } catch (e: Exception) {
            EmptyResponse()
        }
    }

    /**
     * This follows the same pattern as setOtpRequired, but sends the SMS code with the operation
     * name under verifyOtpKey.
     */
    override suspend fun confirmOtp(smsCode: String, otpOperationCode: OtpOperationCode): EmptyResponse {
        val response = EmptyResponse()
        try {
            try {
                val jsonParams = JSONObject().apply {
                    put(ParamKeys.verifyOtpKey(),
                        JSONObject().apply {
                            put("smsToken", smsCode)
                            put("operationName", otpOperationCode.name)
                        }
                    )
                }
                return api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
            } catch (exception: Exception) {
                logger.warning(exception.message)
            }
        } catch (throwable: Throwable) {
            // any other failure falls back to the empty response
        }
        return response
    }

    /**
     * This is the only method here that uses getOperationOtpStatus. On failure the caller gets a
     * default OperationOTPStatusResponse, whose fields are whatever its no-argument constructor
     * sets.
     */
    override suspend fun getOtpStatus(operation: OtpOperationCode): OperationOTPStatusResponse {
        return try {
            val jsonParams = JSONObject().apply {
                put(ParamKeys.operationOtpStatusKey(),
                    JSONObject().apply {
                        put("operationName", operation.name)
                    }
                )
            }
            api.getOperationOtpStatus(authHeader(), sessionHeader(), jsonParams.toString())
        } catch (e: Exception) {
            OperationOTPStatusResponse()
        }
    }

    /**
     * The operation goes under "operation" here and in requestOtp, but under "operationName" in
     * the other methods.
     */
    override suspend fun sendOtp(phoneNumber: String, operationCode: OtpOperationCode): EmptyResponse {
        return try {
            val jsonParams = JSONObject().apply {
                put(ParamKeys.requestUnregisteredOtpKey(),
                    JSONObject().apply {
                        put("mobileNumber", phoneNumber)
                        put("operation", operationCode.name)
                    }
                )
            }
            api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
        } catch (e: Exception) {
            EmptyResponse()
        }
    }

    /**
     * Any exception, including a rejected amount, yields a default SubmitDrabeTorResponse without
     * logging.
     */
    override suspend fun submitDrabeTorWithOtp(amount: Double, code: String): SubmitDrabeTorResponse {
        return try {
            val jsonParams = JSONObject().apply {
                put(ParamKeys.submitDrabeTorOtpKey(),
                    JSONObject().apply {
                        // JSONObject rejects NaN or infinite amounts with an exception, which
                        // yields an empty SubmitDrabeTorResponse.
                        put("amount", amount)
                        put("smsToken", code)
                    }
                )
            }
            api.submitDrabeTorOtp(authHeader(), sessionHeader(), jsonParams.toString())
        } catch (e: Exception) {
            SubmitDrabeTorResponse()
        }
    }

    /**
     * When otpParams is null, the "params" key is left out entirely and only the operation is
     * sent.
     */
    override suspend fun requestOtp(operationCode: OtpOperationCode, otpParams: Array<OtpParamenters>?): EmptyResponse {
        val response = EmptyResponse()
        try {
            try {
                val jsonParams = JSONObject().apply {
                    put(ParamKeys.requestOtpKey(),
                        JSONObject().apply { 
                            put("operation", operationCode.name)
                            otpParams?.let {
                                // Gson returns a string, so "params" holds JSON text inside a JSON
                                // string value, for example "params": "[{...}]", not a nested
                                // array.
                                val params = Gson().toJson(it)
                                put("params", params)
                            }
                        }
                    )
                }
                return api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
            } catch (exception: Exception) {
                logger.warning(exception.message)
            }
        } catch (throwable: Throwable) {
            // any other failure falls back to the empty response
        }
        return response
    }

    /**
     * The body carries the same fields as setOtpRequired plus "smsToken", and goes under
     * setOtpRequiredKey instead of setOtpRequiredWithoutOtpKey.
     */
    override suspend fun verifyOtp(required: Boolean, operationCode: OtpOperationCode, smsCode: String): EmptyResponse {
        val response = EmptyResponse()
        try {
            try {
                val jsonParams = JSONObject().apply {
                    put(ParamKeys.setOtpRequiredKey(),
                        JSONObject().apply {
                            put("operationName", operationCode.name)
                            put("isOtpRequired", required)
                            put("smsToken", smsCode)
                        }
                    )
                }
                return api.postEmpty(authHeader(), sessionHeader(), jsonParams.toString())
            } catch (exception: Exception) {
                logger.warning(exception.message)
            }
        } catch (throwable: Throwable) {
            // any other failure falls back to the empty response
        }
        // This line is reached only after a caught failure, returning the empty response built at
        // the start.
        return response
    }

}
