package app.analytics;

import android.util.Log;

// Crashlytics (its BreadcrumbSource and handler types) is not served here: the handler is taken as a plain object.
public final class CrashlyticsBreadcrumbRegistrar {
    public void registerBreadcrumbHandler(final Object event) {
        // Logs only when debug logging is enabled for this tag; the event is never used.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
