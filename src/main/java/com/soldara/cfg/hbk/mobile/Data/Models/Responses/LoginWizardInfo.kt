/*
 * Wraps the list of wizard steps that LoginContent refers to.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import java.util.ArrayList

data class LoginWizardInfo(val step: ArrayList<WizardStep>)
