package app.viewmodel

/**
 * Marker for the payload an OTP-confirmed operation carries until the code is entered.
 */
interface OtpRequest
