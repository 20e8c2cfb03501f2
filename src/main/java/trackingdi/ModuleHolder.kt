package trackingdi

import app.consent.AdobeTracker
import app.consent.ConsentManager
import app.managers.AnalyticsTracker
import app.managers.Tracker
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Declares the consent and analytics types: one AdobeTracker, injected as itself and as Tracker,
 * and one ConsentManager, injected as AnalyticsTracker.
 */
object ModuleHolder {
    fun module(): Module = module {
        single { AdobeTracker() } bind Tracker::class
        single<AnalyticsTracker> { ConsentManager() }
    }
}
