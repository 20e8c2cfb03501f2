package app.mobile.api

/**
 * Marker type; PlaceholderRepositoryImpl declares nothing beyond it.
 */
interface PlaceholderRepository
