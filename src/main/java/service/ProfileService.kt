package service

/**
 * Bound in the user-session scope; no screen asks for it yet, so it declares no operation.
 */
interface ProfileService
