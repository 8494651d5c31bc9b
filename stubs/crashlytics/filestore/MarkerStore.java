/*
 * Stand-in (stubs/): Crashlytics' marker file store, which no registry serves. Markers are files
 * in filesDir.
 */
package filestore;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarkerStore {
    public File filesDir;

    /** The names of a directory listing; none when the listing is null (no such directory). */
    public static List<String> toList(String[] names) {
        return names == null ? Collections.<String>emptyList() : Arrays.asList(names);
    }
}
