package app.analytics;

import android.util.Log;

public final class CrashlyticsBreadcrumbRegistrar implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(final BreadcrumbEvent event) {
        // Logs only when debug logging is enabled for this tag; the event is never used.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
