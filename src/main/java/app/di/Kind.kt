package app.di

/**
 * Kinds of instance creation.
 */
enum class Kind {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal().
     */
    Singleton,
    Factory,
    Scoped
}
