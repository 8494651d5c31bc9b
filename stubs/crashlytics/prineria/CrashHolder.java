/*
 * Stand-in (stubs/): Crashlytics' crash-check state, which no registry serves. Holds what
 * prineria.PreviousCrashCheck reads: the session to check.
 */
package prineria;

public class CrashHolder {
    public CrashSession session;
}
