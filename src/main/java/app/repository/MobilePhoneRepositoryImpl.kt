/*
 * Keeps wizard progress in memory and the phone number in the injected SecurePreferences under the
 * key "mobilePhone". setWizardInfo stores the size of the info's step list as the step count that
 * getWizardStep returns. setWizardStep stores a value that getWizardAttempts returns.
 * registerPhoneNumber writes the stored phone number, and getSessionToken reads it back.
 */
package app.repository

import app.analytics.SecurePreferences
import api.MastercardAPIService
import api.OnboardingAPIService
import api.UserDataAPIService
import app.mobile.api.WizardService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginWizardInfo
import org.koin.core.component.inject

/**
 * Implementation of [WizardService].
 *
 * @param api: Login API client
 */
internal class MobilePhoneRepositoryImpl(
    private val api: OnboardingAPIService,
    private val mastercardAPI: MastercardAPIService,
    private val userApi: UserDataAPIService,
) : BaseRepository(), WizardService {
  /**
   * Stays 0 until setWizardInfo or setStepCount runs.
   */
  private var stepCount = 0

  val cache: SecurePreferences by inject()

  /**
   * Holds -1 until setWizardStep is first called.
   */
  private var currentStep = -1

  override fun setWizardStep(value: Int) {
    currentStep = value
  }

  override suspend fun registerPhoneNumber(phoneNumber: String): Boolean {
    return try {
      writePhoneNumber(phoneNumber)
      true
    } catch (e: Exception) {
      System.out.print(e.message)
      false
    }
  }

  override suspend fun getSessionToken(): String {
    return readPhoneNumber()
  }

  /**
   * Gets the total amount of steps in the wizard.
   */
  override fun getWizardStep(): Int {
    return stepCount
  }

  override fun getWizardAttempts(): Int {
    return currentStep
  }

  override fun setWizardInfo(loginWizardInfo: LoginWizardInfo) {
    setStepCount(loginWizardInfo.step.size)
  }

  /**
   * Gets the saved phone number.
   */
  fun readPhoneNumber(): String {
    return cache.getString("mobilePhone", "")
  }

  /**
   * Sets the wizard step count.
   */
  fun setStepCount(count: Int) {
    stepCount = count
  }

  /**
   * Saves the phone number.
   */
  fun writePhoneNumber(value: String) {
    cache.putString("mobilePhone", value)
  }



}
