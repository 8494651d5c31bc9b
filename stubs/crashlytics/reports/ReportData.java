/*
 * Stand-in (stubs/): Crashlytics' crash report, which no registry serves. prineria.PrineRiaInfo
 * only names the type.
 */
package reports;

public class ReportData {
}
