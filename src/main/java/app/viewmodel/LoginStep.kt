/*
 * Three constants that name the step a login sequence has reached.
 */
package app.viewmodel

enum class LoginStep {
    NEXTSTEP,
    TFA,
    LOGIN
}
