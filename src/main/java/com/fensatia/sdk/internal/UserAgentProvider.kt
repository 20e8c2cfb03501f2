package com.fensatia.sdk.internal

/**
 * Provides a user agent string based on application and device metadata.
 *
 * This implementation formats the user agent string as:
 * "TransaktSDK/{version} ({appTitle}; {deviceModel}; {deviceId}) {locale}"
 *
 * @param deviceInfo The [AppInfo] instance providing device and application information.
 */
internal class UserAgentProvider(
    private val deviceInfo: AppInfo
) : Named {
    /**
     * Returns the constructed user agent string.
     *
     * @return A formatted string containing the SDK version, app title, device model,
     *         device ID, and locale.
     */
    override fun getUserAgent(): String {
        val sdkVersion = deviceInfo.sdkVersion
        val appTitle = deviceInfo.appLabel
        val deviceModel = deviceInfo.title
        val deviceId = deviceInfo.id
        val systemLocale = deviceInfo.text
        // Values are inserted unescaped. Version 1.2, title App, model X1, id abc and locale en_US
        // give "TransaktSDK/1.2 (App; X1; abc) en_US".
        return "TransaktSDK/$sdkVersion ($appTitle; $deviceModel; $deviceId) $systemLocale"
    }
}
