package app.util

import android.content.Context

/**
 * The application context, as the Koin graph holds it.
 */
class ContextHelper(val context: Context)
