package app.discover

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.brivevex.RedirectOutcome
import com.soldara.cfg.hbk.mobile.Views.homepage.discover.QesLimitIncreaseWebViewActivity
import discover.DiscoverIntentHelper

/**
 * Opens QesLimitIncreaseWebViewActivity on the given transaction URL and hands back the outcome
 * it puts under "RESULT_KEY"; null when the activity returned no intent.
 */
class RedirectContract : ActivityResultContract<String, RedirectOutcome?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, QesLimitIncreaseWebViewActivity::class.java)
            .putExtra(DiscoverIntentHelper.URL_KEY, input)

    override fun parseResult(resultCode: Int, intent: Intent?): RedirectOutcome? =
        intent?.getSerializableExtra("RESULT_KEY") as RedirectOutcome?
}
