package notification

/**
 * A user notification synced for a service, as handed to the notification sync listeners.
 */
interface UserNotification
