package com.dalraro.recnik_android.ui.settings

import a3.i0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import c9.g_2
import com.dalraro.recnik_android.R
import databinding.FragmentSettingsBinding
import settings.FirstChangeHandler
import settings.SecondChangeHandler
import settings.SettingsClickListener
import settings.SettingsViewModel
import settings.ThirdChangeObserver
import ui.navigateTo

class SettingsFragment : BaseFragment(), SettingsClickListener {

    /**
     * Null until L inflates the layout. It is only assigned there.
     */
    private var binding: FragmentSettingsBinding? = null

    // Created lazily from this fragment's store, with a factory bound to its DI scope
    private val viewModel: SettingsViewModel by run {
        val ownerProducer = { this@SettingsFragment }
        val scope = g_2.I(this@SettingsFragment)
        i0_2.o(
            this@SettingsFragment,
            SettingsViewModel::class,
            { ownerProducer().viewModelStore },
            { t4.b_2.v(ownerProducer(), SettingsViewModel::class, scope) }
        )
    }

    override fun K(savedInstanceState: Bundle?) {
        super.K(savedInstanceState)
        // Reading viewModel here creates it on first access. The back, help and about clicks below
        // arrive through this listener.
        viewModel.clickListener = this
    }

    override fun L(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val settingsBinding: FragmentSettingsBinding =
            FragmentSettingsBinding.inflate(inflater, container, false)

        binding = settingsBinding
        // This cannot throw because binding was assigned on the line above.
        binding!!.viewModel = viewModel

        return settingsBinding.root
    }

    override fun X(view: View) {

        viewModel.valueData.e(A(), FirstChangeHandler(this))
        viewModel.stateData.e(A(), SecondChangeHandler(this))
        viewModel.eventData.observeEvent(A(), ThirdChangeObserver(this))

    }

    override fun onBackClick() {
        i0_2.q(this).m()
    }

    override fun onHelpClick() {
        navigateTo(this, R.id.action_settingsFragment_to_helpContainerFragment)
    }

    override fun onAboutClick() {
        navigateTo(this, R.id.action_settingsFragment_to_aboutDialog)
    }
}
