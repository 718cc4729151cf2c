/*
 * Three constants naming report kinds, with no fields or behaviour.
 */
package app.telemetry;

public enum ReportType {
   CRASHLYTICS,
   PERFORMANCE,
   MATT_SAYS_HI;
}
