package com.dalraro.recnik_android.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.dalraro.recnik_android.R
import androidx.navigation.fragment.findNavController
import app.databinding.SettingsBindingBase
import app.settings.SettingsNavigator
import app.ui.settings.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.FirstChangeHandler
import settings.SecondChangeHandler
import settings.ThirdChangeObserver
import ui.navigateTo

class SettingsFragment : BaseFragment(), SettingsNavigator {

    /**
     * Null until onCreateView inflates the layout. It is only assigned there.
     */
    var binding: SettingsBindingBase? = null

    // Created lazily from this fragment's store, with a factory bound to its DI scope
    val viewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here creates it on first access. The back, help and about clicks below
        // arrive through this navigator.
        viewModel.navigator = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val settingsBinding: SettingsBindingBase =
            SettingsBindingBase.inflate(inflater, container, false)

        binding = settingsBinding
        // This cannot throw because binding was assigned on the line above.
        binding!!.viewModel = viewModel

        return settingsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.serbianLatin.observe(viewLifecycleOwner, FirstChangeHandler(this))
        viewModel.themeMode.observe(viewLifecycleOwner, SecondChangeHandler(this))
        viewModel.themeChangedEvent.observe(viewLifecycleOwner, ThirdChangeObserver(this))

    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    override fun onHelpClick() {
        navigateTo(R.id.action_settingsFragment_to_helpContainerFragment)
    }

    override fun onAboutClick() {
        navigateTo(R.id.action_settingsFragment_to_aboutDialog)
    }
}
