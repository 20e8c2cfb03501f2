package app.config

/**
 * Describe the Block Reason
 */
enum class BlockReason(val key: String) {
    /**
     *User blocked
     */
    BLOCKED("Blocked"),

    /**
     *User invalid
     */
    INVALID("INVALID"),

    /**
     *Application update required
     */
    APP_UPGRADE_REQUIRED("App_Upgrade")
}
