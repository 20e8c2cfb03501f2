/*
 * Pairs a navigation option with the title text shown on its menu row.
 */
package app.servicedocument

data class ServiceInfoData(
    val option: ServiceOption,
    val label: String)
