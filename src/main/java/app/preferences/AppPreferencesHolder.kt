/*
 * Opens the app's private SharedPreferences file on the first read of preferences and returns that
 * same instance afterwards.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class AppPreferencesHolder(context: Context) {
    private val preferencesLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("recnik_preferences", Context.MODE_PRIVATE)
    }
    val preferences: SharedPreferences by preferencesLazy
}
