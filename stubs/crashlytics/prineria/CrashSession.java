/*
 * Stand-in (stubs/): Crashlytics' session state, which no registry serves. Holds what
 * prineria.PreviousCrashCheck reads: the crash marker, the report store behind the reporting
 * coordinator, and the native crash data.
 */
package prineria;

import filestore.ReportStore;
import java.io.File;
import markers.FileMarker;

public class CrashSession {
    public FileMarker crashRecord;
    public ReportingCoordinator reportingCoordinator;
    public NativeComponent nativeComponent;

    public static class ReportingCoordinator {
        public ReportStore reportStore;
    }

    /** Native crash data, one file per session id in dataDir. */
    public static class NativeComponent {
        public File dataDir;

        public boolean hasCrashDataForSession(String sessionId) {
            return new File(dataDir, sessionId).isFile();
        }
    }
}
