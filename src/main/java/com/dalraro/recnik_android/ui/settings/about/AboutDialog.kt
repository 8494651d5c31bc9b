package com.dalraro.recnik_android.ui.settings.about

import app.ui.about.AboutViewModel
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.ItemTranslationBindingBase
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.clicks.DialogButtonListener

class AboutDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val density = Resources.getSystem().displayMetrics.density
        // toInt truncates. For example, density 2.75 gives 82.5, which becomes an 82 px margin.
        val marginWidth = (30 * density).toInt()
        val width = screenWidth - marginWidth

        // dialog may be null, so the safe calls skip sizing and background instead of throwing the way
        // requireDialog does. The cancel flags are left at their defaults, unlike MigrationDialog.
        val dialog = this.dialog

        dialog?.window?.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Created lazily from this dialog's store, with a factory bound to its DI scope
    private val viewModel: AboutViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: ItemTranslationBindingBase =
            ItemTranslationBindingBase.inflate(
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener sits on the root view, so taps that no child handles reach it.
        view.setOnClickListener(DialogButtonListener(1, this))
    }
}
