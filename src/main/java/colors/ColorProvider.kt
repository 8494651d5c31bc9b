package colors

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

/**
 * Colours of the article page, for the night mode in force: the app's theme setting, or the
 * system's when the setting follows the system.
 */
class ColorProvider(private val context: Context) {
    private val isDark: Boolean
        get() = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

    /** The colour of "text", "background" or one of the article's CSS classes. */
    fun colorOf(part: String): String = (if (isDark) DARK else LIGHT)[part] ?: colorOf("text")

    private companion object {
        val LIGHT = mapOf(
            "text" to "#212121", "background" to "#FFFFFF", "SrbWord" to "#0D47A1", "SrbMemo" to "#1565C0",
            "SrbRef" to "#1565C0", "RusWord" to "#B71C1C", "RusRef" to "#C62828", "RusMemo" to "#616161",
            "RusComment" to "#2E7D32", "WordPart" to "#E65100", "Digit" to "#6A1B9A", "Stress" to "#D50000",
        )
        val DARK = mapOf(
            "text" to "#E0E0E0", "background" to "#121212", "SrbWord" to "#90CAF9", "SrbMemo" to "#64B5F6",
            "SrbRef" to "#64B5F6", "RusWord" to "#EF9A9A", "RusRef" to "#E57373", "RusMemo" to "#BDBDBD",
            "RusComment" to "#A5D6A7", "WordPart" to "#FFB74D", "Digit" to "#CE93D8", "Stress" to "#FF5252",
        )
    }
}
