/*
 * Enumerates the two authentication methods the code distinguishes.
 */
package app.ui

enum class AuthMethod {
    MC3DS,
    BIOMETRICS,
}
