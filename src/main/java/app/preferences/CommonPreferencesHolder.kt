/*
 * Opens the private COMMON_PREFERENCES SharedPreferences file on first use. The Lazy is public, so
 * callers can check isInitialized without forcing it.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class CommonPreferencesHolder(context: Context) {
    val commonPreferencesLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("COMMON_PREFERENCES", Context.MODE_PRIVATE)
    }
    val commonPreferences: SharedPreferences by commonPreferencesLazy

}
