/*
 * Distinguishes a power of attorney from any other kind of authority.
 */
package app.viewmodel

enum class AuthorityType {
    POWER_OF_ATTORNEY,
    OTHER
}
