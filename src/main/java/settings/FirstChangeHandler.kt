package settings

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.settings.SettingsFragment

/**
 * Marks the chosen Serbian alphabet: Latin when the value is true, Cyrillic otherwise. A value after
 * the first is a change the user made: the main screen then renders its word again.
 */
class FirstChangeHandler(private val fragment: SettingsFragment) : Observer<Boolean> {
    private var shown: Boolean? = null

    override fun onChanged(serbianLatin: Boolean) {
        val binding = fragment.binding ?: return
        binding.cyrAlphabetImageView.setImageResource(if (serbianLatin) R.drawable.ic_check_off else R.drawable.ic_check_on)
        binding.latAlphabetImageView.setImageResource(if (serbianLatin) R.drawable.ic_check_on else R.drawable.ic_check_off)
        if (shown != null) {
            fragment.findNavController().getBackStackEntry(R.id.mainFragment)
                .savedStateHandle["MAIN_FRAGMENT_SERBIAN_LATIN_CHANGED_ARG"] = serbianLatin
        }
        shown = serbianLatin
    }
}
