/*
 * Koin factory that supplies ProductInfoService as a CommercialProductsRepositoryImpl over the
 * CommercialProductsAPIService client.
 */
package app.di2

import api.CommercialProductsAPIService
import app.mobile.api.ProductInfoService
import app.repository.CommercialProductsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductInfoServiceFactory : Function2<Scope, ParametersHolder, ProductInfoService> {
    /**
     * Resolution throws if CommercialProductsAPIService is not defined; ServiceModule registers it
     * as a singleton.
     */
    override operator fun invoke(p1: Scope, p2: ParametersHolder): ProductInfoService = CommercialProductsRepositoryImpl(
        api = p1.get(
            CommercialProductsAPIService::class,
            qualifier = null,
            parameters = null,
        ),
    )
}
