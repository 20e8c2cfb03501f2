/*
 * Kinds of user-data update. Each key equals its constant's name but is not kept as a property.
 */
package app.viewmodel

enum class UpdateUserDataType(key: String) {
    DETAILS("DETAILS"),
    CHANGE_EMAIL("CHANGE_EMAIL"),
    CHANGE_NAME("CHANGE_NAME"),
    CHANGE_ADDRESS("CHANGE_ADDRESS"),
    CHANGE_NUMBER("CHANGE_NUMBER"),
    CHANGE_LANDLINE("CHANGE_LANDLINE");
}
