/*
 * Shows an info screen whose continue button stays disabled until the shared view model emits card
 * info, then opens the input screen. onCreateView inflates the layout, takes the view model from
 * the hosting BradeLorActivity, disables the button and registers listeners. onViewCreated then
 * starts the data load, and any cardInfo emission enables the button.
 */
package app.bradelor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.BradeLorInfoFragmentBinding
import app.viewmodel.Event
import cardpin.BradeLorViewModel
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import fragments.base.BaseFragment
import kotlinx.coroutines.launch

class BradeLorInfoFragment : BaseFragment() {

    companion object {
        private val TAG = BradeLorInputFragment::class.java.simpleName
    }

    private lateinit var binding: BradeLorInfoFragmentBinding
    private lateinit var viewModel: BradeLorViewModel

    private fun setListeners() {
        binding.continueBtn.setOnClickListener { openInputFragment(it) }
        // Observing with viewLifecycleOwner ends the subscription when this fragment's view is
        // destroyed.
        viewModel.cardInfo.observe(viewLifecycleOwner, Observer {
            updateConfirmButton(it)
        })
    }

    private fun openInputFragment(view: View) {
        (activity as? BradeLorActivity)?.addFragment(BradeLorInputFragment())
    }

    /**
     * Any emitted event enables the button; the event's content is not read.
     */
    private fun updateConfirmButton(cardInfoEvent: Event<*>) {
        binding.continueBtn.setEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = BradeLorInfoFragmentBinding.inflate(inflater, container, false)
        (activity as? BradeLorActivity)?.viewModel?.let {
            viewModel = it
        }
        // Starts disabled so it becomes enabled only after cardInfo emits.
        binding.continueBtn.setEnabled(false)
        setListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.loadData()
        }
    }

}
