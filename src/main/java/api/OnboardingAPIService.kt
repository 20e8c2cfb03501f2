package api

/**
 * Handed to MobilePhoneRepositoryImpl, which calls no endpoint of it.
 */
interface OnboardingAPIService
