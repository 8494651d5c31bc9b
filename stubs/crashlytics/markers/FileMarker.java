/*
 * Stand-in (stubs/): Crashlytics' crash marker, which no registry serves. A marker is the file
 * named name in the directory of its store (a filestore.MarkerStore).
 */
package markers;

public class FileMarker {
    public Object store;
    public Object name;
}
