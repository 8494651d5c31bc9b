package app.analytics;

import android.util.Log;

// The breadcrumb handler is taken as a plain object; registering it only logs that it could not be registered.
public final class CrashlyticsBreadcrumbRegistrar {
    public void registerBreadcrumbHandler(final Object event) {
        // Logs only when debug logging is enabled for this tag; the event is never used.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
