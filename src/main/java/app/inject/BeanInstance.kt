package app.inject

import org.koin.core.definition.BeanDefinition
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.emptyParametersHolder

/**
 * Builds instances of one bean definition; subclasses decide whether a built instance is kept.
 */
abstract class BeanInstance<T>(val beanDefinition: BeanDefinition<T>) {

    abstract fun resolve(context: ResolutionContext): T

    /**
     * Runs the definition in the context's scope, with no parameters when the caller gave none.
     */
    open fun createInstance(context: ResolutionContext): T {
        val parameters = context.parameters ?: emptyParametersHolder()
        return try {
            beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }
}
