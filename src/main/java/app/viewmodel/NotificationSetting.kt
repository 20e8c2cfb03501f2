/*
 * Eight settings: four notification topics, each for email and for push.
 */
package app.viewmodel

enum class NotificationSetting {
    EMAIL_INBOX,
    EMAIL_TRANSACTIONS,
    EMAIL_OFFERS,
    EMAIL_SYSTEM,
    PUSH_INBOX,
    PUSH_TRANSACTIONS,
    PUSH_OFFERS,
    PUSH_SYSTEM
}
