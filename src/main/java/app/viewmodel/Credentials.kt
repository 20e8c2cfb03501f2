package app.viewmodel

/**
 * The name the value payloads (BooleanValue, StringValue, CardCredentials) use for [OtpRequest].
 */
typealias Credentials = OtpRequest
