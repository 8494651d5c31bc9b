package com.dalraro.recnik_android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppViewModel
import app.util2.CoreUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the navigation graph; the screens are its fragments.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: AppViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored theme applies from the start, before the first screen is drawn.
        CoreUtils.setDefaultNightMode(viewModel.settingsInteractor.getThemeMode())
        setContentView(R.layout.activity_main)
    }
}
