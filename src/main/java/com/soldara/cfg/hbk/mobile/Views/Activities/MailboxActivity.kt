/*
 * Hosts the mailbox screens in one frame and switches between the start view and a single message.
 * A selected message swaps in the message fragment. A change of folder type while a message is
 * open returns to the start fragment. Each resume clears the inbox flag and clears the mailbox in
 * a coroutine tied to the activity's lifecycle.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.MailboxBinding
import app.mailbox.MailboxMessageFragment
import app.mailbox.MailboxStartFragment
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import app.viewmodel.MailboxViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("unused")
class MailboxActivity : BaseActivity() {

    private lateinit var viewBinding: MailboxBinding
    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel
    private val mailboxViewModel: MailboxViewModel by viewModel()


    /**
     * No back-stack entry is added, so Back leaves the activity rather than returning from a
     * message to the start fragment.
     */
    private fun replaceFragment(f: Fragment) {
        supportFragmentManager.beginTransaction().replace(
            viewBinding.mailboxFrameLayout.id,
            f
        ).commitAllowingStateLoss()
    }

    /**
     * The flag is cleared synchronously. The suspending clear runs in lifecycleScope and is
     * cancelled if the activity is destroyed first.
     */
    private fun resetInbox() {
        mailboxViewModel.clearInboxFlag()
        lifecycleScope.launch {
            mailboxViewModel.clearMailbox()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding and coordinatorLayout are set before BaseActivity.onCreate runs, so both
        // exist during it.
        viewBinding = MailboxBinding.inflate(layoutInflater)
        coordinatorLayout = viewBinding.snackBarHolder
        super.onCreate(savedInstanceState)
        baseViewModel = mailboxViewModel
        replaceFragment(MailboxStartFragment())
        observeViewModel()
        setContentView(viewBinding.root)
    }

    override fun onResume() {
        super.onResume()
        resetInbox()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        mailboxViewModel.selectedMessage.observe(this) {
            // A null selection causes no fragment change.
            it?.run {
                replaceFragment(MailboxMessageFragment())
            }
        }

        mailboxViewModel.folderType.observe(this) {
            val currentFragment =
                supportFragmentManager.findFragmentById(viewBinding.mailboxFrameLayout.id)
            // A folder change while the start fragment is already showing leaves it as it is.
            if (currentFragment is MailboxMessageFragment) {
                replaceFragment(MailboxStartFragment())
            }
        }
    }
}
