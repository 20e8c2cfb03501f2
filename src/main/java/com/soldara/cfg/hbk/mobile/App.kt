/*
 * Boots the app process and locks the session after too long in the background. onCreate starts
 * Koin with the listed modules, takes the push handler and secure preferences from it, and sets up
 * Batch messaging and the analytics tracker. It also registers the app for activity callbacks and
 * a process-wide lifecycle observer. The activity callbacks keep currentActivity pointing at the
 * most recently created, resumed or paused activity. On a process pause the observer records the
 * time and disconnects the push handler. On resume, checkSessionTimeout either relaunches
 * LoginActivity in a fresh task or clears the push handler's pending request.
 */
package com.soldara.cfg.hbk.mobile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import app.config.EnvironmentConfig
import app.config.OneTrustConfig
import app.config.WebLinks
import de.solbenex.onlinebanking.R
import app.di2.CoreModule
import app.di2.ViewModelModule.appModule
import app.di2.ServiceModule
import app.di2.networkModule
import app.di2.userSessionModule
import app.analytics.PushHandler
import app.analytics.SecurePreferences
import app.net.NetworkStatus
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import app.managers.AnalyticsTracker
import trackingdi.ModuleHolder

class App : Application(), KoinComponent,
    Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Assigned at the start of onCreate; calling requireInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: App
        fun requireInstance(): App = instance
    }

    private var currentActivity: Activity? = null
    private var paused = false

    /**
     * Wall-clock milliseconds of the last process pause, where 0 means no pause is waiting to be
     * checked, so the first resume after launch does nothing.
     */
    private var pausedTimestamp = 0L

    private lateinit var sharedPreferencesManager: SecurePreferences

    /**
     * Registered on ProcessLifecycleOwner, so ON_PAUSE and ON_RESUME describe the app as a whole
     * rather than single activities switching.
     */
    private val lifecycleObserver =
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    paused = false
                    checkSessionTimeout()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    paused = true
                    pausedTimestamp = System.currentTimeMillis()
                    // Guards against a pause arriving before onCreate has assigned the handler.
                    if (::transaktManager.isInitialized) {
                        transaktManager.disconnect()
                    }
                }

                else -> {}
            }
        }

    private lateinit var transaktManager: PushHandler

    // True when the app stayed in the background longer than the configured timeout
    private fun shouldLockScreen(): Boolean {
        // Integer division truncates: 90 500 ms gives 90, which with a timeout of 90 is not
        // greater, so locking starts at 91 full seconds.
        val elapsedSeconds = (System.currentTimeMillis() - pausedTimestamp) / 1000
        // Excluding LoginActivity keeps the login screen from being relaunched on top of itself.
        return elapsedSeconds > sharedPreferencesManager.getBackgroundTimeout()
                && currentActivity !is LoginActivity
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // Clearing the task removes the previous back stack, so Back cannot return to screens
            // behind the login.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // Extras of the foreground activity's intent are carried over to the login screen.
            currentActivity?.intent?.extras?.let { putExtras(it) }
        }
        startActivity(intent)
        currentActivity?.finish()
    }

    // Called when the app returns to the foreground after having been paused
    private fun checkSessionTimeout() {
        if (pausedTimestamp > 0) {
            if (shouldLockScreen()) {
                navigateToLogin()
            } else if (::transaktManager.isInitialized && EnvironmentConfig.isLoaded) {
                transaktManager.clearPendingRequest()
            }
            // Reset after every check so a later resume without a new pause does not lock again.
            pausedTimestamp = 0
        }
    }

    fun getCurrentActivity(): Activity? {
        return this.currentActivity
    }

    fun isPaused(): Boolean {
        return this.paused
    }

    override fun onCreate() {
        super<Application>.onCreate()
        instance = this@App

        NetworkStatus.instance.init(this@App)

        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@App)
            modules(
                listOf(
                    module(moduleDeclaration = CoreModule),
                    module(moduleDeclaration = ServiceModule),
                    networkModule,
                    appModule,
                    userSessionModule,
                    ModuleHolder.module(),
                ),
            )
        }

        // Injection only works after startKoin above has registered the modules.
        transaktManager = inject<PushHandler>().value
        transaktManager.initialize(this@App)

        sharedPreferencesManager = inject<SecurePreferences>().value

        Batch.Messaging.setDoNotDisturbEnabled(true)
        Batch.setConfig(Config(getString(R.string.web_api_key)))

        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())

        registerActivityLifecycleCallbacks(this@App)

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // inject returns a lazy holder; the tracker is resolved when value is read below.
        val analyticsTracker = inject<AnalyticsTracker>()

        val config = OneTrustConfig(
            getString(R.string.one_trust_cdn),
            getString(R.string.one_trust_app_id),
            getString(R.string.one_trust_language)
        )
            .setCountry("DE")
            .setDomain(WebLinks.domain)

        analyticsTracker.value.initialize(
            this,
            config,
            getString(R.string.adobe_environment_id),
            false
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Updating on pause too keeps currentActivity naming the last visible activity while the
        // app is in the background, which navigateToLogin later finishes.
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
