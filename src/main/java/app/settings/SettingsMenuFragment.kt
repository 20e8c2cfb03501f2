package app.settings

import app.viewmodel.MenuItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsMenuBinding
import app.settings.ui.SettingsAdapter
import app.viewmodel.Event
import app.viewmodel.SettingsViewModel
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsMenuFragment: BaseFragment() {
    // Shared with the hosting activity
    private val viewModel by activityViewModel<SettingsViewModel>()
    private lateinit var binding: SettingsMenuBinding
    private lateinit var adapter: SettingsAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Must run only after recyclerView is assigned, because onListLoaded writes
     * recyclerView.adapter; observing with viewLifecycleOwner drops the observer when the
     * fragment's view is destroyed.
     */
    fun observeSettings() {
        viewModel.getSettingsItems.observe(viewLifecycleOwner, Observer(::onListLoaded))
    }

    /**
     * A new SettingsAdapter is built and attached only when getContentIfNotHandled returns a list;
     * a null result leaves the current adapter untouched.
     */
    private fun onListLoaded(listEvent: Event<ArrayList<MenuItem>>) = listEvent.getContentIfNotHandled()?.let {
        adapter = SettingsAdapter(fragmentContext, it)
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SettingsMenuBinding.inflate(inflater, container,false)

        recyclerView = binding.settingsRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)

        // Observation starts here, before onResume calls makeSettings, so the list that call
        // produces can reach onListLoaded.
        observeSettings()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the items are requested again each time, and the coroutine is
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            viewModel.makeSettings(fragmentContext)
        }
    }

    private val screenKey = "account_settings"
    init {
        screenName = SettingsMenuFragment::class.java.simpleName
    }
    /**
     * The analytics screen is the fixed key, while screenName above holds the class's simple name.
     */
    override val analyticsScreen: String
        get() = screenKey
}
