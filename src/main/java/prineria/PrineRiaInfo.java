package prineria;

import com.google.auto.value.AutoValue;

import reports.ReportData;

import java.io.File;

/** Value holding a crash report together with its file and session id. */
@AutoValue
public abstract class PrineRiaInfo {

    /**
     * AutoValue generates the implementation, with equals, hashCode and toString built from these
     * three values.
     */
    public abstract ReportData getReport();

    public abstract File getMarkerFile();

    public abstract String getSessionId();
}
