package com.fensatia.sdk.internal

class CachedValueProvider(
    accessUnit: LabelProvider,
    private val repository: DeviceIdSource,
    source: ProviderSource
) : Source {

    override val id = accessUnit.label
    private var cachedValue = repository.currentValue
    override val config = source.config

    private fun refreshValue() {
        cachedValue = repository.fetchValue()
    }

    /**
     * Every read fetches the value again. An empty value means disabled.
     */
    override val isEnabled
        get() = this.apply { refreshValue() }
            .cachedValue
            .isNotEmpty()

    /**
     * Returns the value as of the last isEnabled read, or currentValue if isEnabled was never
     * read.
     */
    override val name: String
        get() = cachedValue
}
