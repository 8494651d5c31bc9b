package settings

import androidx.lifecycle.Observer
import app.util2.CoreUtils
import com.dalraro.recnik_android.ui.settings.SettingsFragment

/**
 * Applies the theme just stored as the app's night mode.
 */
class ThirdChangeObserver(private val fragment: SettingsFragment) : Observer<Void> {
    override fun onChanged(event: Void?) {
        fragment.viewModel.themeMode.value?.let { CoreUtils.setDefaultNightMode(it) }
    }
}
