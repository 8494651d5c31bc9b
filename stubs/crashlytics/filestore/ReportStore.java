/*
 * Stand-in (stubs/): Crashlytics' report store, which no registry serves. Each session has a
 * directory in sessionsDir, named by its id.
 */
package filestore;

import java.io.File;

public class ReportStore {
    public FileStore fileStore;

    public static class FileStore {
        public File sessionsDir;
    }
}
