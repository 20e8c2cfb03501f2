package app.contacts

import app.config.WebRoute

/**
 * Changes the mobile number on the bank's web page; everything else is as for the landline number.
 */
class ChangeNumberFragment : PersonalDataChangeLandlineFragment() {
    init {
        mainUrl = WebRoute.CHANGE_NUMBER.key
    }
}
