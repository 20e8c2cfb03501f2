package app.config

/**
 * Supported countries.
 */
enum class Country {

    /**
     * Germany.
     */
    DE,

    /**
     * Austria.
     */
    AT

}
