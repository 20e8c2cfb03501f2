package app.di3

/**
 * Static access to the global Koin container for callers that are not Koin components.
 */
object ServiceLocator
{
    @JvmStatic
    val koin: zc.a_2
        get() = pd.b_2.a().get()

    @JvmStatic
    fun <T> inject(
        clazz: Class<*>,
        qualifier: id.a_2? = null,
        parameters: (() -> hd.a_2)? = null,
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        resolve<T>(clazz, qualifier, parameters)
    }

    @JvmStatic
    fun <T> resolve(
        clazz: Class<*>,
        qualifier: id.a_2?,
        parameters: (() -> hd.a_2)?,
    ): T
    {
        return koin.d(clazz.kotlin, qualifier, parameters)
    }
}
