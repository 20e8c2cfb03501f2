package app.repository

import app.mobile.api.PlaceholderRepository

/**
 * Implementation of [PlaceholderRepository].
 */
class PlaceholderRepositoryImpl : PlaceholderRepository{

}
