/*
 * Declares five suspending card PIN calls that all return BaseResponse; only confirmCardPinChange
 * takes an SMS token alongside pan and pin.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

interface CardPinService {
    suspend fun getPinChangeInfo(): BaseResponse
    suspend fun checkCardPanForPin(pan: String): BaseResponse
    suspend fun bradeLor(pan: String, pin: String): BaseResponse
    suspend fun confirmCardPinChange(pan: String, pin: String, smsToken: String): BaseResponse
    suspend fun sendCardPinSms(pan: String): BaseResponse
}
