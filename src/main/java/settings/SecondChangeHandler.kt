/*
 * Sets the settings screen's three theme check images from each theme mode it observes: the row
 * equal to the mode gets ic_check_on, the other two get ic_check_off.
 */
package settings

import androidx.lifecycle.Observer
import app.model.ThemeMode
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.settings.SettingsFragment

/**
 * Marks the chosen theme.
 */
class SecondChangeHandler(private val fragment: SettingsFragment) : Observer<ThemeMode> {
    override fun onChanged(themeMode: ThemeMode) {
        // With no binding, the value is dropped and nothing is marked.
        val binding = fragment.binding ?: return
        binding.systemThemeImageView.setImageResource(check(themeMode == ThemeMode.System))
        binding.lightThemeImageView.setImageResource(check(themeMode == ThemeMode.Light))
        binding.darkThemeImageView.setImageResource(check(themeMode == ThemeMode.Dark))
    }

    private fun check(on: Boolean) = if (on) R.drawable.ic_check_on else R.drawable.ic_check_off
}
