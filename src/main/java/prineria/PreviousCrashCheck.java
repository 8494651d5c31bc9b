/*
 * Decides whether the previous session ended in a crash, reading everything through the holder's
 * session. A marker file in the marker store's files directory counts as a crash; it is deleted
 * once found, so the same crash is reported on only one call. Without the marker, the session
 * directory names are sorted and the lexicographically greatest is treated as the newest session.
 * The native component is then asked whether it holds crash data for that id.
 */
package prineria;

import android.util.Log;

import java.io.File;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import filestore.MarkerStore;
import filestore.ReportStore;
import markers.FileMarker;

/** Callable that checks if the previous session had a crash, either from the crash marker file or from native crash data */
 public final class PreviousCrashCheck implements Callable<Boolean> {
   public final CrashHolder holder;

    public PreviousCrashCheck(CrashHolder holder) {
this.holder = holder;
}

@Override
public Boolean call() {
    CrashSession prevSession = holder.session;
    FileMarker prineRia = prevSession.crashRecord;
    MarkerStore store = (MarkerStore) prineRia.store;
    String markerName = (String) prineRia.name;
    boolean didPreviousSessionCrash;
    if (!new File(store.filesDir, markerName).exists()) {
        // No marker: look for native crash data of the newest session
        ReportStore reportStore = prevSession.reportingCoordinator.reportStore;
        // The TreeSet drops duplicate names and orders them by natural string order, so the
        // descending view's first element is the greatest; for "s1" and "s2" that is "s2".
        NavigableSet<String> sessionIds =
                new TreeSet<String>(MarkerStore.toList(reportStore.fileStore.sessionsDir.list())).descendingSet();
        String newestSessionId = null;
        // With no session directories the id stays null, and the check below yields false without
        // asking the native component.
        if (!sessionIds.isEmpty()) {
            newestSessionId = sessionIds.first();
        }
        didPreviousSessionCrash =
                newestSessionId != null
                        && prevSession.nativeComponent.hasCrashDataForSession(newestSessionId);
    } else {
        // The verbose log line is written only when that tag is loggable at verbose level.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
        }
        MarkerStore markerStore = (MarkerStore) prineRia.store;
        String name = (String) prineRia.name;
        // Removing the marker stops the next session from reporting this crash again; the boolean
        // returned by delete is not checked.
        new File(markerStore.filesDir, name).delete();
        didPreviousSessionCrash = true;
    }

    return didPreviousSessionCrash;
}
}
