/*
 * Builds one Retrofit client per API interface and registers each as a Koin singleton keyed by
 * that interface, so the service factories in this package can resolve them by class. Every client
 * comes from the same Retrofit instance, which must be resolvable in the graph by the time a
 * client is first requested. Because Koin creates singletons lazily on first lookup, the order of
 * registration does not affect resolution. The object is itself a function taking a Module, so it
 * can be used as a module declaration or called through configure.
 */
package app.di2

import api.BankAPIService
import api.BaseAPIService
import api.CardAPIService
import api.CardsApi
import api.CashClickAPIService
import api.CommercialProductsAPIService
import api.DeviceTokenAPIService
import api.LegaInfoAPIService
import api.LimitIncreaseApi
import api.LoginAPIService
import api.MailBoxAPIService
import api.MastercardAPIService
import api.NotificationsAPIService
import api.OnboardingAPIService
import api.StartMobileAPIService
import api.TFA_APIService
import api.TransactionsApi
import api.UserDataAPIService
import org.koin.core.module.Module
import retrofit2.Retrofit

internal object ServiceModule : Function1<Module, Unit> {
    /**
     * Each helper wraps Retrofit.create, which returns a proxy implementing the interface; the
     * helper's declared return type becomes the Koin binding type where it is registered below.
     */
    private fun createTfaApi(retrofit: Retrofit): TFA_APIService = retrofit.create(TFA_APIService::class.java)

    private fun createLegalInfoApi(retrofit: Retrofit): LegaInfoAPIService = retrofit.create(LegaInfoAPIService::class.java)

    private fun createUserDataApi(retrofit: Retrofit): UserDataAPIService = retrofit.create(UserDataAPIService::class.java)

    private fun createOnboardingApi(retrofit: Retrofit): OnboardingAPIService = retrofit.create(OnboardingAPIService::class.java)

    private fun createMastercardApi(retrofit: Retrofit): MastercardAPIService = retrofit.create(MastercardAPIService::class.java)

    private fun createStartMobileApi(retrofit: Retrofit): StartMobileAPIService = retrofit.create(StartMobileAPIService::class.java)

    private fun createLoginApi(retrofit: Retrofit): LoginAPIService = retrofit.create(LoginAPIService::class.java)

    private fun createDeviceTokenApi(retrofit: Retrofit): DeviceTokenAPIService = retrofit.create(DeviceTokenAPIService::class.java)

    private fun createBankApi(retrofit: Retrofit): BankAPIService = retrofit.create(BankAPIService::class.java)

    private fun createNotificationsApi(retrofit: Retrofit): NotificationsAPIService = retrofit.create(NotificationsAPIService::class.java)

    private fun createMailBoxApi(retrofit: Retrofit): MailBoxAPIService = retrofit.create(MailBoxAPIService::class.java)

    private fun createBaseApi(retrofit: Retrofit): BaseAPIService = retrofit.create(BaseAPIService::class.java)

    private fun createDrabeTorApi(retrofit: Retrofit): CashClickAPIService = retrofit.create(CashClickAPIService::class.java)

    private fun createCommercialApi(retrofit: Retrofit): CommercialProductsAPIService = retrofit.create(CommercialProductsAPIService::class.java)

    private fun createCardApi(retrofit: Retrofit): CardAPIService = retrofit.create(CardAPIService::class.java)

    /**
     * Lets the object stand in for a Module.() -> Unit declaration; it only delegates to
     * configure.
     */
    override fun invoke(module: Module) {
        configure(module)
    }

    // Registers each Retrofit API service as a singleton.
    fun configure(module: Module) {
        // get() resolves Retrofit, with the type inferred from the helper's parameter; a missing
        // Retrofit definition fails on the first lookup of the client, not here.
        module.single { createBaseApi(get()) }
        module.single { createLoginApi(get()) }
        module.single { createOnboardingApi(get()) }
        module.single { createLegalInfoApi(get()) }
        // A single MastercardAPIService instance is shared by NotificationServiceFactory,
        // SecretQuestionServiceFactory and the wizard factory.
        module.single { createMastercardApi(get()) }
        module.single { createStartMobileApi(get()) }
        module.single { createUserDataApi(get()) }
        module.single { createTfaApi(get()) }
        module.single { createDrabeTorApi(get()) }
        module.single { createMailBoxApi(get()) }
        module.single { createNotificationsApi(get()) }
        module.single { createBankApi(get()) }
        module.single { createDeviceTokenApi(get()) }
        module.single { createCommercialApi(get()) }
        module.single { createCardApi(get()) }
        // These three have no helper, so the type argument on single names the binding; the
        // transactions, cards and QesDma factories look them up by exactly these types.
        module.single<TransactionsApi> { get<Retrofit>().create(TransactionsApi::class.java) }
        module.single<CardsApi> { get<Retrofit>().create(CardsApi::class.java) }
        module.single<LimitIncreaseApi> { get<Retrofit>().create(LimitIncreaseApi::class.java) }
    }
}
