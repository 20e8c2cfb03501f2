package factory

fun createMode(name: String): NamedValue {
    return NamedValue(name)
}

fun createModeAlt(name: String): NamedValue {
    return NamedValue(name)
}
