package app.config

/**
 * Enum that lists the different possible template parameters.
 */
enum class TemplateParam(val param: String) {

    /**
     * Unlock time.
     */
    UnlockTime("%unlockTime")

}
