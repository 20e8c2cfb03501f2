/*
 * A base dialog fragment whose cancel and confirm hooks toggle the host activity's loading
 * indicator. Each hook does nothing when the host is not a BaseActivity.
 */
package fragments.base

import androidx.fragment.app.DialogFragment
import app.ui.BaseActivity

abstract class BaseDialogFragment : DialogFragment() {

    protected open fun notifyHostCancel() {
        (activity as? BaseActivity)?.showLoading()
    }

    protected open fun notifyHostConfirm() {
        (activity as? BaseActivity)?.hideLoading()
    }
}
