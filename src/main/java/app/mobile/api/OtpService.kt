/*
 * Declares the suspending OTP calls, keyed by OtpOperationCode in every call except
 * verifyPhoneCode and submitDrabeTorWithOtp, which take a phone number or an amount instead.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.OtpParamenters
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.OperationOTPStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse

interface OtpService {
    suspend fun getOtpStatus(operation: OtpOperationCode): OperationOTPStatusResponse
    /**
     * Takes the same required flag as setOtpRequired plus the SMS code, while confirmOtp takes
     * only the code and the operation.
     */
    suspend fun verifyOtp(required: Boolean, operationCode: OtpOperationCode, smsCode: String): EmptyResponse
    /*
     * Verifies the OTP SMS received for the given operation.
     */
    suspend fun confirmOtp(smsCode: String, otpOperationCode: OtpOperationCode): EmptyResponse


    suspend fun setOtpRequired(required: Boolean, operationCode: OtpOperationCode): EmptyResponse
    /**
     * otpParams defaults to null, so callers with no extra parameters pass only the operation
     * code.
     */
    suspend fun requestOtp(operationCode: OtpOperationCode, otpParams: Array<OtpParamenters>? = null): EmptyResponse
    suspend fun verifyPhoneCode(phoneNumber: String, otpValue: String): EmptyResponse

    suspend fun sendOtp(phoneNumber: String, operationCode: OtpOperationCode): EmptyResponse

    /*
     * Handle a cash click submit request.
     */
    suspend fun submitDrabeTorWithOtp(amount: Double, code: String): SubmitDrabeTorResponse

}
