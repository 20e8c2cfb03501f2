package app.di2

/**
 * Koin scope IDs
 */
internal enum class SessionScope {
  /**
   * The name is both the scope ID and, through named(), its qualifier, so renaming it changes
   * both.
   */
  USERSESSION;
}
