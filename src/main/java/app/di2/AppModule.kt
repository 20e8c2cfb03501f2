/*
 * Wires the app's object graph with three Koin modules. coreModule supplies SecurePreferences,
 * EnvironmentConfig and PushHandler as app-wide singletons. networkModule turns EnvironmentConfig
 * into a certificate pinner, then an OkHttpClient with timeouts and three interceptors, then a
 * Retrofit instance with scalar and Gson converters. userSessionModule binds API service
 * interfaces inside the USERSESSION scope, either through definition objects or by building
 * repository classes whose constructor arguments Koin resolves with get(). Those scoped services
 * exist only while a session scope is open, while CardPinService is a plain singleton.
 */
package app.di2

import app.analytics.PushHandler
import app.analytics.SecurePreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.config.EnvironmentConfig
import app.repository.DeviceTokenRepositoryImpl
import app.repository.DocumentUploadRepository
import app.repository.DrabeTorRepositoryImpl
import app.repository.LegalInfoRepositoryImpl
import app.repository.MailBoxRepositoryImpl
import app.repository.TfaRepositoryImpl
import app.repository.UserRepositoryImpl
import service.ProfileServiceImpl
import interceptor.HeaderInterceptor
import interceptor.ResponseInterceptor
import interceptor.SessionInterceptor
import java.lang.reflect.Type
import java.text.ParseException
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.mobile.api.ApplicationService
import app.mobile.api.BankStatusService
import app.mobile.api.CardPinService
import app.mobile.api.CardService
import app.mobile.api.DrabeTorService
import app.mobile.api.DmsService
import app.mobile.api.LegalService
import app.mobile.api.LoginService
import app.mobile.api.MailboxService
import app.mobile.api.MobileAppService
import app.mobile.api.NotificationService
import app.mobile.api.OtpService
import app.mobile.api.ProductInfoService
import service.ProfileService
import app.mobile.api.QesDmaService
import app.mobile.api.SecretQuestionService
import app.mobile.api.TransactionsService
import app.mobile.api.UserService
import app.mobile.api.WizardService

val userSessionModule = module {
    // Services that live only as long as the user session scope
    scope(named(SessionScope.USERSESSION.name)) {
        // Scoped definitions yield one instance per open scope of this name. That instance is
        // reused within the scope and released when the scope closes, so a new session scope
        // builds fresh ones.
        scoped<NotificationService>(definition = NotificationServiceFactory)
        scoped<SecretQuestionService>(definition = SecretQuestionServiceFactory)
        scoped<LoginService>(definition = LoginServiceFactory)
        // Each get() is resolved by type from the loaded modules when the scope first asks for
        // this service, so a missing binding fails at that first lookup rather than at startup.
        scoped<LegalService> { LegalInfoRepositoryImpl(get()) }
        scoped<UserService> { UserRepositoryImpl(get()) }
        scoped<OtpService> { TfaRepositoryImpl(get()) }
        scoped<DrabeTorService> { DrabeTorRepositoryImpl(get()) }
        scoped<TransactionsService>(definition = TransactionsServiceFactory)
        scoped<MailboxService> { MailBoxRepositoryImpl(get(), get()) }
        scoped<QesDmaService>(definition = QesDmaServiceFactory)
        scoped<ProductInfoService>(definition = ProductInfoServiceFactory)
        scoped<ApplicationService> { DeviceTokenRepositoryImpl(get(), get()) }
        scoped<MobileAppService>(definition = MobileAppServiceFactory)
        scoped<DmsService> { DocumentUploadRepository(get()) }
        scoped<CardService>(definition = CardServiceFactory)
        scoped<WizardService>(definition = WizardServiceFactory)
        scoped<BankStatusService>(definition = BankStatusServiceFactory)
        scoped<ProfileService> { ProfileServiceImpl(get()) }
    }
    // Declared outside the scope, so it can be fetched without an open session and lives as long
    // as the Koin application.
    single<CardPinService>(definition = CardPinServiceFactory)
}

val networkModule = module {
    fun createGson(): Gson {
        val builder = GsonBuilder()
        // Dates arrive as epoch milliseconds
        builder.registerTypeAdapter(Date::class.java, object : JsonDeserializer<Date> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type?,
                context: JsonDeserializationContext?
            ): Date? {
                // Date(json.asLong) treats the number as milliseconds, so a JSON value of 1500
                // becomes Date(1500L). The catch branch returns null, which leaves the field null.
                return try {
                    Date(json.asLong)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }
            }
        })
        return builder.create()
    }

    fun createCertificatePinner(config: EnvironmentConfig): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // Each entry adds its host pattern with its pins spread into the vararg. With no entries
        // the pinner holds no pins and checks no host.
        for (pin in config.certificatePins) {
            builder.add(pin.pattern, *pin.pins)
        }
        return builder.build()
    }

    fun createHttpClient(certificatePinner: CertificatePinner): OkHttpClient {
        // Logging interceptor is configured but not attached to the client
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val sessionInterceptor = SessionInterceptor()
        val responseInterceptor = ResponseInterceptor()
        // Timeouts come from EnvironmentConfig's type-level timeout, not from the injected
        // instance, and are counted in seconds. OkHttp runs these interceptors in the order added
        // on the way out, HeaderInterceptor first, and in reverse order on the way back.
        return OkHttpClient.Builder()
            .connectTimeout(EnvironmentConfig.timeout, TimeUnit.SECONDS)
            .writeTimeout(EnvironmentConfig.timeout, TimeUnit.SECONDS)
            .readTimeout(EnvironmentConfig.timeout, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(sessionInterceptor)
            .addInterceptor(responseInterceptor)
            .certificatePinner(certificatePinner)
            .build()
    }

    fun createRetrofit(client: OkHttpClient, config: EnvironmentConfig): Retrofit {
        // Retrofit asks converter factories in the order they were added, so String and primitive
        // bodies are handled by the scalars converter and only other types reach Gson. Swapping
        // the two would send plain strings through Gson.
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(config.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
        return retrofit.build()
    }

    // get() resolves EnvironmentConfig from CoreModule (or coreModule), so one of them must be
    // loaded with this one.
    single<OkHttpClient> { createHttpClient(createCertificatePinner(get())) }
    // Both arguments resolve to singles, so all services built from this Retrofit share one
    // client, pinner and interceptor chain.
    single<Retrofit> { createRetrofit(get(), get()) }
}

/**
 * Singles are built lazily on first lookup and then reused for the rest of the application's life.
 */
val coreModule = module {
    single { SecurePreferences() }
    single { EnvironmentConfig(get()) }
    single { PushHandler() }
}
