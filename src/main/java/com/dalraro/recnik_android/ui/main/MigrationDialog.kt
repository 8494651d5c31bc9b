/*
 * Shows a dialog that can't be cancelled and holds the card layout. onCreateView inflates the
 * binding and makes this fragment its lifecycle owner. Once the dialog exists, onStart applies the
 * window size and background. The width is the screen width minus a 30 dp margin, and the height
 * wraps the content.
 */
package com.dalraro.recnik_android.ui.main

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.CardBindingBase
import com.dalraro.recnik_android.R

class MigrationDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // The width comes from system display metrics. For example, 1080 px at density 2.75 gives
        // a margin of 82 px (82.5 truncated) and a width of 998 px.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val marginWidth = (30 * Resources.getSystem().displayMetrics.density).toInt()
        val width = screenWidth - marginWidth

        // requireDialog throws IllegalStateException when there is no dialog. With both flags
        // false, neither back nor a touch outside closes the dialog.
        requireDialog().setCancelable(false)
        requireDialog().setCanceledOnTouchOutside(false)

        requireDialog().window?.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clears the window's default background, so only the inflated layout draws.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: CardBindingBase = CardBindingBase.inflate(inflater, container, false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
