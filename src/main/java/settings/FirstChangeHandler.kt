package settings

import androidx.lifecycle.Observer
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.settings.SettingsFragment

/**
 * Marks the chosen Serbian alphabet: Latin when the value is true, Cyrillic otherwise.
 */
class FirstChangeHandler(private val fragment: SettingsFragment) : Observer<Boolean> {
    override fun onChanged(serbianLatin: Boolean) {
        val binding = fragment.binding ?: return
        binding.cyrAlphabetImageView.setImageResource(if (serbianLatin) R.drawable.ic_check_off else R.drawable.ic_check_on)
        binding.latAlphabetImageView.setImageResource(if (serbianLatin) R.drawable.ic_check_on else R.drawable.ic_check_off)
    }
}
