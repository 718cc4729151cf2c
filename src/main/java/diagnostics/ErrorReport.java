/*
 * Serializable error record. The constructor fills device and app details from ReportConfig, Build
 * and the Context, along with the given code and description. recordException later stores
 * message-plus-trace text in stackTrace, shortening traces longer than 2048 characters.
 */
package diagnostics;

import android.content.Context;
import android.os.Build;

import config.ReportConfig;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public final class ErrorReport implements Serializable {
    public String version;
    public String platform;
    public int apiLevel;
    public String description;
    public int code;
    /**
     * String fields start as empty text so they stay non-null if the constructor stops early.
     * version, platform and description have no such default.
     */
    public String manufacturer = "";
    public String model = "";
    public String extra = "";
    public long timestamp;
    public String packageName = "";
    public String stackTrace = "";

    public ErrorReport(Context context, int code, String description) {
        // Any RuntimeException while filling is swallowed, which keeps the fields set so far and
        // the defaults for the rest.
        try {
            this.version = ReportConfig.version;
            this.platform = "Android";
            this.apiLevel = Build.VERSION.SDK_INT;
            this.manufacturer = Build.MANUFACTURER;
            this.model = Build.MODEL;
            this.timestamp = System.currentTimeMillis();
            this.packageName = context == null ? "unknown"
                    : context.getPackageName();
            this.description = description;
            this.code = code;
        } catch (RuntimeException unused) {
        }
    }

    public final void recordException(Exception exc) {
        String text;
        // A null exception leaves stackTrace unchanged.
        if (exc != null) {
            try {
                StringWriter stringWriter = new StringWriter();
                exc.printStackTrace(new PrintWriter(stringWriter));
                String trace = stringWriter.toString();
                if (trace.length() > 2048) {
                    // keep only the head and the tail of a long trace
                    int length = Math.max(0, (2042 - String.valueOf(exc.getMessage()).length()) / 2);
                    text = exc.getMessage() + "..."
                            + trace.substring(0, length) + "..."
                            + trace.substring(
                                    trace.length() - length);
                } else {
                    text = exc.getMessage() + "\n" + trace;
                }
                this.stackTrace = text;
            } catch (RuntimeException unused) {
            }
        }
    }
}
