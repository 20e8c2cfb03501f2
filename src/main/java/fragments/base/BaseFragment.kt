/*
 * A base fragment that stores its context on attach, tracks an analytics screen on resume, and
 * provides cancel and confirm hooks. The hooks hide or show the host BaseActivity's loading
 * indicator.
 */
package fragments.base

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.ui.BaseActivity

abstract class BaseFragment : Fragment() {
    /**
     * Subclasses override this to report a screen. When it stays null, onResume sends nothing.
     */
    protected open val analyticsScreen: String? = null
    lateinit var fragmentContext: Context
    var screenName: String = javaClass.simpleName

    /**
     * [Fragment] implementation
     */
    override fun onAttach(context: Context) {
        // The context is stored before super.onAttach, so it is set by the time the rest of attach
        // runs. Reading it before attach throws, because the property is lateinit.
        fragmentContext = context
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        analyticsScreen?.let {
            // This fires on every resume, so returning to the fragment reports the screen again.
            AnalyticsTracker.trackAction(it)
        }
    }

    /**
     * requireActivity throws if the fragment is not attached. A host that is not a BaseActivity is
     * skipped quietly.
     */
    protected open fun notifyHostCancel() {
        (requireActivity() as? BaseActivity)?.hideLoading()
    }

    protected open fun notifyHostConfirm() {
        (requireActivity() as? BaseActivity)?.showLoading()
    }
}
