package app.inject

import app.di.BeanDefinition

class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {

    /**
     * No caching here: every resolve builds a fresh instance from the definition.
     */
    override fun resolve(context: ResolutionContext): T {
        return createInstance(context)
    }
}
