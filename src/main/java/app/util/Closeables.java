/*
 * Closes a BufferedReader and swallows any IOException, doing nothing for a null reader.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;

import javax.annotation.Nullable;

@Deprecated
public final class Closeables {
    public static void closeQuietly(@Nullable BufferedReader reader) {
        if (reader == null) {
            return;
        }

        try {
            reader.close();
        } catch (IOException e) {
        }
    }
}
