package app.logging

/**
 * Levels compare by declaration order, from most verbose to fully silent.
 */
enum class LogLevel {

    DEBUG,
    INFO,
    ERROR,
    NONE // This should be last one.
}
