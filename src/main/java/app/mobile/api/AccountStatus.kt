/*
 * Gives the two account states, ACTIVE and BLOCKED, as enum constants.
 */
package app.mobile.api

enum class AccountStatus{
    ACTIVE,
    BLOCKED
}
