/*
 * Resolves a definition by building a new instance on every resolve call.
 */
package app.inject

import org.koin.core.definition.BeanDefinition

class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {

    override fun resolve(context: ResolutionContext): T {
        return createInstance(context)
    }
}
