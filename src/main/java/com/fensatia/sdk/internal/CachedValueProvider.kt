package com.fensatia.sdk.internal

class CachedValueProvider(
    accessUnit: LabelProvider,
    private val repository: DeviceIdSource,
    source: ProviderSource
) : Source {

    private val senderId = accessUnit.label()
    private var cachedValue = repository.deviceId
    private val provider = source.provider

    override fun getId(): String = senderId

    override fun getConfig(): PushConfig.PushProvider = provider

    private fun refreshValue() {
        cachedValue = repository.refreshDeviceId()
    }

    /**
     * Every read fetches the value again. An empty value means disabled.
     */
    override fun isEnabled(): Boolean = this.apply { refreshValue() }
        .cachedValue
        .isNotEmpty()

    /**
     * Returns the value as of the last isEnabled read, or the cached device id if isEnabled was
     * never read.
     */
    override fun getName(): String = cachedValue
}
