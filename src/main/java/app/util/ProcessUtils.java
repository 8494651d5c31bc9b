/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caches it in a static field,
 * so later calls skip the file. The pid is cached the same way. If reading fails the name stays
 * null and the next call tries again.
 */
package app.util;

import com.google.android.gms.common.internal.Preconditions;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class ProcessUtils {
    @Nullable
    public static String processName;
    public static int cachedPid;

    public static String getProcessName() {
        if (processName == null) {
            // A cached pid of 0 means it was not fetched yet, so the first call stores
            // Process.myPid().
            long myPid = cachedPid == 0 ? cachedPid = android.os.Process.myPid() : cachedPid;
            if (myPid > 0) {
                BufferedReader reader = null;
                try {
                    // Opening the file is a disk read, allowed here despite StrictMode
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(
                                new FileReader(String.format("/proc/%s/cmdline", myPid)));
                    } finally {
                        // Restores the old policy right after opening, so the later readLine runs
                        // under the caller's policy.
                        StrictMode.setThreadPolicy(policy);
                    }
                    String line = reader.readLine();
                    // An empty file gives null here, and the NullPointerException escapes because
                    // only IOException is caught, though finally still closes the reader.
                    Preconditions.checkNotNull(line);
                    processName = line.trim();
                } catch (IOException e) {
                    // Ignore
                } finally {
                    // The reader is still null if opening failed, which closeQuietly allows.
                    Closeables.closeQuietly(reader);
                }
            }
        }
        return processName;
    }
}
