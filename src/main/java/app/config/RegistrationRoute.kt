/*
 * Builds the registration wizard address once, when this file's top-level values initialize, from
 * the Koin-supplied server URL.
 */
package app.config

import org.koin.java.KoinJavaComponent

private val registrationBase: String =
    "${getServerUrl()}/registration-wizard#/"

fun getServerUrl(): String {
    val config: EnvironmentConfig by KoinJavaComponent.inject<EnvironmentConfig>(EnvironmentConfig::class.java)
    return config.serverURL
}

fun getRegistrationUrl(): String =
    registrationBase
