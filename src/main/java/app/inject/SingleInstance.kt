/*
 * Resolves a definition to one shared instance. The first resolve builds it under a lock on this
 * object, and later calls return the stored value.
 */
package app.inject

import org.koin.core.definition.BeanDefinition
import org.koin.mp.KoinPlatformTools

class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {
    private var instance: T? = null

    override fun createInstance(context: ResolutionContext): T {
        return if (instance == null) super.createInstance(context)
        else requireInstance()
    }

    private fun requireInstance(): T = checkNotNull(instance) {
        "Single instance created couldn't return value"
    }

    /**
     * The lock makes concurrent first calls build the instance only once; the read after the lock
     * fails if creation left the field null.
     */
    override fun resolve(context: ResolutionContext): T {
        KoinPlatformTools.synchronized(this) {
            if (isCreated(context).not()) instance = createInstance(context)
        }
        return requireInstance()
    }

    /**
     * The context is ignored; only the stored field is checked.
     */
    fun isCreated(context: ResolutionContext?) = instance != null

}
