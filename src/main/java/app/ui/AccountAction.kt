/*
 * Pairs each account action with a lowercase string key.
 */
package app.ui

enum class AccountAction (val key: String) {
    LOGOUT("logout"),
    MAINTENENCE("maintenence"),
}
