package app.config

/**
 * Enum that lists all BuildFlavor.
 */
enum class BuildFlavor(var flavor: String) {

    /**
     * Build Flavor for Development Austria.
     */
    DEVELOPMENT_AT("devAT"),
    /**
     * Build Flavor for Development Germany environment.
     */
    DEVELOPMENT_DE("devDE"),
    /**
     * Build Flavor for Development local Germany environment.
     */
    DEVELOPMENT_DE_LOCAL("devDELocal"),
    /**
     * Build Flavor for Development local Austria environment.
     */
    DEVELOPMENT_AT_LOCAL("devATLocal"),

    /**
     * Build Flavor for Test Germany environment.
     */
    TEST_DE("envTestDE"),

    /**
     * Build Flavor for Test Austria environment.
     */
    TEST_AT("envTestAT"),

    /**
     * Build Flavor for prod environment.
     */
    PROD_DE("prodDE");

}
