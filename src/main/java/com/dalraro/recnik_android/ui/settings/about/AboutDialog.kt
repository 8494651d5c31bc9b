package com.dalraro.recnik_android.ui.settings.about

import a3.i0_2
import app.ui.about.AboutViewModel
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.n_2
import c9.g_2
import ui.clicks.DialogButtonListener
import databinding.DialogAboutBinding

class AboutDialog : n_2() {

    override fun V() {
        super.V()
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val density = Resources.getSystem().displayMetrics.density
        // toInt truncates. For example, density 2.75 gives 82.5, which becomes an 82 px margin.
        val marginWidth = (30 * density).toInt()
        val width = screenWidth - marginWidth

        // u0 may be null, so the safe calls skip sizing and background instead of throwing the way
        // requireDialog does. The cancel flags are left at their defaults, unlike MigrationDialog.
        val dialog = u0

        dialog?.window?.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Created lazily from this dialog's store, with a factory bound to its DI scope
    private val viewModel: AboutViewModel by run {
        val ownerProducer = { this@AboutDialog }
        val scope = g_2.I(this@AboutDialog)
        i0_2.o(
            this@AboutDialog,
            AboutViewModel::class,
            { ownerProducer().viewModelStore },
            { t4.b_2.v(ownerProducer(), AboutViewModel::class, scope) }
        )
    }

    override fun L(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: DialogAboutBinding =
            DialogAboutBinding.inflate(
                inflater,
                container,
                false
            )

        binding.apply {
            lifecycleOwner = this@AboutDialog
            // Inside apply, a bare viewModel would resolve to the binding's own property. The
            // qualifier picks this dialog's field.
            viewModel = this@AboutDialog.viewModel
        }

        return binding.root
    }

    override fun X(view: View) {
        // The listener sits on the root view, so taps that no child handles reach it.
        view.setOnClickListener(DialogButtonListener(1, this))
    }
}
